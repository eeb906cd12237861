// Stand-in for the app's REST backend (a server that cannot be had here): how catalogue entries and user state are
// written in the shapes of the app's RawApiService models (Gson field names; dates as ISO-8601 text for its
// JodaTimeTypeAdapter; CTA types as the string values of its ActionType).
package com.weltevia.backend

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

fun iso(t: DateTime): String = t.toDateTime(DateTimeZone.UTC).toString()

class Backend(val catalog: Catalog, val state: State) {
    lateinit var base: String
    private val signingKey = token(16)

    fun image(name: String) = "$base/media/images/$name.png"
    fun pageUrl(path: String) = "$base/pages/$path"

    // ---- trainers -------------------------------------------------------------------------------------------
    fun trainer(t: TrainerDef) = obj(
        "id" to t.id, "name" to t.name, "displayName" to t.displayName, "key" to t.key, "subtitle" to t.subtitle,
        "bio" to t.bio, "headshot" to image(t.id), "bodyshot" to image("${t.id}-body"),
        "bioBackground" to image("${t.id}-background"), "videoUrl" to "$base/media/stream/${t.id}/intro-video.m3u8"
    )

    // ---- workouts -------------------------------------------------------------------------------------------
    fun takenOf(user: User?, w: WorkoutDef) = user?.taken?.filter { it.workoutId == w.id }.orEmpty()

    /** Catalogue rating mixed with the ratings users gave in their taken classes. */
    fun rating(w: WorkoutDef): Map<String, Any?> {
        val given = state.users.values.flatMap { u -> u.taken.filter { it.workoutId == w.id }.mapNotNull { it.rating } }
        val count = w.rating.count + given.size
        val average = if (count == 0) 0.0 else (w.rating.average * w.rating.count + given.sum()) / count
        return obj("average" to Math.round(average * 10) / 10.0, "count" to count)
    }

    fun finished(t: Taken): Boolean = catalog.workout(t.workoutId)?.let { t.secondsElapsed >= it.minutes * 60 * 0.9 } ?: false

    /** The walled garden: a user who is not a member and has finished no workout yet. */
    fun walled(user: User) = !user.paid && user.taken.none { finished(it) }

    fun userInfo(w: WorkoutDef, user: User?): Map<String, Any?> {
        val taken = takenOf(user, w)
        val schedule = user?.schedules?.filter { it.workoutId == w.id && !it.timestamp.isBefore(DateTime.now().minusHours(1)) }
            ?.minByOrNull { it.timestamp.millis }
        return obj(
            "savedLists" to user?.savedLists?.filter { it.workouts.contains(w.id) }?.map { it.id }.orEmpty(),
            "favorite" to (user?.favorites?.workouts?.contains(w.id) ?: false),
            "lastTaken" to taken.maxByOrNull { it.timeStarted.millis }?.let { iso(it.timeStarted) },
            "playable" to ((user?.paid ?: false) || w.freemium),
            "timesTaken" to taken.size,
            "completed" to taken.any { finished(it) },
            "schedule" to schedule?.let { obj("timestamp" to iso(it.timestamp), "id" to it.id) }
        )
    }

    fun mediaPath(w: WorkoutDef) = "$base/media/stream/${w.id}"

    /** CloudFront-style signed cookie values for one user's access to a workout's media. */
    fun cookies(w: WorkoutDef, user: User?): Map<String, String> {
        val expires = DateTime.now().plusHours(6).millis / 1000
        val policy = """{"Statement":[{"Resource":"$base/media/*/${w.id}/*","Condition":{"DateLessThan":{"AWS:EpochTime":$expires}}}]}"""
        // The policy is encoded as URL-safe Base64 without padding, which maps + and / to - and _.
        // CloudFront's own signed-cookie encoding differs: it maps +, = and / to -, _ and ~.
        val encoded = Base64.getUrlEncoder().withoutPadding().encodeToString(policy.toByteArray())
        return linkedMapOf("CloudFront-Policy" to encoded, "CloudFront-Signature" to sign(encoded + (user?.id ?: "")), "CloudFront-Key-Pair-Id" to "K-STAND-IN")
    }

