/*
 * Declares the asynchronous calls the app makes for workouts, trainers, accounts, saved lists,
 * schedules, the community feed, badges, plans, programs, group challenges, referrals and
 * subscription screens. Every call returns an RxJava Single, which delivers exactly one parsed
 * model or an error, or a Completable, which reports only success or an error. Ids are passed as
 * String parameters and free-form request bodies as String-keyed maps. Typed bodies such as plan
 * edits or questionnaire answers are passed as model objects. Members declared with val behave
 * like argument-less calls read through generated getters.
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.ActiveProgramsAndChallengeData
import com.weltevia.android.core.data.model.AudioInfo
import com.weltevia.android.core.data.model.BadgeCategory
import com.weltevia.android.core.data.model.BadgeDetails
import com.weltevia.android.core.data.model.BadgeLevelResponse
import com.weltevia.android.core.data.model.BadgesListResponse
import com.weltevia.android.core.data.model.BadgesResponse
import com.weltevia.android.core.data.model.BadgesSeen
import com.weltevia.android.core.data.model.BrowseAllResponse
import com.weltevia.android.core.data.model.CarouselPlans
import com.weltevia.android.core.data.model.Category
import com.weltevia.android.core.data.model.CategoryFilters
import com.weltevia.android.core.data.model.CategoryV2
import com.weltevia.android.core.data.model.ChallengeDays
import com.weltevia.android.core.data.model.ChallengeDetail
import com.weltevia.android.core.data.model.ChallengeTeams
import com.weltevia.android.core.data.model.DailyStreak
import com.weltevia.android.core.data.model.DeepDiveData
import com.weltevia.android.core.data.model.Experiments
import com.weltevia.android.core.data.model.FeatureFlags
import com.weltevia.android.core.data.model.FinishedClassResponse
import com.weltevia.android.core.data.model.FitnessProfile
import com.weltevia.android.core.data.model.GroupMembers
import com.weltevia.android.core.data.model.HealthCoachDailyAgenda
import com.weltevia.android.core.data.model.HealthCoachWeek
import com.weltevia.android.core.data.model.Home
import com.weltevia.android.core.data.model.HomeView
import com.weltevia.android.core.data.model.ItemDetailsResponse
import com.weltevia.android.core.data.model.LogWorkoutData
import com.weltevia.android.core.data.model.ModalNotification
import com.weltevia.android.core.data.model.PreviousChallengesResponse
import com.weltevia.android.core.data.model.ProfilePrompt
import com.weltevia.android.core.data.model.ProgramDays
import com.weltevia.android.core.data.model.ProgramDetailsV2Response
import com.weltevia.android.core.data.model.ProgramInfo
import com.weltevia.android.core.data.model.ProgramWorkouts
import com.weltevia.android.core.data.model.QuickFindFilter
import com.weltevia.android.core.data.model.ReferralContent
import com.weltevia.android.core.data.model.ReferralDetails
import com.weltevia.android.core.data.model.ReferralEmailContent
import com.weltevia.android.core.data.model.ReferralEmailSendResponse
import com.weltevia.android.core.data.model.SavedList
import com.weltevia.android.core.data.model.SavedListOp
import com.weltevia.android.core.data.model.Schedule
import com.weltevia.android.core.data.model.SearchResultResponse
import com.weltevia.android.core.data.model.SearchV2Response
import com.weltevia.android.core.data.model.Sidebar
import com.weltevia.android.core.data.model.Stickers
import com.weltevia.android.core.data.model.SubscribeScreen
import com.weltevia.android.core.data.model.SubscribeScreenDeeplink
import com.weltevia.android.core.data.model.SuggestPrograms
import com.weltevia.android.core.data.model.Survey
import com.weltevia.android.core.data.model.Taggable
import com.weltevia.android.core.data.model.Trainer
import com.weltevia.android.core.data.model.TrainerHome
import com.weltevia.android.core.data.model.TrainerV2
import com.weltevia.android.core.data.model.TrendingSearchTerms
import com.weltevia.android.core.data.model.UserAnswersResponse
import com.weltevia.android.core.data.model.UserRecommendations
import com.weltevia.android.core.data.model.UserStat
import com.weltevia.android.core.data.model.ValidateWorkouts
import com.weltevia.android.core.data.model.VisitIds
import com.weltevia.android.core.data.model.Visitor
import com.weltevia.android.core.data.model.VisualGuideMoves
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.model.WorkoutHistoryResponse
import com.weltevia.android.core.data.model.WorkoutList
import com.weltevia.android.core.data.model.ediplan.EditPlanResponse
import com.weltevia.android.core.data.model.ediplan.PlanFormResponse
import com.weltevia.android.core.data.model.ediplan.PlanItemsResponse
import com.weltevia.android.core.data.model.ediplan.PlanResponse
import com.weltevia.android.core.data.model.ediplan.TemplateResponse
import com.weltevia.android.core.data.model.onboarding.ApptivMetadata
import com.weltevia.android.core.data.room.community.Comments
import com.weltevia.android.core.data.room.community.CommunityFeedResponse
import com.weltevia.android.core.data.room.community.Feed
import com.weltevia.android.core.data.room.community.FeedItem
import com.weltevia.android.core.data.room.community.FeedItemSingle
import com.weltevia.android.core.data.room.community.Notifications
import com.weltevia.android.core.data.room.community.SingleId
import com.weltevia.android.core.data.room.community.UserFeedProfile
import com.weltevia.android.core.data.room.user.data.WelteviaUser
import com.weltevia.android.features.recommendations.DailyRecommendations

import io.reactivex.Completable
import io.reactivex.Single

import org.joda.time.DateTime

import retrofit2.http.Path

/**
 * Every member is abstract apart from the argument defaults of getWorkoutHistory, so an
 * implementing class decides how each call is carried out, and adding a member here breaks every
 * implementation until it supplies that member too.
 */
