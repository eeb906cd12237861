/*
 * Lists the action kinds, each with the exact string it is known by. getType maps a string back to
 * its constant and falls back to NONE when nothing matches. Because the enum is Parcelable, a
 * constant can travel in a Bundle just as Action does.
 */
package com.weltevia.android.core.data.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
enum class ActionType(val value: String) : Parcelable {
    BROWSE("browse"),
    CATEGORY("category"),
    DISMISS("dismiss"),
    NESTED_CATEGORY("nestedCategory"),
    RATE_APP("rateApp"),
    PROFILE("profile"),
    PROGRAMS("programs"),
    PROGRAM("program"),
    COLLECTIONS("collections"),
    CLASS_DETAIL("classDetail"),
    SAVED_LIST("savedLists"),
    GUEST_PASS("guestPass"),
    QUICKFIND_FILTER("quickfindFilter"),
    SUBSCRIPTION("subscription"),
    TRAINERS("trainers"),
    TRAINER_DETAILS("trainerDetails"),
    WORKOUT_DETAILS("workoutDetails"),
    ONBOARDING("onboarding"),
    WEB("web"),
    DOWNLOADS("downloads"),
    PAST("past"),
    HISTORY("history"),
    STAT_DETAILS("statDetail"),
    QUICKFIND("quickfind"),
    TRAINERS_ALL("trainersAll"),
    SEARCH("search"),
    /**
     * getType returns this for null or unrecognised strings, so its callers never get null.
     */
    NONE("none"),
    COMMUNITY("community"),
    COMMUNITY_POST("communityPost"),
    WORKOUT_RECOMMENDATION("workoutRecommendations"),
    GROUP_CHALLENGE_DETAILS("groupChallengeDetails"),
    GROUP_CHALLENGE_TEAMS("groupChallengeTeams"),
    GROUP_CHALLENGE_MEMBERS_V2("groupChallengeMembersV2"),
    SETTINGS("settings"),
    STATS("stats"),
    NOT_SUBSCRIBED("notSubscribed"),
    PREVIOUS_GROUP_CHALLENGES("previousGroupChallenges"),
    CHOOSE_INITIAL_TAB("chooseInitialTab"),
    COMMUNITY_POST_DETAILS("communityPostDetails"),
    GENERATED_COLLECTION("generatedCollection"),
    HOME("home"),
    JOIN_CHALLENGE("joinChallenge"),
    MAGAZINE("magazine"),
    QUIT_CHALLENGE("quitChallenge"),
    SAVED_LIST_DETAILS("savedListDetail"),
    SHOW_CHALLENGE_INFORMATION("showChallengeInformation"),
    PLAN_ITEM_DETAILS("planItemDetails"),
    LOG_EXTERNAL_WORKOUT("nonWelteviaWorkout"),
    EDIT_PLAN("editPlan"),
    SHOW_MORE_WORKOUTS("showMoreWorkouts"),
    CONTENT_LIST("contentList"),
    PROGRAMS_V2("programsV2"),
    PROGRAM_V2("programV2"),
    BROWSE_PROGRAMMS_V2("browseProgramsV2"),
    PROGRAMS_V2_TAB("programsV2Tab"),
    START_PROGRAM("startProgram"),
    VIEW_PROGRAM_INFO("viewProgramInfo"),
    VIEW_PROGRAM_WORKOUTS("viewProgramWorkouts"),
    PROGRAM_SIRI_SHORTCUT("programSiriShortcut"),
    END_PROGRAM("endProgram"),
    VIEW_CHALLENGE_INFO("viewChallengeInfo"),
    VIEW_CHALLENGE_WORKOUTS("viewChallengeWorkouts"),
    NOTIFICATIONS("notifications"),
    SHOW_BADGES_CARD("showBadgeCard"),
    VIEW_ALL_BADGES("viewAllBadges"),
    GOLDEN_STAR("goldStar"),
    DAILY_STREAK("dailyStreak"),
    BADGE_GLOSSARY("badgeGlossary"),
    NUTRITION("nutrition"),
    NUTRITION_ARTICLE("nutritionArticle");

    companion object {
        /**
         * The map is built once from values(), so getType can resolve any newly added constant
         * with no other change.
         */
        private val typeMap = values().associateBy(ActionType::value)
        /**
         * The lookup is case-sensitive: "browse" gives BROWSE, while "Browse" or null gives NONE.
         */
        fun getType(type: String?): ActionType {
            return if (type != null) typeMap[type] ?: NONE else NONE
        }
    }
}