    // The signature is an HMAC-SHA256 over the encoded policy plus the user id (or nothing for no
    // user), keyed by signingKey, which is new for each Backend instance. Real CloudFront signed
    // cookies instead carry an RSA-SHA1 signature made with a key pair's private key, and
    // CloudFront checks it with the public key named by CloudFront-Key-Pair-Id, which is fixed
    // here.
    private fun sign(text: String): String {
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(signingKey.toByteArray(), "HmacSHA256")) }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(text.toByteArray()))
    }

    /** Whether a Cookie header holds signed cookies, issued here and not expired, for this workout's media. */
    fun signedFor(w: WorkoutDef, cookieHeader: String?): Boolean {
        val jar = cookieHeader?.split(';')?.associate { it.substringBefore('=').trim() to it.substringAfter('=', "").trim() } ?: return false
        val policy = jar["CloudFront-Policy"] ?: return false
        val text = runCatching { String(Base64.getUrlDecoder().decode(policy)) }.getOrNull() ?: return false
        val expires = Regex("\"AWS:EpochTime\":(\\d+)").find(text)?.groupValues?.get(1)?.toLong() ?: return false
        return text.contains("\"$base/media/*/${w.id}/*\"") && expires > DateTime.now().millis / 1000 &&
            (state.users.values.map { it.id } + "").any { sign(policy + it) == jar["CloudFront-Signature"] }
    }

    fun streamFiles(w: WorkoutDef): List<Map<String, Any?>> = if (w.isVideo) listOf(
        audioFile("${mediaPath(w)}/mix-video.m3u8", "stream_video", "mix", w)
    ) else listOf(
        audioFile("${mediaPath(w)}/mix.m3u8", "stream", "mix", w),
        audioFile("${mediaPath(w)}/music.m3u8", "stream", "music", w),
        audioFile("${mediaPath(w)}/voice.m3u8", "stream", "voice", w)
    )

    fun offlineFiles(w: WorkoutDef, quality: String?): List<Map<String, Any?>> = if (w.isVideo) listOf(
        audioFile("$base/media/offline/${w.id}/video-${quality ?: "medium"}.mp4", "offline_video", "mix", w)
    ) else listOf(
        audioFile("$base/media/offline/${w.id}/mix.mp3", "offline_mp3", "mix", w),
        audioFile("$base/media/offline/${w.id}/music.mp3", "offline_mp3", "music", w),
        audioFile("$base/media/offline/${w.id}/voice.mp3", "offline_mp3", "voice", w)
    )

    private fun audioFile(url: String, fileType: String, contentType: String, w: WorkoutDef) = obj(
        "fileUrl" to url, "fileType" to fileType, "contentType" to contentType, "isDefault" to (contentType == "mix"),
        "unit" to "imperial", "language" to "en", "duration" to w.durationMs.toInt()
    )

    fun move(m: MoveDef) = obj(
        "id" to m.id, "name" to m.name, "alias" to m.name.lowercase().replace(' ', '_'), "timestamp" to m.at,
        "thumbUrl" to image("move-${m.id}"), "hasVideo" to true,
        "assets" to obj("form" to "$base/media/moves/${m.id}/form.json", "muscle" to "$base/media/moves/${m.id}/muscle.json",
            "video" to "$base/media/moves/${m.id}/guide.mp4")
    )

    /** A workout in the shape of WorkoutClass / WorkoutClassRaw, with the asking user's own info. */
    fun workout(w: WorkoutDef, user: User?): MutableMap<String, Any?> {
        val trainer = catalog.trainer(w.trainer)
        val cookies = cookies(w, user)
        val genre = w.genre?.let { g -> catalog.genres.firstOrNull { it.id == g } }
        return obj(
            "id" to w.id, "name" to w.title, "subtitle" to w.subtitle, "description" to w.description,
            "difficulty" to w.level - 1 /* the app counts levels from 0 */, "type" to w.type, "displayTypeName" to w.displayType, "calories" to w.calories,
            "duration" to w.durationMs, "streamUrl" to streamFiles(w).first()["fileUrl"],
            "licenseLimited" to false, "recent" to (w.releasedDaysAgo <= 14), "hidden" to false, "hideInAssociatedCategory" to false,
            "trainer" to trainer?.let { trainer(it) },
            "images" to obj("icon" to image("${w.id}-icon"), "averageColor" to (w.color ?: "#44546A"), "background" to image(w.id),
                "expandedBackground" to image("${w.id}-expanded"), "shareable" to image("${w.id}-share")),
            "musicGenres" to listOfNotNull(genre?.let { obj("id" to it.id, "name" to it.name) }),
            "subtypes" to w.tags.mapIndexed { i, tag -> obj("tag" to tag, "displayOrder" to i, "name" to tag.replaceFirstChar { it.uppercase() }) },
            "equipment" to w.equipment.mapNotNull { id -> catalog.equipment.firstOrNull { it.id == id } }
                .map { obj("name" to it.name, "imageUrl" to image(it.id)) },
            "showEquipment" to w.equipment.isNotEmpty(),
            "incline" to w.incline, "speed" to w.speed, "distance" to w.distance, "resistance" to w.resistance,
            "offline" to if (w.isVideo) null else obj("folder" to "workouts/${w.id}", "name" to "mix", "bucket" to "offline-media",
                "extension" to listOf("mp3"), "s3Key" to "workouts/${w.id}/mix.mp3"),
            "userInfo" to userInfo(w, user),
            "workoutAudio" to streamFiles(w),
            "streamMusicUrl" to if (w.isVideo) null else "${mediaPath(w)}/music.m3u8",
            "streamVoiceUrl" to if (w.isVideo) null else "${mediaPath(w)}/voice.m3u8",
            "moves" to w.moves.map { move(it) }, "hasMoves" to w.moves.isNotEmpty(),
            "isFreemium" to w.freemium, "rating" to rating(w),
            "breakdown" to obj("data" to w.segments.mapIndexed { i, s ->
                obj("title" to s.title, "subtitle" to null, "value" to "${s.minutes} min", "showTop" to (i > 0), "showBottom" to (i < w.segments.size - 1))
            }),
            "music" to w.music.mapIndexed { i, s -> obj("id" to "${w.id}-song-$i", "artist" to s.artist, "album" to s.album, "albumArtUrl" to image("${w.id}-album-$i")) },
            "mediaType" to w.mediaType, "intensityLevel" to w.intensity,
            // The audio player hosts a workout's moves and has them follow its position.
            "moveSyncEnabled" to (!w.isVideo && w.moves.isNotEmpty()),
            "cookies" to cookies.entries.joinToString("; ") { "${it.key}=${it.value}" },
            "cookiesPolicy" to cookies["CloudFront-Policy"], "cookiesSignature" to cookies["CloudFront-Signature"],
            "cookiesKeyPairId" to cookies["CloudFront-Key-Pair-Id"],
            "loggingContext" to obj("workout-id" to w.id, "workout-name" to w.title)
        )
    }

    fun workoutOr404(id: String) = catalog.workout(id) ?: throw HttpError(404, "No workout $id")

    // ---- CTA actions (CtaActionRaw / CtaAction; "type" is an ActionType value) --------------------------------
    fun action(type: String, vararg fields: Pair<String, Any?>) = obj("type" to type, *fields)
    fun workoutAction(id: String) = action("workoutDetails", "workoutId" to id)
    fun categoryAction(id: String) = action("category", "categoryId" to id, "showsBackgroundOnLoad" to true)

    // ---- home feed items (HomeViewRaw) ---------------------------------------------------------------------------
    private fun item(viewType: String, id: String, title: String, subtitle: String?, caption: String?, color: String?,
                     action: Map<String, Any?>, kind: String, extra: Map<String, Any?> = emptyMap()) = obj(
        "viewType" to viewType, "itemId" to id, "title" to title, "subtitle" to subtitle, "topCaption" to caption,
        "background" to obj("image" to image(id), "color" to color), "mainColor" to color, "showOverlay" to true,
        "action" to action, "loggingContext" to obj("item-id" to id, "item-type" to kind)
    ).apply { putAll(extra) }

    fun workoutItem(w: WorkoutDef, user: User?, viewType: String = "workout") =
        item(viewType, w.id, w.title, "${catalog.trainer(w.trainer)?.displayName ?: ""} · ${w.minutes} min", w.displayType,
            w.color, workoutAction(w.id), "workout", mapOf("workout" to workout(w, user)))

    fun categoryItem(c: CategoryDef, viewType: String = "standard") =
        item(viewType, c.id, c.name, c.subtitle, c.topCaption, c.color, categoryAction(c.id), "category")

    fun collectionItem(c: CollectionDef, viewType: String = "standard") =
        item(viewType, c.id, c.title, c.subtitle, "Collection", c.color, categoryAction(c.id), "collection")

    fun programItem(p: ProgramDef, user: User?, viewType: String = "standard"): Map<String, Any?> {
        val joined = user?.programsJoined?.get(p.id)
        val subtitle = if (joined != null) "${programProgress(p, user)} of ${p.workouts.size} workouts done" else p.subtitle
        return item(viewType, p.id, p.title, subtitle, if (joined != null) "Your program" else "Program", p.color,
            action("program", "programId" to p.id, "minDaysPerWeek" to p.minDaysPerWeek, "durationInDays" to p.durationInDays), "program")
    }

    fun programProgress(p: ProgramDef, user: User): Int {
        val since = user.programsJoined[p.id]?.second ?: return 0
        return p.workouts.count { id -> user.taken.any { it.workoutId == id && !it.timeStarted.isBefore(since) } }
    }

    fun trainerItem(t: TrainerDef, viewType: String = "imageStacked") =
        item(viewType, t.id, t.displayName, t.subtitle, "Trainer", t.color, action("trainerDetails", "trainerId" to t.id), "trainer")

    fun articleItem(a: ArticleDef, viewType: String = "standard") =
        item(viewType, a.id, a.title, a.subtitle, "Nutrition", a.color,
            action("nutritionArticle", "url" to pageUrl("articles/${a.id}")), "article")

    /** A home-feed section (HomeFeedRaw). */
    fun feed(name: String, type: String, title: String?, items: List<Map<String, Any?>>, subtitle: String? = null,
             nudge: Map<String, Any?>? = null) = obj(
        "name" to name, "type" to type, "title" to title, "subtitle" to subtitle, "items" to items, "nudge" to nudge,
        "loggingContext" to obj("section-name" to name)
    )

    // ---- users (WelteviaUser) -----------------------------------------------------------------------------------
    fun userJson(user: User, secret: String?): Map<String, Any?> = obj(
        "id" to user.id, "email" to user.email, "firstName" to user.firstName, "lastName" to user.lastName,
        "avatar" to if (user.profile.containsKey("profilePhoto")) "$base/media/avatars/${user.id}.png" else null,
        "secret" to secret, "sid" to user.sid, "created" to iso(user.created),
        "isActiveMember" to user.paid, "hasLegacyAccess" to false,
        "membershipStatus" to if (user.paid) "active" else "none",
        "plan" to if (user.paid) "member" else "free",
        "workoutsFinished" to user.taken.count { finished(it) },
        "onboardingQuestionnaireShown" to user.questionnaireAnswered,
        "onboardingQuestionnaireV3Shown" to user.questionnaireAnswered,
        "hasGoalConfig" to if (user.questionnaireAnswered) true else JNULL,
        "isInWalledGarden" to walled(user),
        // Until the user picks a tab (the choice-list modal), the server starts them on browse.
        "initialTabSelection" to (user.profile["initialTabSelection"] ?: "browse"),
        "memberId" to user.id.takeLast(8),
        "referral" to obj("showTab" to user.paid, "showBadge" to (user.paid && !user.referralDetailsSeen), "showNotification" to false),
        "isStaff" to false,
        "userProfile" to listOfNotNull(user.profile["profilePhoto"]?.let { obj("avatar_image_url" to "$base/media/avatars/${user.id}.png") }),
        "connectedAccounts" to obj("strava" to obj("status" to if (user.connectedAccounts.containsKey("strava")) "connected" else "disconnected")),
        "config" to obj("ShowLandingPageAfterSubscription" to false)
    )
}
