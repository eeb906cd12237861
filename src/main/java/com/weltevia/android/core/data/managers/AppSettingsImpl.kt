/*
 * Keeps app settings, one-shot "seen" flags and counters in SharedPreferences, spread across the
 * injected prefs and five private named files opened from the context. Each getter supplies a
 * default that stands for the never-written case, and each setter writes through apply(), so a
 * value is visible to later reads at once even though the disk write happens asynchronously.
 * Several methods read a stored count, add one, write it back and decide from the new value. Only
 * clearPrefs resets anything, and it resets only the "weltevia" file, so the file a key lives in
 * decides whether it survives a clear.
 */
package com.weltevia.android.core.data.managers

import android.content.Context
import android.content.SharedPreferences

import com.weltevia.android.core.data.managers.AppSettings.VideoQuality
import com.weltevia.android.core.util.Strings

import java.util.Date

class AppSettingsImpl(private val prefs: SharedPreferences, private val context: Context) : AppSettings {
    /**
     * Each file has its own key space, so the same key name in two files refers to two separate
     * values.
     */
    private val welteviaPreferences: SharedPreferences = context.getSharedPreferences("weltevia", Context.MODE_PRIVATE)
    private val visitorPreferences: SharedPreferences = context.getSharedPreferences("visitor", Context.MODE_PRIVATE)
    private val featureFlagsPreferences: SharedPreferences = context.getSharedPreferences("featureFlags", Context.MODE_PRIVATE)
    private val programsPreferences: SharedPreferences = context.getSharedPreferences("programs", Context.MODE_PRIVATE)
    private val tooltipsPreferences: SharedPreferences = context.getSharedPreferences("tooltips", Context.MODE_PRIVATE)

    override fun hasOpenedAppBefore(): Boolean = prefs.getBoolean("has_opened_app", false)

    override fun setHasOpenedAppBefore() {
        prefs.edit().putBoolean("has_opened_app", true).apply()
    }

    /**
     * Together with setSaleTagShown: after zero or one recorded showings this is true, and after
     * two it is false.
     */
    override fun shouldShowSalesCarousel(): Boolean = prefs.getInt("sale_tag_shown_nb", 0) < 2

    override fun shouldShowSalesCarouselAfterLogin(): Boolean = prefs.getInt("sale_tag_shown_nb", 0) < 1
    /**
     * True only after exactly one recorded showing, while shouldShowSalesCarouselAfterLogin has
     * already turned false.
     */
    override fun hasCarouselBeenShownOnce(): Boolean = prefs.getInt("sale_tag_shown_nb", 0) == 1

    override fun setSaleTagShown() {
        // Each call adds one to the stored count; there is no cap, so the count can grow past 2
        // without changing any of the three checks above.
        prefs.edit().putInt("sale_tag_shown_nb", prefs.getInt("sale_tag_shown_nb", 0) + 1).apply()
    }

    /**
     * When nothing has been stored, this returns the current time, so a caller measuring elapsed
     * time gets about zero.
     */
    override val lastCo: Long get() = prefs.getLong("offline", System.currentTimeMillis())

    override fun setLastCo() {
        prefs.edit().putLong("offline", System.currentTimeMillis()).apply()
    }

    override fun canShowRate(): Boolean {
        val today = System.currentTimeMillis()
        val oldDate = prefs.getLong("showrate", 0)
        val diff = today - oldDate
        // 2*24*60*60*1000 is 172,800,000 ms, which is 48 hours and fits in Int. When showRate was
        // never called, oldDate is 0, diff is the whole epoch time, and the result is true.
        return diff > 2 * 24 * 60 * 60 * 1000
    }

    override fun showRate() {
        prefs.edit().putLong("showrate", System.currentTimeMillis()).apply()
    }

    /**
     * -1 is the value returned when no countdown has been stored.
     */
    override var countDownValue: Long
        get() = prefs.getLong("countdown_timer", -1)
        set(value) {
            prefs.edit().putLong("countdown_timer", value).apply()
        }

    override var lastStreak: Int
        get() = prefs.getInt("last_streak", 0)
        set(value) {
            prefs.edit().putInt("last_streak", value).apply()
        }

    /**
     * When the key is unset, this yields Date(0), the epoch, so any real date compares as later.
     */
    override var lastStreakDate: Date
        get() = Date(prefs.getLong("last_streak_date", 0))
        set(value) {
            prefs.edit().putLong("last_streak_date", value.time).apply()
        }

    override var video_quality: VideoQuality
        get() {
            // The stored value is the enum's quality string, not its name, and getVideoQuality
            // maps it back to the enum.
            val quality = prefs.getString("video_quality", VideoQuality.MEDIUM.quality)
            quality?.let {
                return getVideoQuality(quality)
            } ?: run {
                return VideoQuality.MEDIUM
            }

        }
        set(videoQuality) = prefs.edit().putString("video_quality", videoQuality.quality).apply()

