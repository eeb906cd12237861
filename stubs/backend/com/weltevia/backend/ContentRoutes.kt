// Stand-in for the app's REST backend (a server that cannot be had here): the catalogue's routes: home and browse
// feeds, programs, collections, nutrition, categories with filters and paging, search, quick find, content lists,
// trainers and workouts with their moves and offline media.
package com.weltevia.backend

/** Whether a workout passes one request filter; the keys are those the catalogue's filters and quick find use. */
fun Backend.matches(w: WorkoutDef, key: String, values: List<String>): Boolean = when (key) {
    "trainer" -> w.trainer in values
    "category" -> values.any { id -> catalog.workoutsOf(id)?.any { it.id == w.id } == true }
    "level", "difficulty" -> w.level.toString() in values
    "mediaType" -> w.mediaType in values
    "type" -> w.type in values
    "genre" -> w.genre in values
    "equipment" -> values.any { v -> if (v == "none") w.equipment.isEmpty() else v in w.equipment }
    "duration" -> values.any { v ->
        val (lo, hi) = v.split('-').map { it.toIntOrNull() ?: throw HttpError(400, "Bad duration $v") }.let { n -> n[0] to n.getOrElse(1) { n[0] } }
        w.minutes in lo..hi
    }
    "minDuration" -> values.all { w.minutes >= (it.toIntOrNull() ?: throw HttpError(400, "Bad minDuration $it")) }
    "maxDuration" -> values.all { w.minutes <= (it.toIntOrNull() ?: throw HttpError(400, "Bad maxDuration $it")) }
    else -> throw HttpError(400, "Unknown filter $key")
}

/** Workouts passing every filter of the request (values of one key: any of them; different keys: all of them). */
fun Backend.filtered(ws: List<WorkoutDef>, query: Map<String, List<String>>, skip: Set<String> = setOf("pageOffset", "sort")) =
    query.filterKeys { it !in skip }.mapValues { e -> e.value.filter { it.isNotEmpty() } }.filterValues { it.isNotEmpty() }
        .entries.fold(ws) { acc, (key, values) -> acc.filter { matches(it, key, values) } }

fun Backend.timesTakenByAll(w: WorkoutDef) = state.users.values.sumOf { u -> u.taken.count { it.workoutId == w.id } }

fun Backend.sorted(ws: List<WorkoutDef>, sort: String?): List<WorkoutDef> = when (sort ?: "newest") {
    "newest" -> ws.sortedWith(compareBy<WorkoutDef> { it.releasedDaysAgo }.thenBy { it.title })
    "popular" -> ws.sortedWith(compareByDescending<WorkoutDef> { timesTakenByAll(it) + it.rating.count }.thenBy { it.title })
    "shortest" -> ws.sortedWith(compareBy<WorkoutDef> { it.minutes }.thenBy { it.title })
    "longest" -> ws.sortedWith(compareByDescending<WorkoutDef> { it.minutes }.thenBy { it.title })
    else -> throw HttpError(400, "Unknown sort $sort")
}

/** Words a keyword search looks in: title, subtitle, trainer, tags, type and named categories. */
fun Backend.searchText(w: WorkoutDef): String {
    val t = catalog.trainer(w.trainer)
    return (listOf(w.title, w.subtitle, w.type, w.displayType, t?.name.orEmpty(), t?.displayName.orEmpty()) + w.tags +
        w.categories.mapNotNull { catalog.category(it)?.name }).joinToString(" ").lowercase()
}

private fun words(keywords: String) = keywords.lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }
private fun hits(text: String, words: List<String>) = words.isNotEmpty() && words.all { w -> Regex("\\b${Regex.escape(w)}").containsMatchIn(text.lowercase()) }