interface ApiService {

    fun metadata(): Single<ApptivMetadata>

    fun getVisitIds(count: Int): Single<VisitIds>

    fun getVisitor(): Single<Visitor>

    fun getCollections(): Single<Home>

    fun getCarouselV4(): Single<CarouselPlans>

    fun getClass(
            classId: String
    ): Single<WorkoutClass>

    /**
     * Declared as a read-only property, so Kotlin code reads it without parentheses and Java code
     * sees getTrainers(); each read goes through that getter, as with the other val members here.
     */
    val trainers: Single<List<Trainer>>

    fun getTrainersV2(): Single<List<TrainerV2>>

    fun getTrainerDetailV2(@Path("trainerId") trainerId: String): Single<TrainerV2>

    val trainersHome: Single<TrainerHome>

    fun getTrainerDetail(
            trainerId: String
    ): Single<Trainer>

    fun getTrainerClasses(
            trainerId: String
    ): Single<WorkoutList>

    fun getEarlyEnd(
            classId: String
    ): Single<WorkoutList>

    fun getSidebar(): Single<Sidebar>

    fun validateOfflineWorkouts(offlineWorkouts: ValidateWorkouts):Single<List<String>>

    /**
     * This call and getOfflineInfoAlternate both return the same AudioInfo model for a class id;
     * this one selects by the isVideo flag, the other by an alternate stream genre string.
     */
    fun getOfflineInfo(
            clsId: String,
            isVideo: Boolean
    ): Single<AudioInfo>

    fun getOfflineInfoAlternate(
        clsId: String,
        alternateStreamGenre: String
    ): Single<AudioInfo>

    fun login(
            parameters: Map<String, String>
    ): Single<WelteviaUser>

    /**
     * Takes no arguments and returns a Completable, so a caller learns only whether the refresh
     * succeeded, and any token it refreshes has to be held by the implementation.
     */
    fun refreshOauthToken(): Completable

    fun updateOnDemand(
            parameters: Map<String, @JvmSuppressWildcards Any>
    ): Single<WelteviaUser>

    fun getUser(): Single<WelteviaUser>

    /**
     * Values are declared nullable, so a caller may put a key with null; what is sent for such a
     * key is left to the implementation.
     */
    fun updateProfile(
            params: Map<String, String?>
    ): Completable

    fun signUp(
            parameters: Map<String, String>
    ): Single<WelteviaUser>

    fun authAccount(
            account: String,
            params: Map<String, String>
    ): Completable

    fun removeAccount(
            account: String
    ): Completable

    fun getPastClasses(): Single<List<WorkoutClass>>