    /**
     * Only the LOW and HIGH strings are matched; null or any other string, such as one no longer
     * used, falls back to MEDIUM.
     */
    private fun getVideoQuality(quality: String?): VideoQuality {
        return when (quality) {
            VideoQuality.LOW.quality -> VideoQuality.LOW
            VideoQuality.HIGH.quality -> VideoQuality.HIGH
            else -> VideoQuality.MEDIUM
        }
    }

    /**
     * -1 is returned until setGuestPassIndicator stores a value.
     */
    override fun showGuestPassIndicator(): Int = prefs.getInt("guest_pass_indicator", -1)

    override fun setGuestPassIndicator(showGuestPassIndicator: Int) {
        prefs.edit().putInt("guest_pass_indicator", showGuestPassIndicator).apply()
    }

    override var volumeFeedFm: Int
        get() = prefs.getInt("volume_feed_fm", 70)
        set(value) {
            prefs.edit().putInt("volume_feed_fm", value).apply()
        }

    /**
     * The trainer volume is a Float with default 0.7, while the feed volume is an Int with default
     * 70. The two keys are stored as different types, so reading either key with the other type's
     * getter throws ClassCastException.
     */
    override var volumeTrainer: Float
        get() = prefs.getFloat("volume_trainer", .7f)
        set(value) {
            prefs.edit().putFloat("volume_trainer", value).apply()
        }

    override fun shouldDuck(): Boolean = prefs.getBoolean("should_duck", true)

    override fun setShouldDuck(shouldDuck: Boolean) {
        prefs.edit().putBoolean("should_duck", shouldDuck).apply()
    }

    /**
     * The key depends on isProgram, so the same id is tracked separately for programs and for
     * challenges.
     */
    override fun isKonfettiShown(id: String, isProgram: Boolean): Boolean {
        val key = if (isProgram) PREF_KEY_KONFETTI_PROGRAM else PREF_KEY_KONFETTI_CHALLENGE
        val shownIds: Set<String>? = prefs.getStringSet(key, HashSet())
        return shownIds?.contains(id) ?: false
    }

    override fun addKonfettiShown(id: String, isProgram: Boolean) {
        val key = if (isProgram) PREF_KEY_KONFETTI_PROGRAM else PREF_KEY_KONFETTI_CHALLENGE
        // Copy the stored set: the instance returned by SharedPreferences must not be modified
        val shownIds = HashSet(prefs.getStringSet(key, HashSet()) ?: HashSet())
        shownIds.add(id)
        prefs.edit().putStringSet(key, shownIds).apply()
    }

    override fun removeKonfettiShown(id: String, isProgram: Boolean) {
        val key = if (isProgram) PREF_KEY_KONFETTI_PROGRAM else PREF_KEY_KONFETTI_CHALLENGE
        // The set is copied here for the same reason as in addKonfettiShown.
        val shownIds = prefs.getStringSet(key, HashSet())?.let { HashSet(it) }
        shownIds?.remove(id)
        // The whole copied set replaces the stored one; removing an id that is not present writes
        // back an unchanged set.
        prefs.edit().putStringSet(key, shownIds).apply()
    }

    override fun seenGuestPass() {
        prefs.edit().putBoolean("seen_guest_pass_new", true).apply()
    }

    override fun hasSeenGuestPass(): Boolean = prefs.getBoolean("seen_guest_pass_new", false)

    override fun seenDoze() {
        prefs.edit().putBoolean("seen_doze", true).apply()
    }

    override fun hasSeenDoze(): Boolean = prefs.getBoolean("seen_doze", false)

    override fun seenThirdPartyPlaylistTip() {
        prefs.edit().putBoolean("TipThirdPartyPlaylist2", true).apply()
    }

    override fun hasSeenThirdPartyPlaylistTip(): Boolean = prefs.getBoolean("TipThirdPartyPlaylist2", false)

    override fun userIsFreshSubscriber(): Boolean = welteviaPreferences.getBoolean("userFreshSub", false)
    override val workoutIdBeforeSub: String? get() = welteviaPreferences.getString("workoutIdBeforeSub", null)
    /**
     * The default is an empty string rather than null, which matches what storeDeeplink writes
     * when there is no deeplink.
     */
    override val deeplinkStored: String? get() = welteviaPreferences.getString("deeplink", "")

    override fun storeDeeplink(deeplink: String?) {
        // Input that Strings.notEmpty rejects is stored as an empty string, so readers see ""
        // rather than null.
        welteviaPreferences.edit().putString("deeplink", if (Strings.notEmpty(deeplink)) deeplink else "").apply()
    }

    override var didSelectSegmentationModalChoice: Boolean
        get() = prefs.getBoolean(PREF_KEY_SEGMENTATION_MODAL_CHOSE, false)
        set(value) = prefs.edit().putBoolean(PREF_KEY_SEGMENTATION_MODAL_CHOSE, value).apply()

    override fun setNeverShowRateAgain() {
        welteviaPreferences.edit().putBoolean("neverShowRateAgain", true).apply()
    }

    override val neverShowRateAgain: Boolean get() = welteviaPreferences.getBoolean("neverShowRateAgain", false)