fun Router.contentRoutes(b: Backend) {
    val catalog = b.catalog
    val state = b.state
    val namedCategories = catalog.categories.filter { !it.all && it.maxMinutes == null }

    // ---- home / browse -----------------------------------------------------------------------------------------------
    fun home(user: User): Any {
        val home = catalog.home
        val next = user.schedules.filter { it.timestamp.isAfterNow }.minByOrNull { it.timestamp.millis }
        val slides = home.getAsJsonArray("spotlight").map { it.asJsonObject }.mapNotNull { s ->
            val title = s["title"].asString
            val slide = s["workout"]?.let { catalog.workout(it.asString)?.let { w -> b.workoutItem(w, user, "standard") } }
                ?: s["category"]?.let { catalog.category(it.asString)?.let { c -> b.categoryItem(c) } }
                ?: s["collection"]?.let { catalog.collection(it.asString)?.let { c -> b.collectionItem(c) } }
                ?: s["program"]?.let { catalog.program(it.asString)?.let { p -> b.programItem(p, user) } }
            slide?.toMutableMap()?.apply { put("title", title) }
        }
        val feed = home.getAsJsonArray("sections").map { it.asJsonObject }.mapNotNull { s ->
            val limit = s["limit"]?.asInt ?: Int.MAX_VALUE
            val type = s["type"].asString
            val items: List<Map<String, Any?>> = when (s["source"].asString) {
                "recommendations" -> if (b.recommended(user).isEmpty()) emptyList() else listOf(
                    obj("viewType" to "workoutRecommendationsCta", "itemId" to "recommendations", "title" to s["title"].asString,
                        "subtitle" to s["subtitle"]?.asString, "background" to obj("image" to b.image("recommendations")),
                        "action" to b.action("workoutRecommendations"), "loggingContext" to obj("item-type" to "recommendations")))
                "newest" -> b.sorted(catalog.workouts, "newest").take(limit).map { b.workoutItem(it, user) }
                "recent" -> user.taken.sortedByDescending { it.timeStarted.millis }.map { it.workoutId }.distinct()
                    .mapNotNull { catalog.workout(it) }.take(limit).map { b.workoutItem(it, user) }
                "categories" -> namedCategories.map { b.categoryItem(it) }
                "trainers" -> catalog.trainers.map { b.trainerItem(it) }
                "collections" -> catalog.collections.map { b.collectionItem(it, "verticalGrid") }
                "programs" -> catalog.programs.map { b.programItem(it, user) }
                else -> emptyList()
            }
            // "See all" opens a category, or with seeAllList one of the app's lists (programs, collections).
            val nudge = (s["seeAll"]?.let { b.categoryAction(it.asString) } ?: s["seeAllList"]?.let { b.action(it.asString) })
                ?.let { obj("cta" to "See all", "action" to it) }
            if (items.isEmpty()) null else b.feed(s["name"].asString, type, s["title"]?.asString, items, s["subtitle"]?.asString, nudge)
        }
        // A walled user gets the wall first: its header over a catalogue collection of open workouts, and the modal the
        // app shows when one of the other cards, which it keeps blocked meanwhile, is tapped.
        val wall = home.getAsJsonObject("wall").takeIf { b.walled(user) }
        val wallFeed = wall?.let { w ->
            val open = catalog.collection(w["collection"].asString)!!
            b.feed("wall", "walledWorkoutList", w["title"].asString, open.workouts.mapNotNull { catalog.workout(it) }
                .map { b.workoutItem(it, user, "walledWorkoutList") }, w["subtitle"].asString)
                .apply { put("walledGardenCollectionId", open.id); put("background", obj("image" to b.image(open.id))) }
        }
        return obj(
            "title" to home["title"]?.asString,
            "notificationBar" to next?.let { sch ->
                catalog.workout(sch.workoutId)?.let { w ->
                    obj("title" to "Up next: ${w.title}", "subtitle" to sch.timestamp.toString("EEEE, MMMM d 'at' h:mm a"),
                        "iconUrl" to b.image("${w.id}-icon"), "action" to b.workoutAction(w.id),
                        "highlight" to obj("backgroundColor" to "#FFF4E5", "textColor" to "#1B1B1B"))
                }
            },
            "carousel" to obj("autoPlay" to true, "slides" to slides),
            "wall" to wall?.let { obj("type" to it["type"].asString, "modal" to it["modal"]) },
            "feed" to listOfNotNull(wallFeed) + feed,
            "experiments" to emptyList<Any>()
        )
    }
    get("v4/user/home") { home(me()) }
    get("v1/browse") { home(me()) }

    get("v1/magazine/categories/nutrition") {
        me()
        val n = catalog.nutrition
        val featured = catalog.article(n["featured"].asString)
        obj("title" to n["title"].asString,
            "featuredArticle" to featured?.let { a ->
                obj("viewType" to "nutrition_featured", "title" to a.title, "subtitle" to a.subtitle,
                    "background" to obj("image" to b.image(a.id), "color" to a.color), "shareUrl" to b.pageUrl("articles/${a.id}"),
                    "action" to b.action("nutritionArticle", "url" to b.pageUrl("articles/${a.id}")),
                    "loggingContext" to obj("article-id" to a.id), "isShare" to true)
            },
            "feed" to listOf(b.feed("articles", "verticalGrid", n["sectionTitle"].asString,
                catalog.articles.filter { it.id != featured?.id }.map { b.articleItem(it, "verticalGrid") })))
    }

    // Programs, or with ?type=collection the collections (the app sends the query inside the path).
    get("v1/user/programs") {
        val user = me()
        when (q("type")) {
            "collection" -> obj("title" to "Collections",
                "feed" to listOf(b.feed("collections", "verticalGrid", "All collections", catalog.collections.map { b.collectionItem(it, "verticalGrid") })))
            null -> {
                val (joined, others) = catalog.programs.partition { it.id in user.programsJoined }
                obj("title" to "Programs", "feed" to listOfNotNull(
                    if (joined.isEmpty()) null else b.feed("yourPrograms", "verticalGrid", "Your programs", joined.map { b.programItem(it, user, "verticalGrid") }),
                    if (others.isEmpty()) null else b.feed("allPrograms", "verticalGrid", "All programs", others.map { b.programItem(it, user, "verticalGrid") })))
            }
            else -> throw HttpError(400, "Unknown type ${q("type")}")
        }
    }

    // ---- categories (and collections, which open as categories) --------------------------------------------------------
    class Cat(val id: String, val name: String, val title: String, val caption: String, val subtitle: String, val color: String?, val workouts: List<WorkoutDef>)
    fun cat(id: String): Cat {
        catalog.category(id)?.let { return Cat(it.id, it.name, it.headerTitle, it.topCaption, it.subtitle, it.color, catalog.workoutsOf(id)!!) }
        catalog.collection(id)?.let { return Cat(it.id, it.title, it.title, "Collection", it.subtitle, it.color, catalog.workoutsOf(id)!!) }
        throw HttpError(404, "No category $id")
    }
    fun images(c: Cat) = obj("icon" to b.image("${c.id}-icon"), "background" to b.image(c.id),
        "expandedBackground" to b.image("${c.id}-expanded"), "averageColor" to (c.color ?: "#44546A"))

    fun categoryPage(call: Call, id: String): Any {
        val user = call.me()
        val c = cat(id)
        val all = b.sorted(b.filtered(c.workouts, call.query), call.q("sort"))
        val offset = call.q("pageOffset")?.takeIf { it.isNotEmpty() }?.let { it.toIntOrNull() ?: throw HttpError(400, "Bad pageOffset $it") } ?: 0
        val page = all.drop(offset).take(catalog.pageSize)
        return obj(
            "id" to c.id, "name" to c.name, "detailedName" to c.title, "associatedClassType" to (c.workouts.groupingBy { it.type }.eachCount().maxByOrNull { it.value }?.key ?: ""),
            "created" to iso(org.joda.time.DateTime.now().minusYears(1).withTimeAtStartOfDay()),
            "hasSubCategories" to false, "headerTitle" to c.title, "headerTopCaption" to c.caption, "headerSubtitle" to c.subtitle,
            "images" to images(c), "link" to "", "linkText" to "",
            // Empty once nothing follows: the page after the last one comes back with no workouts.
            "nextPageOffset" to if (page.isEmpty()) "" else (offset + page.size).toString(),
            "showClassType" to true, "showHeader" to true,
            "showFilters" to obj("duration" to true, "speed" to false, "resistance" to false, "incline" to false,
                "trainer" to true, "difficulty" to true, "status" to false),
            "workouts" to page.map { b.workout(it, user) }
        )
    }
    get("v2/category/{id}") { categoryPage(this, p("id")) }
    get("v1/category/{id}") {
        // Whitelabel builds page v1 like v2 (with pageOffset); without it this is the older whole-category answer.
        if (query.containsKey("pageOffset")) return@get categoryPage(this, p("id"))
        val user = me()
        val c = cat(p("id"))
        obj("id" to c.id, "name" to c.name, "showHeader" to true, "hasSubCategories" to false, "link" to "", "linkText" to "",
            "headerTitle" to c.title, "headerTopCaption" to c.caption, "headerSubtitle" to c.subtitle,
            "showFilters" to obj("duration" to true, "trainer" to true, "difficulty" to true),
            "images" to images(c), "showClassType" to true, "getAvailableContent" to false,
            "children" to b.sorted(c.workouts, "newest").map { obj("cls" to b.workout(it, user)) })
    }

    fun filters(id: String): Any {
        val ws = cat(id).workouts
        val cfg = catalog.categoryFilters
        fun option(key: String, value: String, label: String, default: Boolean = false, icon: String? = null) =
            obj("key" to key, "value" to value, "label" to label, "default" to default, "selected" to false, "icon" to (icon ?: ""))
        val types = cfg.getAsJsonArray("types").map { it.asJsonObject }.mapNotNull { t ->
            val fid = t["id"].asString
            val common = obj("id" to fid, "title" to t["title"].asString, "isMultiSelect" to (t["multi"]?.asBoolean ?: false),
                "decimalPlaces" to 0, "isSelected" to false, "isExpanded" to false)
            if (t["range"]?.asBoolean == true) {
                if (ws.isEmpty()) return@mapNotNull null
                val step = t["step"].asInt
                // From zero: the app's range dialog counts its ticks from zero (value = tick × step).
                val lo = 0
                val hi = (ws.maxOf { it.minutes } + step - 1) / step * step
                common.apply {
                    put("type", "range"); put("step", step); put("options", emptyList<Any>())
                    put("minimum", obj("key" to "min${fid.replaceFirstChar { it.uppercase() }}", "value" to lo, "selected" to -1))
                    put("maximum", obj("key" to "max${fid.replaceFirstChar { it.uppercase() }}", "value" to hi, "selected" to -1))
                    put("units", obj("fullName" to t["unitsFull"].asString, "shortName" to t["unitsShort"].asString))
                }
            } else {
                val options = when (t["source"].asString) {
                    "sorts" -> cfg.getAsJsonArray("sorts").map { it.asJsonObject }.map {
                        option("sort", it["value"].asString, it["label"].asString, it["default"]?.asBoolean ?: false) }
                    "trainers" -> ws.map { it.trainer }.distinct().mapNotNull { catalog.trainer(it) }
                        .map { option("trainer", it.id, it.displayName, icon = b.image(it.id)) }
                    "levels" -> ws.map { it.level }.distinct().sorted().map { option("level", "$it", catalog.levelLabel(it)) }
                    "mediaTypes" -> catalog.mediaTypes.filter { m -> ws.any { it.mediaType == m.value } }
                        .map { option("mediaType", it.value, it.label) }
                    "equipment" -> catalog.equipment.filter { e -> ws.any { e.id in it.equipment } }
                        .map { option("equipment", it.id, it.name, icon = b.image(it.id)) }
                    else -> emptyList()
                }
                if (options.isEmpty()) return@mapNotNull null
                common.apply {
                    put("type", "list"); put("step", 0); put("options", options)
                    put("minimum", obj("key" to "", "value" to 0, "selected" to -1)); put("maximum", obj("key" to "", "value" to 0, "selected" to -1))
                    put("units", obj("fullName" to "", "shortName" to ""))
                }
            }
        }
        val present = types.map { it["id"] }.toSet()
        return obj("layout" to cfg["layout"].asString, "exposedFilters" to cfg.getAsJsonArray("exposed").map { it.asString }.filter { it in present },
            "filterTypes" to types)
    }
    get("v3/category/{id}/filters") { me(); filters(p("id")) }
    get("v2/category/{id}/filters") { me(); filters(p("id")) }
    get("v1/category/{id}/filters") { me(); filters(p("id")) }

    /** The badge a category's workouts earn, with the user's progress towards its next level. */
    get("{version}/category/{id}/badge") {
        val user = me()
        val def = catalog.badges.firstOrNull { it.rule.category == p("id") } ?: throw HttpError(404, "No badge for ${p("id")}")
        val reached = b.levelsEarned(def, user)
        val next = minOf(reached + 1, def.levels.size)
        obj("name" to def.name, "image" to b.image(if (reached > 0) "${def.id}-$reached" else "${def.id}-0"),
            "progress" to b.badgeProgress(def, user, next), "mainColor" to def.color, "backgroundColor" to "#FFFFFF")
    }

    // ---- search ---------------------------------------------------------------------------------------------------
    fun result(title: String, subtitle: String, image: String, color: String?, style: String, action: Map<String, Any?>, kind: String, id: String) =
        obj("title" to title, "subtitle" to subtitle, "imageUrl" to image, "imageBackgroundColor" to color, "imageStyle" to style,
            "loggingContext" to obj("result-type" to kind, "result-id" to id), "action" to action)

    fun search(call: Call): Any {
        val user = call.me()
        val keywords = call.q("keywords")?.trim().orEmpty()
        val ws = words(keywords)
        val workouts = catalog.workouts.filter { hits(b.searchText(it), ws) }
        val trainers = catalog.trainers.filter { hits("${it.name} ${it.displayName}", ws) }
        val categories = namedCategories.filter { hits(it.name, ws) }
        val programs = catalog.programs.filter { hits("${it.title} ${it.description}", ws) }
        val collections = catalog.collections.filter { hits("${it.title} ${it.subtitle}", ws) }
        if (ws.isNotEmpty() && (workouts + trainers + categories + programs + collections).isNotEmpty()) state.searches += ws.joinToString(" ")
        val sections = mutableListOf<Any>()
        if (workouts.isNotEmpty()) sections += obj("title" to "Workouts",
            "nudge" to if (workouts.size > 3) obj("text" to "See all ${workouts.size}",
                "cta" to b.action("contentList", "contentType" to "workouts", "ids" to workouts.map { it.id }, "title" to "Workouts")) else null,
            "items" to workouts.take(3).map { w ->
                result(w.title, "${catalog.trainer(w.trainer)?.displayName ?: ""} · ${w.minutes} min · ${w.displayType}",
                    b.image("${w.id}-icon"), w.color, "roundedRect", b.workoutAction(w.id), "workout", w.id)
            })
        if (trainers.isNotEmpty()) sections += obj("title" to "Trainers", "items" to trainers.map {
            result(it.displayName, it.subtitle, b.image(it.id), it.color, "circle", b.action("trainerDetails", "trainerId" to it.id), "trainer", it.id) })
        if (categories.isNotEmpty()) sections += obj("title" to "Categories", "items" to categories.map {
            result(it.name, it.subtitle, b.image("${it.id}-icon"), it.color, "roundedRect", b.categoryAction(it.id), "category", it.id) })
        if (programs.isNotEmpty()) sections += obj("title" to "Programs", "items" to programs.map {
            result(it.title, it.subtitle, b.image(it.id), it.color, "roundedRect", b.action("program", "programId" to it.id), "program", it.id) })
        if (collections.isNotEmpty()) sections += obj("title" to "Collections", "items" to collections.map {
            result(it.title, it.subtitle, b.image(it.id), it.color, "roundedRect", b.categoryAction(it.id), "collection", it.id) })
        return obj("sections" to sections)
    }
    get("v2/search") { search(this) }
    get("v1/search") { search(this) }

    /** Keywords users searched with results, most frequent first, topped up with the catalogue's commonest tags. */
    get("v1/user/search/trending") {
        me()
        val limit = catalog.trending["limit"]?.asInt ?: 6
        val searched = state.searches.groupingBy { it }.eachCount().entries.sortedWith(compareByDescending<Map.Entry<String, Int>> { it.value }.thenBy { it.key }).map { it.key }
        val tags = catalog.workouts.flatMap { it.tags }.groupingBy { it }.eachCount().entries
            .sortedWith(compareByDescending<Map.Entry<String, Int>> { it.value }.thenBy { it.key }).map { it.key }
        obj("queries" to (searched + tags).distinct().take(limit))
    }

    // ---- quick find ------------------------------------------------------------------------------------------------
    get("v1/quickfind/filters") {
        me()
        val qf = catalog.quickFind
        fun item(title: String, key: String, icon: String?, circular: Boolean = false) = obj("title" to title, "key" to key,
            "icon" to icon, "isBigger" to false, "isCircular" to circular, "isBitmap" to circular, "isSelected" to false,
            "loggingContext" to obj("item" to key))
        obj("cta" to obj("searchTitle" to qf["searchTitle"].asString, "resultsTitle" to qf["resultsTitle"].asString),
            "loggingContext" to obj("screen" to "quickFind"),
            "data" to qf.getAsJsonArray("pages").map { it.asJsonObject }.map { page ->
                obj("title" to page["title"].asString, "isCollapsed" to page["collapsed"].asBoolean,
                    "groups" to page.getAsJsonArray("groups").map { it.asJsonObject }.map { g ->
                        val items = g.getAsJsonArray("items")?.map { it.asJsonObject }?.map { item(it["title"].asString, it["key"].asString, null) }
                            ?: when (g["source"].asString) {
                                "categories" -> namedCategories.map { item(it.name, it.id, b.image("${it.id}-icon")) }
                                "trainers" -> catalog.trainers.map { item(it.displayName, it.id, b.image(it.id), true) }
                                "levels" -> catalog.levels.map { item(it.label, "${it.value}", null) }
                                "mediaTypes" -> catalog.mediaTypes.map { item(it.label, it.value, null) }
                                "equipmentOrNone" -> listOf(item("No equipment", "none", null)) +
                                    catalog.equipment.map { item(it.name, it.id, b.image(it.id)) }
                                else -> emptyList()
                            }
                        obj("title" to g["title"].asString, "type" to if (g["source"]?.asString == "trainers") "image" else "text",
                            "key" to g["key"].asString, "isMultiSelect" to (g["multi"]?.asBoolean ?: false),
                            "showMoreText" to g["showMoreText"]?.asString, "showMoreLimit" to g["showMoreLimit"]?.asInt, "items" to items)
                    })
            })
    }
    get("v1/quickfind/search") {
        val user = me()
        obj("workouts" to b.sorted(b.filtered(catalog.workouts, query), q("sort")).map { b.workout(it, user) })
    }

    // ---- content lists ---------------------------------------------------------------------------------------------
    get("v1/content") {
        val user = me()
        val type = q("type") ?: throw HttpError(400, "type is required")
        val ids = q("id")?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }
        fun <T> pick(all: List<T>, id: (T) -> String) = ids?.map { want -> all.firstOrNull { id(it) == want } ?: throw HttpError(404, "No $type $want") } ?: all
        when (type) {
            "workouts" -> obj("type" to type, "workouts" to pick(catalog.workouts) { it.id }.map { b.workout(it, user) })
            "collections" -> obj("type" to type, "collections" to pick(catalog.collections) { it.id }.map { b.collectionItem(it) })
            "programs" -> obj("type" to type, "programs" to pick(catalog.programs) { it.id }.map { b.programItem(it, user) })
            "magazinePosts", "articles" -> obj("type" to type, "magazinePosts" to pick(catalog.articles) { it.id }.map { b.articleItem(it) })
            "challenges" -> obj("type" to type, "challenges" to emptyList<Any>())
            else -> throw HttpError(400, "Unknown content type $type")
        }
    }

    // ---- trainers ----------------------------------------------------------------------------------------------------
    fun trainerOr404(id: String) = catalog.trainer(id) ?: throw HttpError(404, "No trainer $id")
    get("v1/trainers") { me(); catalog.trainers.map { b.trainer(it) } }
    get("v1/trainers/home") {
        me()
        obj("trainerGroups" to namedCategories.map { c ->
            obj("id" to c.id, "title" to c.name,
                "trainers" to catalog.workoutsOf(c.id)!!.map { it.trainer }.distinct().mapNotNull { catalog.trainer(it) }.map { b.trainer(it) })
        }.filter { (it["trainers"] as List<*>).isNotEmpty() })
    }
    get("v1/trainers/{trainerId}") { me(); b.trainer(trainerOr404(p("trainerId"))) }
    get("v2/trainers/{trainerId}") {
        me()
        val t = trainerOr404(p("trainerId"))
        obj("id" to t.id, "displayName" to t.displayName, "subtitle" to t.subtitle, "headerImageUrl" to b.image("${t.id}-header"),
            "videoUrl" to "${b.base}/media/offline/${t.id}/intro-video.mp4")
    }
    get("v1/trainers/{trainerId}/classes") {
        val user = me()
        val t = trainerOr404(p("trainerId"))
        obj("workouts" to b.sorted(catalog.workouts.filter { it.trainer == t.id }, "newest").map { b.workout(it, user) })
    }

    // ---- workouts ----------------------------------------------------------------------------------------------------
    get("v1/class/{id}") { b.workout(b.workoutOr404(p("id")), me()) }
    get("v1/class/{id}/moves") {
        me()
        val w = b.workoutOr404(p("id"))
        obj("moves" to w.moves.map { b.move(it) }, "timeline" to w.moves.map { obj("timestamp" to it.at, "id" to it.id) })
    }

    fun offlineInfo(call: Call, video: Boolean, quality: String?): Any {
        val user = call.me()
        val w = b.workoutOr404(call.p("id"))
        if (w.isVideo != video) throw HttpError(404, "${w.title} has no ${if (video) "video" else "audio"} download")
        if (!user.paid && !w.freemium) throw HttpError(403, "Downloads need a membership")
        return obj("files" to b.offlineFiles(w, quality) + b.streamFiles(w), "cloudfrontResourceAccess" to b.cookies(w, user))
    }
    get("v2/class/{id}/audio") { offlineInfo(this, false, null) }
    get("v1/class/{id}/video") {
        val quality = when (val qv = q("quality")?.lowercase()) {
            "420", "low" -> "420"
            "720", "medium", null -> "720"
            "1024", "high" -> "1024"
            else -> throw HttpError(400, "Unknown quality $qv")
        }
        offlineInfo(this, true, quality)
    }
    /** Of the downloaded workouts the app names, those it may keep: still in the catalogue and playable for the user. */
    post("v1/class/batch/validate") {
        val user = me()
        (body.getAsJsonArray("data")?.map { it.asString } ?: emptyList()).filter { id ->
            catalog.workout(id)?.let { user.paid || it.freemium } == true
        }
    }
}