    fun getUserStats(): Single<UserStat>

    /**
     * Same wildcard suppression as updateOnDemand, so values of mixed types such as numbers and
     * strings fit in one map while the Java signature stays Map<String, Object>.
     */
    fun classTakenBatch(params: Map<String, @JvmSuppressWildcards Any>): Single<FinishedClassResponse>

    fun getTrainingPrograms(): Single<Home>

    fun getUserProgramsV2(): Single<Home>

    fun getNutrition(): Single<Home>

    fun sendDeviceId(
            parameters: Map<String, String>
    ): Completable

    fun getTrendingSearchTerms(): Single<TrendingSearchTerms>

    fun sendAffiliateId(
            parameters: Map<String, String>
    ): Completable

    fun getTaggables(
            bucketId: String
    ): Single<List<Taggable>>

    fun getSavedLists(): Single<List<SavedList>>

    fun getLogWorkoutData(): Single<LogWorkoutData>

    /**
     * The saved-list calls that follow identify a list by listId; adding takes a string map,
     * removing takes the workout id directly, and both return a SavedListOp rather than the
     * updated SavedList.
     */
    fun getSavedList(
            listId: String
    ): Single<SavedList>

    fun createNewList(
            param: Map<String, String>
    ): Single<SavedList>

    fun addWorkoutToList(
            listId: String,
            param: Map<String, String>
    ): Single<SavedListOp>

    fun removeWorkoutFromList(
            listId: String,
            workoutId: String
    ): Single<SavedListOp>

    fun editList(listId: String,
                 param: Map<String, String>
    ): Single<SavedList>

    fun deleteList(
            listId: String
    ): Completable

    /**
     * queryParameter may be null, and options maps each filter key to a list, so one key can carry
     * several values at once.
     */
    fun planWorkouts(
            queryParameter: String?,
            options: Map<String, List<String>>
    ): Single<BrowseAllResponse>

    fun getSearchResults(keyword: String): Single<List<WorkoutClass>>

    fun getSearchResultsV2(keyword: String): Single<SearchV2Response>

    fun getQuickFindResult(): Single<List<WorkoutClass>>

    val quickFindFilter: Single<QuickFindFilter>

    fun categoryFiltersV3(
        categoryId: String
    ): Single<CategoryFilters>

    /**
     * pageOffset is typed as a String rather than a number, and options has the same
     * one-key-to-many-values shape as in planWorkouts.
     */
    fun categoryV2(
            categoryId: String,
            options: Map<String, List<String>>,
            pageOffset: String
    ): Single<CategoryV2>

    fun category(
            categoryId: String
    ): Single<Category>

    /**
     * The three agenda calls take the day as a String, so any date formatting is the caller's job;
     * the calendar version returns a whole HealthCoachWeek, the other two a single
     * HealthCoachDailyAgenda.
     */
    fun getCalendarAgenda(
            day: String
    ): Single<HealthCoachWeek>

    fun getDailyAgenda(
            day: String
    ): Single<HealthCoachDailyAgenda>

    fun getDailyAgendaV2(
            day: String
    ): Single<HealthCoachDailyAgenda>

    fun scheduleWorkout(
            clsId: String,
            param: Map<String, String>
    ): Single<Schedule>

    /**
     * Removing a scheduled workout needs both the class id and the schedule id, whereas scheduling
     * needed only the class id plus a parameter map.
     */
    fun removeScheduleWorkout(
            clsId: String,
            scheduleId: String
    ): Completable

    fun setModalNotificationShown(
            type: String
    ): Completable

    fun migrateReminder(
        params: Map<String, @JvmSuppressWildcards Any>
    ): Completable

    fun getModalNotification(): Single<ModalNotification>

    fun getSpecificModalNotification(
            type: String
    ): Single<ModalNotification>

    fun getCommunityFeeds(): Single<CommunityFeedResponse>

    fun getContentList(
        type: String,
        id: String
    ): Single<SearchResultResponse>

    /**
     * Notification, feed and comment reads take a non-null String cursorId alongside their other
     * ids, so a caller must always supply some cursor value.
     */
    fun getNotifications(
            cursorId: String
    ): Single<Notifications>

    fun setNotificationRead(
            notificationId: String
    ): Completable

    fun getFeed(
            type: String,
            cursorId: String
    ): Single<Feed>

