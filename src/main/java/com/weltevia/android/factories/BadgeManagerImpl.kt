/*
 * Supplies badge data through ApiService and shows newly earned badges in a fullscreen activity.
 * When mockData is true, the private getters build fake badge progressions from one JSON template
 * instead, load every badge image into Picasso's cache one after another, and only then emit on
 * the main thread. Earned-badge requests live in a composite that is swapped for a new one on each
 * call, so only the latest request's result can open the fullscreen screen. Seen reports and image
 * precaching each use their own composite, so that swap leaves them running.
 */
package com.weltevia.android.factories

import android.content.Context
import android.content.Intent

import androidx.core.app.ActivityOptionsCompat

import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.adapter.CtaActionTypeAdapter
import com.weltevia.android.core.data.managers.BadgeManager
import com.weltevia.android.core.data.model.Badge
import com.weltevia.android.core.data.model.BadgeProgress
import com.weltevia.android.core.data.model.BadgeProgression
import com.weltevia.android.core.data.model.BadgesListResponse
import com.weltevia.android.core.data.model.BadgesSeen
import com.weltevia.android.core.data.model.CtaAction
import com.weltevia.android.core.data.model.mockedBadge
import com.weltevia.android.core_ui.utils.autoDispose
import com.weltevia.android.features.gamification.dialog.BadgesFullscreenActivity
import com.weltevia.android.legacy_core.R
import com.google.gson.GsonBuilder

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import timber.log.Timber