    override fun storeSid(sid: String?) {
        welteviaPreferences.edit().putString("reminder_days", sid).apply()
    }

    override fun didSawCommunityAnnounce() {
        welteviaPreferences.edit().putBoolean("community_announce", true).apply()
    }

    override fun sawCommunityAnnounce(): Boolean = welteviaPreferences.getBoolean("community_announce", false)


    override fun storePayload(payload: String?) {
        welteviaPreferences.edit().putString("payload", payload).apply()
    }

    override fun keepWorkoutIdBeforeSub(workoutId: String?) {
        welteviaPreferences.edit().putString("workoutIdBeforeSub", workoutId).apply()
    }

    override fun setUserFreshSubscriber(isFreshSub: Boolean) {
        welteviaPreferences.edit().putBoolean("userFreshSub", isFreshSub).apply()
    }

    /**
     * Only the "weltevia" file is cleared. The injected prefs and the visitor, featureFlags,
     * programs and tooltips files keep their values.
     */
    override fun clearPrefs() {
        welteviaPreferences.edit().clear().apply()
    }

    override fun isFitConnected(): Boolean{
        return welteviaPreferences.getBoolean("fitConnected", false)
    }

    override var prUrl: String?
        get() = welteviaPreferences.getString("pr", null)
        set(url) {
            welteviaPreferences.edit().putString("pr", url).apply()
        }

    /**
     * rated5Starts is incremented and saved before any check. The program branch fires at most
     * once, because its flag is saved when it fires. Traced with isProgramWorkout true on every
     * call: count 1 gives null, 2 gives "guestPassProgramStart", 3 gives "guestPassFiveStar", 4
     * gives null, and 5 gives "guestPassFiveStar". If the program branch first fires at count 3,
     * that count gets no five-star result. Both keys live in the "weltevia" file, so clearPrefs
     * resets the counter and the flag together.
     */
    override fun rated5star(isProgramWorkout: Boolean): String? {
        var type: String? = null
        val showedGuestPassProgram = welteviaPreferences.getBoolean("showedGuestPassProgram", false)
        val rated5Starts = welteviaPreferences.getInt("rated5Starts", 0) + 1
        welteviaPreferences.edit().putInt("rated5Starts", rated5Starts).apply()
        if (isProgramWorkout && rated5Starts >= 2 && !showedGuestPassProgram) {
            type = "guestPassProgramStart"
            welteviaPreferences.edit().putBoolean("showedGuestPassProgram", true).apply()
        } else if (rated5Starts == 3 || rated5Starts == 5 || rated5Starts == 10) {
            type = "guestPassFiveStar"
        }
        return type
    }

    override fun countCompletedWorkouts(): Int {
        // The new total is returned, so the first recorded workout returns 1.
        val numCompletedWorkouts = welteviaPreferences.getInt("numCompletedWorkouts", 0) + 1
        welteviaPreferences.edit().putInt("numCompletedWorkouts", numCompletedWorkouts).apply()
        return numCompletedWorkouts
    }

    override fun keepVisitorId(visitorId: String?) {
        visitorPreferences.edit().putString("visitorId", visitorId).apply()
    }

    override val visitorId: String? get() = visitorPreferences.getString("visitorId", null)

    override fun setOverrideVisitorId(enable: Boolean) {
        visitorPreferences.edit().putBoolean("ovverideVisitorId", enable).apply()
    }

    /**
     * The default is true, so the override stays on until setOverrideVisitorId(false) is stored.
     */
    override val ovverideVisitorId: Boolean get() = visitorPreferences.getBoolean("ovverideVisitorId", true)

    override fun setFeatureFlag(key: String?, enable: Int) {
        featureFlagsPreferences.edit().putInt(key, enable).apply()
    }

    /**
     * -1 means the flag was never set; this class gives no meaning to any other integer.
     */
    override fun getFeatureFlag(key: String?): Int = featureFlagsPreferences.getInt(key, -1)

    /**
     * The workout id is itself the key, so a workout maps to a single program id, and a later call
     * overwrites an earlier one.
     */
    override fun setProgramId(workoutId: String, programId: String) {
        programsPreferences.edit().putString(workoutId, programId).apply()
    }

    override fun getProgramId(workoutId: String): String? = programsPreferences.getString(workoutId, null)

    /**
     * The stored value is negated: a tooltip keeps showing until setTooltipShown has been called
     * for its key.
     */
    override fun shouldShowTooltip(key: String?): Boolean = !tooltipsPreferences.getBoolean(key, false)

    override fun setTooltipShown(key: String?) {
        tooltipsPreferences.edit().putBoolean(key, true).apply()
    }

    companion object {
        /**
         * These keys live in the injected prefs, not in the "weltevia" file, so clearPrefs leaves
         * their values in place.
         */
        private const val PREF_KEY_KONFETTI_PROGRAM = "shown_program_id"
        private const val PREF_KEY_KONFETTI_CHALLENGE = "shown_challenge_id"
        private const val PREF_KEY_SEGMENTATION_MODAL_CHOSE = "did_select_segmentation_modal_choice"
    }
}