    fun getFeedGroup(
            groupId: String,
            feedGroup: String,
            cursorId: String
    ): Single<Feed>

    fun getUserFeed(
            userId: String,
            cursorId: String
    ): Single<Feed>

    /**
     * Posting returns a SingleId rather than the posted FeedItem; postActivityInGroup adds a feed
     * id and feed group and otherwise takes the same mixed-type map.
     */
    fun postActivity(
            params: Map<String, @JvmSuppressWildcards Any>
    ): Single<SingleId>

    fun postActivityInGroup(
            feedId: String,
            feedGroup: String,
            params: Map<String, @JvmSuppressWildcards Any>
    ): Single<SingleId>

    /**
     * Two pairs act on activities: updateUserActivity and deleteUserActivity use an activityId,
     * while editActivity and deleteActivity use an itemId; only editActivity returns the changed
     * FeedItem.
     */
    fun updateUserActivity(
            activityId: String,
            params: Map<String, String>
    ): Completable

    fun deleteUserActivity(
            activityId: String
    ): Completable

    fun reportActivity(
            itemId: String,
            params: Map<String, String>
    ): Completable

    fun editActivity(
            itemId: String,
            params: Map<String, @JvmSuppressWildcards Any>
    ): Single<FeedItem>

    fun deleteActivity(
            itemId: String
    ): Completable

    fun getComments(
            itemId: String,
            type: String,
            cursorId: String
    ): Single<Comments>

    fun getActivity(
            itemId: String
    ): Single<FeedItemSingle>

    fun postComment(
            itemId: String,
            params: Map<String, String>
    ): Single<SingleId>

    fun getFitnessProfile(): Single<FitnessProfile>

    fun getUserProfile(
            userId: String
    ): Single<UserFeedProfile>

    /**
     * Comment operations address a comment by the pair itemId and reactionId, and these signatures
     * accept neither id alone.
     */
    fun deleteComment(
            itemId: String,
            reactionId: String
    ): Completable

    fun editComment(
            itemId: String,
            reactionId: String,
            params: Map<String, String>
    ): Completable

    fun reportComment(
            itemId: String,
            reactionId: String,
            params: Map<String, String>
    ): Completable

    fun getDeepDiveData(type: String): Single<DeepDiveData>

    fun logUserActivity(params: Map<String, String>): Completable

    fun showRateApp(): Completable

    fun getDailyRecommendations(query: String): Single<DailyRecommendations>

    fun getFeatureFlags(): Single<FeatureFlags>

    fun getExperiments(): Single<Experiments>

    fun logExperimentExposure(params: Map<String, @JvmSuppressWildcards Any>): Completable

    val userWorkoutRecommendationsV1: Single<UserRecommendations>

    /**
     * The first home-feed version takes an includeReminder flag and returns a List<HomeView>; V2
     * and V3 take nothing and return the Home model also used by the collection calls.
     */
    fun getHomeFeed(includeReminder: Boolean): Single<List<HomeView>>

    fun getHomeFeedV2(): Single<Home>

    fun getHomeFeedV3(): Single<Home>

    fun getPlanTemplate(goalName: String, days: String): Single<TemplateResponse>

    fun getPlanItems(): Single<PlanItemsResponse>

    fun getPlanItemDetails(planItemId: String, day: String): Single<ItemDetailsResponse>

    /**
     * Both defaults are evaluated on each call that omits them, giving a window from one month
     * before now up to now; Joda's minusMonths clamps a day-of-month missing from the earlier
     * month to that month's last day. The two now() calls run one after the other, so the window
     * can be a few milliseconds longer than a month. Java callers get no defaults and must pass
     * both dates.
     */
    fun getWorkoutHistory(
        startDate: DateTime = DateTime.now().minusMonths(1),
        endDate: DateTime = DateTime.now()
    ): Single<WorkoutHistoryResponse>

    fun getClassMoves(workoutId: String): Single<VisualGuideMoves>

    fun getBadgeForCategory(versionApi: String,
                            categoryId: String): Single<BadgeCategory>

    fun getBadgeGlossary(glossaryId: String): Single<BadgeLevelResponse>

    fun getWorkoutBadges(
            workoutId: String,
            attributionId: String?,
            attributionType: String?
    ): Single<BadgesListResponse>

