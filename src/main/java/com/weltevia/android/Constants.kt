/*
 * Groups string and numeric keys into nested objects by area: a request code, an intent action,
 * home-screen identifiers, workout extras, theme names, playback and preference keys, and summary
 * thresholds. The value "offline" appears in HomeScreens, Playback and Settings, so a comparison
 * must use the constant from the right group.
 */
package com.weltevia.android

class Constants {
    object RequestCodes {
        /**
         * The request code has to differ from other codes used by the same activity, or results
         * would be routed to the wrong handler.
         */
        const val WALLED_GARDEN_DIALOG = 1001
    }

    object IntentRequests {
        /**
         * The stored value is "close_workout_schedule", not the constant's name, so senders and
         * receivers must both reference this constant.
         */
        const val CLOSE_WORKOUT_SCREEN = "close_workout_schedule"
    }

    object HomeScreens {
        const val ACTIVITY = "activity"
        const val HEALTH_COACH = "health_coach"
        const val PROGRAMS = "programs"
        const val COLLECTIONS = "collections"
        const val SAVED = "saved"
        const val HOME = "home"
        const val COMMUNITY_PUBLIC = "community_public"
        const val SUBSCRIBE = "subscribe"
        const val NOTIFICATIONS = "notifications"
        const val TAB_PROGRAMS = "tab_programs"
        const val OFFLINE = "offline"

        /**
         * With SOURCE retention the annotation is dropped after compilation, so it only serves
         * source-level checks on HomeScreens values.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class HomeScreen
    }

    object WorkoutClass {
        const val CLASS_ID = "class_id"
        const val TAG = "workout_class"
    }


    object PremiumList {
        const val WORKOUT_PARENT_TYPE = "premiumList"
    }

    object Summary {
        /**
         * These are fractions of one, not percentages: 0.5f means half and 0.08f means eight
         * percent.
         */
        const val PERCENT_COMPLETED = 0.5f
        const val PERCENT_RECOMMENDATIONS = 0.08f
    }

    object Playback {
        const val OFFLINE = "offline"
    }

    object Theme {
        const val TAG = "WelteviaTheme"
        const val KEY = "theme"

        /**
         * SPARK names a theme value, and KEY is the preference name under which a theme choice is
         * stored.
         */
        const val SPARK = "welteviaSpark"
    }

    object Settings {

        const val COUNTDOWN_TIMER = "countdown_timer"
        const val SHOULD_DUCK = "should_duck"
        const val COMMUNITY_ANNOUNCE = "community_announce"
        const val GUEST_PASS_INDICATOR = "guest_pass_indicator"
        const val OFFLINE = "offline"
        const val LAST_STREAK = "last_streak"
        const val LAST_STREAK_DATE = "last_streak_date"
        const val SEEN_DOZE = "seen_doze"
        const val SEEN_GUEST_PASS = "seen_guest_pass_new"
        /**
         * The trailing "2" is part of the stored key, so renaming it would drop tip state already
         * saved under the old string.
         */
        const val THIRD_PARTY_PLAYLIST_TIP = "TipThirdPartyPlaylist2"
        const val DEEPLINK = "deeplink"
        const val PAYLOAD = "payload"
        /**
         * Values are saved under "reminder_days", so existing preferences can only be read back
         * through that exact string.
         */
        const val SID = "reminder_days"
        const val HAS_OPENED_APP = "has_opened_app"
        const val SHOWRATE = "showrate"
        const val VOLUME_TRAINER = "volume_trainer"
        const val VOLUME_FEED_FM = "volume_feed_fm"
        const val VIDEO_QUALITY = "video_quality"
        const val SALE_TAG_SHOWN_NB = "sale_tag_shown_nb"
    }
}
