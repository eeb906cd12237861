package com.weltevia.android.core.data.managers

import java.util.Date

/**
 * Properties declared var are written directly. The others change only through their set, keep or
 * store methods.
 */
interface AppSettings {
    val deeplinkStored: String?

    /**
     * Stores deeplink to shared preferences
     *
     * @param deepLink Deeplink
     */
    fun storeDeeplink(deepLink: String?)

    fun shouldDuck(): Boolean

    fun setShouldDuck(shouldDuck: Boolean)

    /**
     * Trainer volume is a Float while Feed.fm volume is an Int, so they are on different scales
     * and need converting before being compared or copied.
     */
    var volumeTrainer: Float

    var volumeFeedFm: Int

    var lastStreak: Int

    var lastStreakDate: Date

    /**
     * Calculates the total number of  activities the current user has been completed
     * @return {number} number of completed  workouts
     */
    fun countCompletedWorkouts(): Int

    fun canShowRate(): Boolean

    val neverShowRateAgain: Boolean

    /**
     * Takes no argument, so through these members the flag can be set but not cleared.
     */
    fun setNeverShowRateAgain()

    /**
     * Logic for when and how the rate card should be show / never show again
     */
    fun showRate()

    /**
     * Keeps a link to the program id associated with a workout
     */
    fun setProgramId(workoutId: String, programId: String)

    /**
     * Retrieves the program id associated with the workout, null if not found
     */
    fun getProgramId(workoutId: String): String?

    fun rated5star(isProgramWorkout: Boolean): String?

    val lastCo: Long

    /**
     * Keeps a map of the konfetti activities shown including workouts and programs
     * @param id {string} the id of either the workout or program
     * @param isProgram {boolean} indicates if is a program to register in the correct storage location
     */
    fun addKonfettiShown(id: String, isProgram: Boolean)
    /**
     * Removes the workout/program id from the konfetti shown map
     * @param id {string} the id of either the workout or program
     * @param isProgram {boolean} indicates if is a program to register in the correct storage location
     */
    fun removeKonfettiShown(id: String, isProgram: Boolean)

    /**
     * Returns if a konfetti was shown at least one time for a workout or program
     * @param id {string} the id of either the workout or program
     * @param isProgram {boolean} indicates if is a program to register in the correct storage location
     */
    fun isKonfettiShown(id: String, isProgram: Boolean): Boolean

    fun setLastCo()

    var countDownValue: Long

    /**
     * Quality values are strings, so compare by enum, not text: "1024" sorts before "420".
     */
    enum class VideoQuality(val quality: String) {
        LOW("420"),
        MEDIUM("720"),
        HIGH("1024")
    }

    var video_quality: VideoQuality

    val visitorId: String?

    /**
     * Stores the workout Id used before subscription, so that the same workout can be used after subscription/login.
     *
     * @param workoutId {string} workout Id
     */
    fun keepWorkoutIdBeforeSub(workoutId: String?)

    val workoutIdBeforeSub: String?

    fun keepVisitorId(visitorId: String?)

    val ovverideVisitorId: Boolean

    fun setOverrideVisitorId(enable: Boolean)

    fun setUserFreshSubscriber(isFreshSub: Boolean)

    fun userIsFreshSubscriber(): Boolean

    /**
     * Flags are Int values, not Boolean, so more than two states can be stored.
     */
    fun setFeatureFlag(key: String?, enable: Int)

    fun getFeatureFlag(key: String?): Int

    fun shouldShowSalesCarousel(): Boolean
    fun shouldShowSalesCarouselAfterLogin(): Boolean

    fun didSawCommunityAnnounce()

    fun sawCommunityAnnounce(): Boolean

    var didSelectSegmentationModalChoice: Boolean


    fun shouldShowTooltip(key: String?): Boolean

    fun setTooltipShown(key: String?)

    fun storePayload(payload: String?)

    var prUrl: String?

    fun hasSeenGuestPass(): Boolean

    /**
     * An Int rather than a Boolean, read and written through setGuestPassIndicator.
     */
    fun showGuestPassIndicator(): Int

    fun setGuestPassIndicator(showGuestPassIndicator: Int)

    fun seenGuestPass()

    fun hasCarouselBeenShownOnce(): Boolean
    fun setSaleTagShown()

    fun hasSeenThirdPartyPlaylistTip(): Boolean

    fun seenThirdPartyPlaylistTip()

    fun hasSeenDoze(): Boolean

    fun seenDoze()

    fun storeSid(sid: String?)

    fun hasOpenedAppBefore(): Boolean

    fun setHasOpenedAppBefore()

    fun isFitConnected(): Boolean

    fun clearPrefs()


}