    /**
     * viewAsEarned is a nullable Boolean, so callers can pass true, false or null, and at this
     * level null is distinct from false.
     */
    fun getBadgeById(
            userId: String,
            badgeId: String,
            viewAsEarned: Boolean?
    ): Single<BadgeDetails>

    fun saveUserPlan(items: EditPlanResponse): Completable

    fun getUserPlanMenu(): Single<PlanFormResponse>

    fun getUserPlan(): Single<PlanResponse>

    fun getEarnedBadges(trigger: String): Single<BadgesListResponse>

    fun getOnboardingQuestionnaireV3(canEdit:Boolean, firstTime:Boolean): Single<Survey>

    fun sendOnboardingQuestionnaireFormV3(form: UserAnswersResponse): Completable

    /**
     * Program calls take a nullable userProgramProgressId, so the same program can be requested
     * with or without a progress id; getProgramV2Workouts also needs a non-null challengeId, while
     * its bucketId may be null.
     */
    fun getProgramV2Info(
            programId: String,
            userProgramProgressId: String?
    ): Single<ProgramInfo>

    fun getProgramV2Workouts(
            programId: String,
            challengeId: String,
            bucketId: String?,
            userProgramProgressId: String?
    ): Single<ProgramWorkouts>

    fun getProgramV2ById(
            programId: String,
            userProgramProgressId: String?
    ): Single<ProgramDetailsV2Response>

    val programsSuggestions: Single<SuggestPrograms>

    fun setNotificationsSeen(): Completable

    fun referralDetailsShown(): Completable

    /**
     * Joining a program sends its chosen days as a ProgramDays object; group challenges have a V1
     * join with no days and a second join that takes ChallengeDays.
     */
    fun joinProgram(
            programId: String,
            days: ProgramDays
    ): Completable

    fun joinGroupChallengeV1(groupChallengeId: String): Completable

    fun joinGroupChallenge(
            groupChallengeId: String,
            days: ChallengeDays
    ): Completable

    fun quitGroupChallenge(groupChallengeId: String): Completable

    /**
     * Int values map to java.lang.Integer, a final class, so unlike the Any maps this map needs no
     * wildcard suppression.
     */
    fun shownCelebration(programId: String, params: Map<String, Int> ): Completable

    fun endProgram(programId: String): Completable

    fun getActivePrograms(): Single<ActiveProgramsAndChallengeData>

    fun getReferralDetails(): Single<ReferralDetails>

    fun getReferralContent(type: String): Single<ReferralContent>

    fun sendReferralEmail(content: ReferralEmailContent): Single<ReferralEmailSendResponse>

    fun getUserBadges(
            userId: String
    ): Single<BadgesResponse>

    fun setBadgesSeen(
            badgesIds: BadgesSeen
    ): Completable

    fun getStickers(): Single<Stickers>

    fun getDailyStreak(): Single<DailyStreak>

    /**
     * The V2 group-challenge calls reuse the program models ProgramInfo and
     * ProgramDetailsV2Response, keyed here by a nullable bucketId instead of a progress id.
     */
    fun getGroupChallengeV2Info(
            challengeId: String,
            bucketId: String?
    ): Single<ProgramInfo>

    fun getGroupChallengeV2ById(
            programId: String,
            bucketId: String?
    ): Single<ProgramDetailsV2Response>

    fun getGroupChallenge(
            groupChallengeId: String,
            bucketId: String?
    ): Single<ChallengeDetail>

    fun getGroupChallengeTeams(
            groupId: String,
            bucketId: String?
    ): Single<ChallengeTeams>

    fun getChallengeTeamMembers(
            groupId: String,
            teamId: String
    ): Single<GroupMembers>

    fun getSubScreenV4(): Single<SubscribeScreen>

    /**
     * A property of the same SubscribeScreen type that getSubScreenV4 returns; the deeplink
     * variant below takes a nullable promoId and returns its own type.
     */
    val timedOffer: Single<SubscribeScreen>

    fun getSubScreenDeeplink(
            promoId: String?
    ): Single<SubscribeScreenDeeplink>

    fun getPreviousGroupChallenges(): Single<PreviousChallengesResponse>

    fun getProfilePrompt(): Single<ProfilePrompt>
}
