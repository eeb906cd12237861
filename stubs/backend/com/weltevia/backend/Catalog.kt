// Stand-in for the app's REST backend (a server that cannot be had here): the catalogue it serves, read from the
// plain data file catalog.json on the class path.
package com.weltevia.backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import org.joda.time.DateTime

class Level(val value: Int = 0, val label: String = "")
class Choice(val value: String = "", val label: String = "")
class Named(val id: String = "", val name: String = "", val color: String? = null)
class TrainerDef(
    val id: String = "", val name: String = "", val displayName: String = "", val key: String = "",
    val subtitle: String = "", val bio: String = "", val color: String? = null
)
class CategoryDef(
    val id: String = "", val name: String = "", val headerTitle: String = "", val topCaption: String = "",
    val subtitle: String = "", val color: String? = null, val maxMinutes: Int? = null, val all: Boolean = false
)
class Segment(val title: String = "", val minutes: Int = 0)
class Song(val artist: String = "", val album: String = "")
class MoveDef(val id: Int = 0, val name: String = "", val at: Int = 0)
class RatingDef(val average: Double = 0.0, val count: Int = 0)
class WorkoutDef(
    val id: String = "", val title: String = "", val subtitle: String = "", val trainer: String = "",
    val categories: List<String> = emptyList(), val type: String = "", val displayType: String = "",
    val mediaType: String = "audio", val minutes: Int = 0, val level: Int = 1, val intensity: Int = 1,
    val calories: Double = 0.0, val freemium: Boolean = false, val releasedDaysAgo: Int = 0, val genre: String? = null,
    val equipment: List<String> = emptyList(), val tags: List<String> = emptyList(), val color: String? = null,
    val description: String = "", val rating: RatingDef = RatingDef(), val segments: List<Segment> = emptyList(),
    val music: List<Song> = emptyList(), val moves: List<MoveDef> = emptyList(),
    val speed: Double? = null, val incline: Double? = null, val distance: Double? = null, val resistance: Double? = null
) {
    val isVideo get() = mediaType == "video"
    val durationMs get() = minutes * 60_000L
}
class ProgramDef(
    val id: String = "", val title: String = "", val subtitle: String = "", val description: String = "",
    val durationInDays: Int = 0, val minDaysPerWeek: Int = 0, val color: String? = null, val workouts: List<String> = emptyList()
)
class CollectionDef(
    val id: String = "", val title: String = "", val subtitle: String = "", val color: String? = null,
    val workouts: List<String> = emptyList()
)
class PremiumListDef(val id: String = "", val name: String = "", val color: String? = null, val workouts: List<String> = emptyList())
class ArticleDef(val id: String = "", val title: String = "", val subtitle: String = "", val color: String? = null, val body: String = "")
class BadgeLevelDef(val name: String = "", val count: Int = 0)
class BadgeRule(val kind: String = "workouts", val category: String? = null)
class BadgeDef(
    val id: String = "", val name: String = "", val color: String? = null, val description: String = "",
    val rule: BadgeRule = BadgeRule(), val levels: List<BadgeLevelDef> = emptyList()
)
class StickerDef(val id: String = "", val color: String? = null, val workouts: Int = 0)
class VariationDef(val id: Int = 0, val name: String = "", val attributes: JsonObject = JsonObject())
class ExperimentDef(
    val name: String = "", val experimentId: Int = 0, val androidAppVersion: Int = 1,
    val variations: List<VariationDef> = emptyList()
)
class Product(val productId: String = "", val type: String = "", val period: String = "", val localPrice: String = "")

/** The whole data file; the parts only shown as text (home, filters, screens, modals) stay plain JSON. */
class Catalog(
    val pageSize: Int = 4,
    val levels: List<Level> = emptyList(),
    val genres: List<Named> = emptyList(),
    val equipment: List<Named> = emptyList(),
    val trainers: List<TrainerDef> = emptyList(),
    val categories: List<CategoryDef> = emptyList(),
    val workouts: List<WorkoutDef> = emptyList(),
    val programs: List<ProgramDef> = emptyList(),
    val collections: List<CollectionDef> = emptyList(),
    val premiumLists: List<PremiumListDef> = emptyList(),
    val articles: List<ArticleDef> = emptyList(),
    val nutrition: JsonObject = JsonObject(),
    val home: JsonObject = JsonObject(),
    val categoryFilters: JsonObject = JsonObject(),
    val quickFind: JsonObject = JsonObject(),
    val mediaTypes: List<Choice> = emptyList(),
    val recommendations: JsonObject = JsonObject(),
    val trending: JsonObject = JsonObject(),
    val sidebar: List<List<JsonObject>> = emptyList(),
    val metadata: JsonObject = JsonObject(),
    val products: List<Product> = emptyList(),
    val subscription: JsonObject = JsonObject(),
    val referral: JsonObject = JsonObject(),
    val badges: List<BadgeDef> = emptyList(),
    val stickers: List<StickerDef> = emptyList(),
    val modals: List<JsonObject> = emptyList(),
    val experiments: List<ExperimentDef> = emptyList()
) {
    @Transient private var start: DateTime = DateTime.now()

    fun workout(id: String) = workouts.firstOrNull { it.id == id }
    fun trainer(id: String) = trainers.firstOrNull { it.id == id }
    fun category(id: String) = categories.firstOrNull { it.id == id }
    fun collection(id: String) = collections.firstOrNull { it.id == id }
    fun program(id: String) = programs.firstOrNull { it.id == id }
    fun article(id: String) = articles.firstOrNull { it.id == id }
    fun badge(id: String) = badges.firstOrNull { it.id == id }
    fun levelLabel(level: Int) = levels.firstOrNull { it.value == level }?.label ?: "Level $level"

    fun released(w: WorkoutDef): DateTime = start.minusDays(w.releasedDaysAgo).withTimeAtStartOfDay()

    /** A category's workouts: named by the workouts, or chosen by the category's own rule; a collection's, as listed. */
    fun workoutsOf(categoryId: String): List<WorkoutDef>? {
        category(categoryId)?.let { c ->
            return workouts.filter { w ->
                c.all || w.categories.contains(c.id) || (c.maxMinutes != null && w.minutes <= c.maxMinutes)
            }
        }
        return collection(categoryId)?.workouts?.mapNotNull { workout(it) }
    }

    /** Colour of a placeholder image: that of the catalogue entry whose id starts its name, or none. */
    fun imageColor(name: String): String? {
        val colored: List<Pair<String, String?>> = workouts.map { it.id to it.color } + trainers.map { it.id to it.color } +
            categories.map { it.id to it.color } + collections.map { it.id to it.color } + programs.map { it.id to it.color } +
            articles.map { it.id to it.color } + equipment.map { it.id to it.color } + badges.map { it.id to it.color } +
            stickers.map { it.id to it.color } + premiumLists.map { it.id to it.color }
        return colored.filter { (id, c) -> c != null && (name == id || name.startsWith("$id-")) }.maxByOrNull { it.first.length }?.second
    }

    companion object {
        fun load(): Catalog {
            val stream = Catalog::class.java.getResourceAsStream("/catalog.json")
                ?: error("catalog.json is not on the class path")
            return stream.reader(Charsets.UTF_8).use { Gson().fromJson(it, Catalog::class.java) }.also { it.start = DateTime.now() }
        }
    }
}