class BadgeManagerImpl(private val apiService: ApiService, private val context: Context) :
    BadgeManager {

    /**
     * Declared var because getEarnedBadges disposes it and puts a new composite in its place on
     * every call.
     */
    private var disposable = CompositeDisposable()
    /**
     * Holds the precache chains started by precacheImages; nothing in this class disposes or
     * replaces it.
     */
    private var imageDisposable = CompositeDisposable()
    /**
     * Holds setBadgesAsSeen requests, so the reset in getEarnedBadges leaves them running.
     */
    private val seenDisposable = CompositeDisposable()
    /**
     * Chooses between the network calls and the generated progressions in the three private data
     * getters.
     */
    private var mockData = false

    /**
     * Returns the Single without subscribing, so the caller owns the subscription and its
     * threading.
     */
    override fun getWorkoutBadges(workoutID: String, attributionId: String?, attributionType: String?): Single<BadgesListResponse> {
        return getWorkoutBadgesData(workoutID, attributionId, attributionType)
    }

    override fun getEarnedBadges(trigger: BadgeManager.TriggerType) {
        Timber.d("getEarnedBadges $trigger")
        // Resetting the shared composite cancels any earlier earned-badges request that is still
        // running. Pending setBadgesAsSeen reports keep running, because those are added to a
        // separate composite.
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
        disposable = CompositeDisposable()
        // Badges are shown only when the response holds a non-null, non-empty list. A null or
        // empty list does nothing, and an error is only logged.
        getEarnedBadges(trigger.trigger).subscribe(
            { badges ->
                Timber.d("show fullscreen badges $badges")
                badges.badges?.run {
                    if (any()) {
                        val intent = BadgesFullscreenActivity
                            .newInstance(context, badges).also {
                                // The activity's own class name is set as the intent action.
                                it.action = BadgesFullscreenActivity::class.java.name
                            }
                        // A Context that is not an Activity can only start an activity with
                        // FLAG_ACTIVITY_NEW_TASK. EXCLUDE_FROM_RECENTS keeps this screen out of
                        // the recent-apps list.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS

                        // The options bundle supplies the slide_in and slide_out animations for
                        // this transition.
                        context.startActivity(
                                intent,
                                ActivityOptionsCompat.makeCustomAnimation(context, R.anim.slide_in, R.anim.slide_out).toBundle()
                        )
                    }
                }
            },
            {
                Timber.d("Error getting earned badges $it")
            }
        ).autoDispose(disposable)
    }

    /**
     * Only the ids are sent, in list order and with duplicates kept. An empty list still makes a
     * request with no ids.
     */
    override fun setBadgesAsSeen(badges: List<Badge>) {
        Timber.d("setBadgesAsSeen")
        val ids = badges.map { badge -> badge.id }
        setBadgesSeen(
            BadgesSeen(
                ids
            )
        ).subscribe(
            {
                Timber.d("Badges reported as seen $ids")
            },
            {
                Timber.d("Error reporting badges as seen $it")
            }
        ).autoDispose(seenDisposable)
    }

    override fun mockedBadges(): BadgesListResponse {
        return BadgesListResponse(mockAnimatedBadges())
    }

    /**
     * With mockData true, the Single always succeeds. precacheImages calls its callback whether
     * loading completes or fails, and loadImageRx completes even when a fetch fails.
     */
    private fun getEarnedBadges(type:String): Single<BadgesListResponse> {
        return if (mockData) {
            Single.create<BadgesListResponse> { emitter ->
                val data = mockAnimatedBadges()
                // All progressions are flattened into one URL list, duplicates included.
                // mockAnimatedBadges gives 5 progressions × 6 badges = 30 URLs, but only 6
                // distinct images.
                val images = data.flatMap { it.progression.map { badge -> badge.image } }
                precacheImages(images) {
                    emitter.onSuccess(BadgesListResponse(data))
                }
            }.
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
        } else apiService.getEarnedBadges(type)
    }

    /**
     * Follows the same mock and network split as getEarnedBadges, but calls the workout endpoint
     * with the attribution values passed through unchanged.
     */
    private fun getWorkoutBadgesData(id: String, attributionId: String?, attributionType: String?): Single<BadgesListResponse> {
        return if (mockData) {
            Single.create<BadgesListResponse> { emitter ->
                val data = mockAnimatedBadges()
                val images = data.flatMap { it.progression.map { badge -> badge.image } }
                precacheImages(images) {
                    emitter.onSuccess(BadgesListResponse(data))
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        } else apiService.getWorkoutBadges(id, attributionId, attributionType)
    }

    /**
     * In mock mode the Completable finishes at once, so setBadgesAsSeen logs success without any
     * request.
     */
    private fun setBadgesSeen(badgesIds: BadgesSeen): Completable {
        return if (mockData) {
            Completable.create { emitter -> emitter.onComplete() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        } else apiService.setBadgesSeen(badgesIds)
    }

    /*
    * Fakes the badge progression data
    *
    * */

    private fun mockBadges(): List<BadgeProgression> {

        // Holds twelve entries, three colours repeated, for use by index. urls has eight entries,
        // so indexes 0..7 stay in range in all three mock builders.
        val backgrounds = listOf("#003DB8", "#B83D00", "#471C9C", "#003DB8", "#B83D00", "#471C9C", "#003DB8", "#B83D00", "#471C9C", "#003DB8", "#B83D00", "#471C9C")
        val urls = listOf(
            "treadmill",
            "outdoor_running",
            "elliptical",
            "indoor_cycling",
            "yoga",
            "stair_climber",
            "first_workout",
            "aaptiversary"
        )
        val mockedBadge = mockedBadge
        // CtaActionTypeAdapter.FACTORY is registered on this Gson before the template is parsed,
        // so that parse uses it for the types it handles.
        val gson = GsonBuilder()
            .registerTypeAdapterFactory(CtaActionTypeAdapter.FACTORY)
            .create()

        // The parsed template is the base for every fake badge; each copy() changes only the
        // fields named.
        val badge: Badge = gson.fromJson(mockedBadge, Badge::class.java)
        val mockResponseList = mutableListOf<BadgeProgression>()
        // Even i gets a progress and odd i gets null. For example, i = 2 gives lowerBound "20 of
        // 100", upperBound "Level 2" and percentage 0.2, while i = 0 gives "00 of 100" and 0.0.
        for (i in 0..7) {
            mockResponseList.add(
                BadgeProgression(
                    listOf(
                        badge.copy(
                            image = "https://cdn.weltevia.com/assets/images/gamification_badges/${urls[i]}.png",
                            name = "Badge ${i + 1}",
                            backgroundColor = backgrounds[i],
                            progress =
                            if (i % 2 == 0)

                                BadgeProgress(lowerBound = "$i"+ "0 of 100", upperBound = "Level $i", percentage = ("0.$i").toDouble()) else null
                        )
                    ),
                    id = "1",
                    action =
                    CtaAction()
                )
            )
        }
        return mockResponseList
    }

    /**
     * Builds 5 progressions of 6 badges each. Within one progression every badge shares the id
     * "badge_$i", and each progression's id is "1".
     */
    private fun mockAnimatedBadges(): List<BadgeProgression> {
        val backgrounds = listOf("#003DB8", "#B83D00", "#471C9C", "#003DB8", "#B83D00", "#471C9C", "#003DB8", "#B83D00", "#471C9C", "#003DB8", "#B83D00", "#471C9C")
        val urls = listOf(
            "treadmill",
            "outdoor_running",
            "elliptical",
            "indoor_cycling",
            "yoga",
            "stair_climber",
            "first_workout",
            "aaptiversary"
        )
        val mockedBadge = mockedBadge
        val gson = GsonBuilder()
            .registerTypeAdapterFactory(CtaActionTypeAdapter.FACTORY)
            .create()

        val badge: Badge = gson.fromJson(mockedBadge, Badge::class.java)
        val mockResponseList = mutableListOf<BadgeProgression>()
        for (i in 0..4) {
            val badges = mutableListOf<Badge>()
            // y runs 0..5, so only the first six urls and backgrounds are used.
            for(y in 0..5) {
                // The progress figures come from y: y = 3 gives "30 of 100", "Level 3" and
                // percentage 0.3.
                badges.add(
                    badge.copy(
                        id = "badge_$i",
                        image = "https://cdn.weltevia.com/assets/images/gamification_badges/${urls[y]}.png",
                        name = "Badge ${i + 1} - ${y + 1}",
                        backgroundColor = backgrounds[y],
                        progress =
                            BadgeProgress(lowerBound = "$y"+ "0 of 100", upperBound = "Level $y", percentage = ("0.$y").toDouble())
                    )
                )
            }

            // The first progression gets a GOLDEN_STAR action with streakLength 4 and the second a
            // DAILY_STREAK action. The other three get a default CtaAction.
            mockResponseList.add(
                BadgeProgression(
                    progression = badges,
                    id = "1",
                    action =
                    if (i == 0) {
                        CtaAction().copy(
                            type = com.weltevia.android.core.data.model.ActionType.GOLDEN_STAR,
                            streakLength = 4
                        )
                    } else if (i == 1) {
                        CtaAction().copy(
                            type = com.weltevia.android.core.data.model.ActionType.DAILY_STREAK
                        )
                    } else {
                        CtaAction()
                    }
                )
            )
        }
        return mockResponseList
    }

    /**
     * Builds 5 progressions of 3 badges each, with fixed progress values of 0.5, 0.3 and 0.8. All
     * three badges in progression i share the id i.toString().
     */
    private fun mockAnimatedBadgesTwo(): List<BadgeProgression> {
        val backgrounds = listOf("#003DB8", "#B83D00", "#471C9C", "#003DB8", "#B83D00", "#471C9C", "#003DB8", "#B83D00", "#471C9C", "#003DB8", "#B83D00", "#471C9C")
        val urls = listOf(
            "treadmill",
            "outdoor_running",
            "elliptical",
            "indoor_cycling",
            "yoga",
            "stair_climber",
            "first_workout",
            "aaptiversary"
        )
        val mockedBadge = mockedBadge
        val gson = GsonBuilder()
            .registerTypeAdapterFactory(CtaActionTypeAdapter.FACTORY)
            .create()

        val badge: Badge = gson.fromJson(mockedBadge, Badge::class.java)
        val mockResponseList = mutableListOf<BadgeProgression>()
        for (i in 0..4) {
            val badges = mutableListOf<Badge>()
            badges.add(
                badge.copy(
                    id = i.toString(),
                    image = "https://cdn.weltevia.com/assets/images/gamification_badges/${urls[0]}.png",
                    name = "Badge ${i + 1} - 1",
                    backgroundColor = backgrounds[0],
                    progress =
                    BadgeProgress(lowerBound = "50 of 100", upperBound = "Level 1", percentage = ("0.5").toDouble())
                )
            )

            badges.add(
                badge.copy(
                    id = i.toString(),
                    image = "https://cdn.weltevia.com/assets/images/gamification_badges/${urls[1]}.png",
                    name = "Badge ${i + 1} - 2",
                    backgroundColor = backgrounds[1],
                    progress =
                    BadgeProgress(lowerBound = "30 of 100", upperBound = "Level 1", percentage = ("0.3").toDouble())
                )
            )

            badges.add(
                badge.copy(
                    id = i.toString(),
                    image = "https://cdn.weltevia.com/assets/images/gamification_badges/${urls[2]}.png",
                    name = "Badge ${i + 1} - 3",
                    backgroundColor = backgrounds[1],
                    progress =
                    BadgeProgress(lowerBound = "80 of 100", upperBound = "Level 2", percentage = ("0.8").toDouble())
                )
            )




            // Every progression gets id "1" and a default CtaAction.
            mockResponseList.add(
                BadgeProgression(
                    progression = badges,
                    id = "1",
                    action =
                    CtaAction()
                )
            )
        }
        return mockResponseList
    }

    /**
     * Completable.concat subscribes to each load only after the previous one completes, so images
     * are fetched one at a time in list order. An empty list completes at once and onLoaded runs
     * straight away.
     */
    private fun precacheImages(images: List<String>, onLoaded: () -> Unit) {

        Completable.concat(
            images.map { loadImageRx(it) }
        ).subscribe(
            {
                Timber.d("Images loaded ${images.size}")
                onLoaded()
            },
            {
                // onLoaded also runs on error, so a Single waiting on it in the mock getters still
                // emits.
                onLoaded()
                Timber.d("Failed to load images ${it.message}")
            }
        ).autoDispose(imageDisposable)
    }

    /**
     * Neither Picasso callback signals an error, so one bad URL does not stop the concat chain in
     * precacheImages from moving on to the next image.
     */
    private fun loadImageRx(url: String): Completable {
        return Completable.create { emitter ->
            // fetches the image into Picasso's cache; a failed fetch still completes
            Picasso.get()
                .load(url).fetch(object : Callback {
                    override fun onSuccess() {
                        Timber.d("Image loaded ok $url")
                        emitter.onComplete()
                    }
                    override fun onError(e: Exception?) {
                        Timber.d("Image loaded ko $url")
                        emitter.onComplete()
                    }
                })
        }
    }
}
