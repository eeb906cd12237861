/*
 * Declares the HTTP API that the app's data layer calls, as a Retrofit interface whose
 * implementation Retrofit generates at runtime from the annotations. Each method maps to one
 * endpoint. Reads return an RxJava Single that emits the decoded response body or an error, and
 * writes return a Completable that ignores the body. Callers must build this interface through a
 * Retrofit instance that has an RxJava call adapter and a JSON converter; the request only goes
 * out when the returned stream is subscribed. Many endpoints come in versioned or Wl variants, and
 * the caller picks which one to use.
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.ActiveProgramsAndChallengeData
import com.weltevia.android.core.data.model.AudioInfoRaw
import com.weltevia.android.core.data.model.BadgeCategory
import com.weltevia.android.core.data.model.BadgeDetails
import com.weltevia.android.core.data.model.BadgeLevelResponse
import com.weltevia.android.core.data.model.BadgesListResponse
import com.weltevia.android.core.data.model.BadgesResponse
import com.weltevia.android.core.data.model.BadgesSeen
import com.weltevia.android.core.data.model.BrowseAllResponseRaw
import com.weltevia.android.core.data.model.CarouselPlans
import com.weltevia.android.core.data.model.Category
import com.weltevia.android.core.data.model.CategoryFilters
import com.weltevia.android.core.data.model.CategoryV2
import com.weltevia.android.core.data.model.ChallengeDays
import com.weltevia.android.core.data.model.ChallengeDetailRaw
import com.weltevia.android.core.data.model.ChallengeTeams
import com.weltevia.android.core.data.model.DailyStreak
import com.weltevia.android.core.data.model.DeepDiveDataRaw
import com.weltevia.android.core.data.model.Experiments
import com.weltevia.android.core.data.model.FeatureFlags
import com.weltevia.android.core.data.model.FinishedClassResponse
import com.weltevia.android.core.data.model.FitnessProfileResponse
import com.weltevia.android.core.data.model.GroupMembers
import com.weltevia.android.core.data.model.HealthCoachDailyAgendaRaw
import com.weltevia.android.core.data.model.HealthCoachWeek
import com.weltevia.android.core.data.model.HomeRaw
import com.weltevia.android.core.data.model.HomeViewRaw
import com.weltevia.android.core.data.model.ItemDetailsResponse
import com.weltevia.android.core.data.model.LogWorkoutData
import com.weltevia.android.core.data.model.ModalNotification
import com.weltevia.android.core.data.model.PreviousChallengesResponse
import com.weltevia.android.core.data.model.ProfilePromptRaw
import com.weltevia.android.core.data.model.ProgramDays
import com.weltevia.android.core.data.model.ProgramDetailsV2Response
import com.weltevia.android.core.data.model.ProgramInfo
import com.weltevia.android.core.data.model.ProgramWorkouts
import com.weltevia.android.core.data.model.QuestionnarieV2RawResponse
import com.weltevia.android.core.data.model.QuickFindFilterRaw
import com.weltevia.android.core.data.model.QuickFindResultsRaw
import com.weltevia.android.core.data.model.ReferralContentRaw
import com.weltevia.android.core.data.model.ReferralDetails
import com.weltevia.android.core.data.model.ReferralEmailContent
import com.weltevia.android.core.data.model.ReferralEmailSendResponse
import com.weltevia.android.core.data.model.SavedListOpRaw
import com.weltevia.android.core.data.model.SavedListRaw
import com.weltevia.android.core.data.model.Schedule
import com.weltevia.android.core.data.model.SearchResultResponseRaw
import com.weltevia.android.core.data.model.SearchResults
import com.weltevia.android.core.data.model.SearchV2Response
import com.weltevia.android.core.data.model.Sidebar
import com.weltevia.android.core.data.model.Stickers
import com.weltevia.android.core.data.model.SubscribeScreen
import com.weltevia.android.core.data.model.SubscribeScreenDeeplink
import com.weltevia.android.core.data.model.SuggestPrograms
import com.weltevia.android.core.data.model.TaggableRaw
import com.weltevia.android.core.data.model.Trainer
import com.weltevia.android.core.data.model.TrainerHome
import com.weltevia.android.core.data.model.TrainerRaw
import com.weltevia.android.core.data.model.TrainerV2
import com.weltevia.android.core.data.model.TrainerV2Raw
import com.weltevia.android.core.data.model.TrendingSearchTerms
import com.weltevia.android.core.data.model.UserAnswersResponse
import com.weltevia.android.core.data.model.UserRecommendationsRaw
import com.weltevia.android.core.data.model.UserStatRaw
import com.weltevia.android.core.data.model.ValidateWorkouts
import com.weltevia.android.core.data.model.VisitIds
import com.weltevia.android.core.data.model.Visitor
import com.weltevia.android.core.data.model.VisualGuideMoves
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.model.WorkoutClassRaw
import com.weltevia.android.core.data.model.WorkoutHistoryResponseRaw
import com.weltevia.android.core.data.model.WorkoutList
import com.weltevia.android.core.data.model.ediplan.EditPlanResponse
import com.weltevia.android.core.data.model.ediplan.PlanFormResponseRaw
import com.weltevia.android.core.data.model.ediplan.PlanItemsResponseRaw
import com.weltevia.android.core.data.model.ediplan.PlanResponseRaw
import com.weltevia.android.core.data.model.ediplan.TemplateResponse
import com.weltevia.android.core.data.model.onboarding.ApptivMetadata
import com.weltevia.android.core.data.room.community.Comments
import com.weltevia.android.core.data.room.community.CommunityFeedResponse
import com.weltevia.android.core.data.room.community.Feed
import com.weltevia.android.core.data.room.community.FeedItem
import com.weltevia.android.core.data.room.community.FeedItemSingle
import com.weltevia.android.core.data.room.community.NotificationsRaw
import com.weltevia.android.core.data.room.community.SingleId
import com.weltevia.android.core.data.room.community.UserFeedProfile
import com.weltevia.android.core.data.room.user.data.WelteviaUser
import com.weltevia.android.features.recommendations.DailyRecommendationsRaw

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface RawApiService {

    /**
     * The path has no version prefix and no parameters, and the result decodes into the same
     * HomeRaw type as the versioned home endpoints, so callers can swap one for the other.
     */
    @GET("mock_home_v4")
    fun getHomeFeedMocked(): Single<HomeRaw>

    /**
     * The map is serialized as a flat JSON object of string fields. The response is the full
     * WelteviaUser, so sign-up and login both produce the same user model.
     */
    @POST("signup")
    fun signUp(@Body parameters: Map<String, String>): Single<WelteviaUser>

    /**
     * Same body and response shape as signUp, but under the v1 prefix.
     */
    @POST("v1/signup")
    fun signUpWl(@Body parameters: Map<String, String>): Single<WelteviaUser>

    @POST("login")
    fun login(@Body parameters: Map<String, String>): Single<WelteviaUser>

    /**
     * Same contract as login under the v1 prefix; the caller chooses between the two.
     */
    @POST("v1/login")
    fun loginWl(@Body parameters: Map<String, String>): Single<WelteviaUser>

    @GET("v1/user")
    fun getUser(): Single<WelteviaUser>

    /**
     * The Boolean is sent as the includeReminder query parameter. Unlike the newer home endpoints,
     * this one decodes into a list of HomeViewRaw instead of one HomeRaw.
     */
    @GET("v1/user/home")
    fun getHomeFeed(@Query("includeReminder") includeReminder: Boolean): Single<List<HomeViewRaw>>

    @GET("v2/user/home")
    fun getHomeFeedV2(): Single<HomeRaw>

    /**
     * The method is named V3 but requests the v4 path; it decodes into HomeRaw like getHomeFeedV2.
     */
    @GET("v4/user/home")
    fun getHomeFeedV3(): Single<HomeRaw>

    @GET("v1/browse")
    fun getHomeFeedWl(): Single<HomeRaw>

    @GET("v1/magazine/categories/nutrition")
    fun getNutrition(): Single<HomeRaw>

    @GET
    fun planWorkouts(@Url url: String): Single<BrowseAllResponseRaw>

    /**
     * Like planWorkouts, the caller supplies the full URL, and only the response type differs.
     */
    @GET
    fun categoryV2(@Url url: String): Single<CategoryV2>

    @GET("metadata")
    fun metadata(): Single<ApptivMetadata>

    @GET("v1/metadata")
    fun metadataWl(): Single<ApptivMetadata>

    @GET("v1/category/{id}")
    fun category(@Path("id") categoryId: String): Single<Category>

    @GET("v2/category/{id}/filters")
    fun categoryFiltersV2(@Path("id") categoryId: String): Single<CategoryFilters>

    /**
     * v1, v2 and v3 of the filters endpoint all decode into CategoryFilters, so their bodies must
     * stay compatible with that one model.
     */
    @GET("v3/category/{id}/filters")
    fun categoryFiltersV3(@Path("id") categoryId: String): Single<CategoryFilters>

    @GET("v1/category/{id}/filters")
    fun categoryFiltersWl(@Path("id") categoryId: String): Single<CategoryFilters>

    /**
     * canEdit is always sent, as a true or false query parameter.
     */
    @GET("v3/user/onboardingQuestionnaire")
    fun getOnboardingQuestionnaireV3(@Query("canEdit") canEdit: Boolean): Single<QuestionnarieV2RawResponse>

    /**
     * A null userProgramProgressId drops the query parameter, so the server receives only the
     * program id.
     */
    @GET("v2/user/programs/{programId}")
    fun getProgramV2ById(@Path("programId") programId: String, @Query("userProgramProgressId") userProgramProgressId: String?): Single<ProgramDetailsV2Response>

    @GET("v2/user/programs/{programId}/info")
    fun getProgramV2Info(@Path("programId") programId: String, @Query("userProgramProgressId") userProgramProgressId: String?): Single<ProgramInfo>

    /**
     * Each of the three optional ids is added only when it is non-null. For example, passing only
     * bucketId "b1" gives v2/user/programs/{programId}/workouts?bucketId=b1.
     */
    @GET("v2/user/programs/{programId}/workouts")
    fun getProgramV2Workouts(@Path("programId") programId: String,
                             @Query("challengeId") challengeId: String?,
                             @Query("bucketId") bucketId: String?,
                             @Query("userProgramProgressId") userProgramProgressId: String?): Single<ProgramWorkouts>

    /**
     * This shares ProgramDetailsV2Response with getProgramV2ById, so a group challenge and a
     * program can be shown through the same model.
     */
    @GET("v2/user/groupChallenge/{challengeId}")
    fun getGroupChallengeV2ById(@Path("challengeId") challengeId: String,
                                @Query("bucketId") bucketId: String?): Single<ProgramDetailsV2Response>

    @GET("v2/user/groupChallenge/{challengeId}/info")
    fun getGroupChallengeV2Info(@Path("challengeId") challengeId: String,
                                @Query("bucketId") bucketId: String?): Single<ProgramInfo>

    /**
     * The body is the ValidateWorkouts object and the reply is a plain list of strings.
     */
    @POST("v1/class/batch/validate")
    fun validateOfflineWorkouts(@Body offlineWorkouts: ValidateWorkouts): Single<List<String>>

    @POST("v1/class/batch/taken")
    fun classTakenBatch(@Body taken: @JvmSuppressWildcards Map<String, Any>): Single<FinishedClassResponse>

    /**
     * The caller passes the full recommendations URL.
     */
    @GET
    fun getDailyRecommendations(@Url url: String): Single<DailyRecommendationsRaw>

    @GET("v1/user/stats")
    fun getUserStatsWl(): Single<UserStatRaw>

    @GET("v3/user/stats")
    fun getUserStats(): Single<UserStatRaw>

    /**
     * The leading "/" makes this path resolve from the host root, not under the base URL's path.
     */
    @GET("/mock_stats")
    fun getMockedStats(): Single<UserStatRaw>

    @GET("v1/trainers/{trainerId}/classes")
    fun getTrainerClasses(@Path("trainerId") trainerId: String): Single<WorkoutList>

    @GET("v1/trainers/{trainerId}")
    fun getTrainerDetail(@Path("trainerId") trainerId: String): Single<Trainer>

    /**
     * v1 decodes into Trainer and v2 into TrainerV2, so the two versions are not interchangeable
     * for callers.
     */
    @GET("v2/trainers/{trainerId}")
    fun getTrainerDetailsV2(@Path("trainerId") trainerId: String): Single<TrainerV2>

    @GET("v1/trainers")
    fun getTrainers(): Single<List<TrainerRaw>>

    @GET("v2/trainers")
    fun getTrainersV2(): Single<List<TrainerV2Raw>>

    /**
     * Removing and authorizing a connected account use the same path and differ only in HTTP
     * method. The PUT carries a string map as its body.
     */
    @DELETE("v1/user/connectedAccounts/{account}")
    fun removeAccount(@Path("account") account: String): Completable

    @PUT("v1/user/connectedAccounts/{account}")
    fun authAccount(@Path("account") account: String, @Body params: Map<String, String>): Completable

    @GET("v1/ids/visitor")
    fun getVisitor(): Single<Visitor>

    /**
     * count is sent as an integer query parameter.
     */
    @GET("v1/ids/visit")
    fun getVisitIds(@Query("count") count: Int): Single<VisitIds>

    /**
     * The value type is String?, so null entries can reach the JSON body; whether they are written
     * out depends on the converter's null handling.
     */
    @PUT("v1/user/profile")
    fun updateProfile(@Body params: Map<String, String?>): Completable

    @GET("v1/user/fitnessProfile")
    fun getFitnessProfile(): Single<FitnessProfileResponse>

    @GET("v1/user/profile/prompt")
    fun getProfilePrompt(): Single<ProfilePromptRaw>

    @POST("v1/user/logExposure")
    fun logExperimentExposure(@Body experimentParam: @JvmSuppressWildcards Map<String, Any>): Completable

    @GET("v1/user/notificationModal")
    fun getModalNotification(): Single<ModalNotification>

    /**
     * The version argument fills the {type} placeholder, because Retrofit binds by the annotation
     * name, not by the Kotlin parameter name.
     */
    @GET("v1/user/notificationModal/{type}")
    fun getSpecificModalNotification(@Path("type") version: String): Single<ModalNotification>

    @POST("v1/user/notificationModal/shown/{type}")
    fun setModalNotificationShown(@Path("type") version: String): Completable

    /**
     * The ProgramDays object is serialized as the JSON body of the start request.
     */
    @POST("v1/user/programs/{programId}/start")
    fun joinProgram(@Path("programId") programId: String, @Body params: ProgramDays): Completable

    @POST("v1/user/programs/{programId}/end")
    fun endProgram(@Path("programId") programId: String): Completable

    /**
     * The body is a map of string keys to Int values.
     */
    @POST("v1/user/programs/{programId}/shownCelebration")
    fun shownCelebration(@Path("programId") programId: String, @Body shownCelebration: Map<String, Int>): Completable

    /**
     * Shares its path shape with getGroupChallengeTeams. Both add bucketId only when it is
     * non-null.
     */
    @GET("v1/user/groupChallenge/{groupChallenge}")
    fun getGroupChallenge(@Path("groupChallenge") groupChallenge: String,
                          @Query("bucketId") bucketId: String?): Single<ChallengeDetailRaw>

    @GET("v1/user/groupChallenge/{groupChallenge}/teams")
    fun getGroupChallengeTeams(@Path("groupChallenge") groupChallenge: String,
                               @Query("bucketId") bucketId: String?): Single<ChallengeTeams>

    /**
     * Unlike the other group challenge calls, teamId is a non-null String, so it is always sent.
     */
    @GET("v2/user/groupChallenge/{groupId}/members")
    fun getChallengeTeamMembers(@Path("groupId") groupId: String,
                                @Query("teamId") teamId: String): Single<GroupMembers>

    /**
     * v1 join posts with no body, while v3 sends a ChallengeDays body.
     */
    @POST("v1/user/groupChallenge/{groupChallenge}/join")
    fun joinGroupChallengeV1(@Path("groupChallenge") groupChallenge: String): Completable

    @POST("v3/user/groupChallenge/{groupChallenge}/join")
    fun joinGroupChallenge(@Path("groupChallenge") groupChallenge: String,
                           @Body params: ChallengeDays): Completable

    @POST("v1/user/groupChallenge/{groupChallenge}/quit")
    fun quitGroupChallenge(@Path("groupChallenge") groupChallenge: String): Completable

    /**
     * The activityID argument fills {activityId}. Update, delete and log differ only in HTTP
     * method and in whether the id is in the path.
     */
    @PUT("v1/user/activity/{activityId}")
    fun updateUserActivity(@Path("activityId") activityID: String, @Body activity: Map<String, String>): Completable

    @DELETE("v1/user/activity/{activityId}")
    fun deleteUserActivity(@Path("activityId") activity: String): Completable

    @POST("v1/user/activity")
    fun logUserActivity(@Body activity: Map<String, String>): Completable

    @GET("v1/sidebar")
    fun getSideBar(): Single<Sidebar>

    @GET("v1/user/previousGroupChallenges")
    fun getPreviousGroupChallenges(): Single<PreviousChallengesResponse>

    /**
     * The two analytics endpoints differ only by the v1 prefix.
     */
    @PUT("user/analytics")
    fun sendDeviceId(@Body params: Map<String, String>): Completable

    @PUT("v1/user/analytics")
    fun sendDeviceIdWl(@Body params: Map<String, String>): Completable

    @GET("v1/class/{id}")
    fun getClass(@Path("id") classId: String): Single<WorkoutClass>

    @GET("v1/class/{id}/moves")
    fun getClassMoves(@Path("id") classId: String): Single<VisualGuideMoves>

    @GET("v1/user/classes/finished")
    fun getPastClasses(): Single<List<WorkoutClassRaw>>

    /**
     * Unlike most writes this returns the updated WelteviaUser rather than a Completable, so the
     * caller gets the user state after the purchase update.
     */
    @PUT("v1/purchase/android")
    fun updateOnDemand(@Body params: @JvmSuppressWildcards Map<String, Any>): Single<WelteviaUser>

    @GET("v1/recommendations/postWorkout/{id}")
    fun getEarlyEnd(@Path("id") classId: String): Single<WorkoutList>

    @GET("v1/user/badges/earned")
    fun getEarnedBadges(@Query("trigger") triggerEvent: String): Single<BadgesListResponse>

    /**
     * Both attribution values are optional query parameters and are left out when null.
     */
    @GET("v1/user/class/{workoutId}/badges")
    fun getWorkoutBadges(@Path("workoutId") workoutId: String,
                         @Query("attributionId") attributionId: String?,
                         @Query("attributionType") attributionType: String?): Single<BadgesListResponse>

    @GET("v1/badges/glossary/{glossaryId}")
    fun getBadgeGlossary(@Path("glossaryId") glossaryId: String): Single<BadgeLevelResponse>

    @PUT("v1/user/badges/seen")
    fun setBadgesSeen(@Body badgesIds: BadgesSeen): Completable

    @GET("v1/user/{userId}/badges")
    fun getUserBadges(@Path("userId") userId: String): Single<BadgesResponse>

    /**
     * viewAsEarned is a nullable Boolean. When it is null the parameter is omitted, and otherwise
     * it is sent as true or false.
     */
    @GET("v1/user/{userId}/badges/{badgeId}")
    fun getBadgeById(@Path("userId") userId: String,
                     @Path("badgeId") badgeId: String,
                     @Query("viewAsEarned") viewAsEarned: Boolean?): Single<BadgeDetails>

    /**
     * The API version itself is a path argument. Because path values are encoded, it must be a
     * single segment; a value such as "v1" gives v1/category/{categoryId}/badge.
     */
    @GET("{versionApi}/category/{categoryId}/badge")
    fun getBadgeForCategory(@Path("versionApi") versionApi: String, @Path("categoryId") categoryId: String): Single<BadgeCategory>

    /**
     * getCarouselV4 and getSubScreenV4 request the identical path and decode the same body into
     * different models, CarouselPlans and SubscribeScreen.
     */
    @GET("v4/user/subscriptionScreen/carouselPlans")
    fun getCarouselV4(): Single<CarouselPlans>

    @GET("v4/user/subscriptionScreen/carouselPlans")
    fun getSubScreenV4(): Single<SubscribeScreen>

    @GET("v4/user/subscriptionScreen/timedOffer")
    fun getTimedOffer(): Single<SubscribeScreen>

    /**
     * promoId is added only when it is non-null.
     */
    @GET("v4/user/subscriptionScreen/deeplink")
    fun getSubScreenDeeplink(@Query("promoId") promoId: String?): Single<SubscribeScreenDeeplink>

    @GET("v2/class/{id}/audio")
    fun getOfflineInfoAudio(@Path("id") id: String): Single<AudioInfoRaw>

    /**
     * Same path as getOfflineInfoAudio, with the extra alternateStreamGenre query parameter, which
     * is always sent.
     */
    @GET("v2/class/{id}/audio")
    fun getOfflineInfoAudioAlternate(@Path("id") id: String, @Query("alternateStreamGenre") alternateStreamGenre: String): Single<AudioInfoRaw>

    @GET("mock_offline_video_info")
    fun getOfflineInfoVideoMock(): Single<AudioInfoRaw>

    /**
     * quality is a required query parameter. The result uses the same AudioInfoRaw model as the
     * audio endpoints.
     */
    @GET("v1/class/{id}/video")
    fun getOfflineInfoVideo(@Path("id") id: String, @Query("quality") quality: String): Single<AudioInfoRaw>

    /**
     * Both the class id and the schedule id are path segments, and scheduleWorkout returns the
     * Schedule that the later delete needs.
     */
    @DELETE("v1/user/class/{id}/schedule/{schedule_id}")
    fun removeScheduleWorkout(@Path("id") classId: String, @Path("schedule_id") scheduleId: String): Completable

    @POST("v1/user/class/{id}/schedule")
    fun scheduleWorkout(@Path("id") classId: String, @Body params: Map<String, String>): Single<Schedule>

    @GET("v1/workoutTypes/config")
    fun getLogWorkoutData(): Single<LogWorkoutData>

    /**
     * Both dates are sent as plain strings, so their format is set by the caller.
     */
    @GET("v1/user/history")
    fun getWorkoutHistory(@Query("startDate") startDate: String, @Query("endDate") endDate: String): Single<WorkoutHistoryResponseRaw>

    /**
     * A leading-slash path that resolves from the host root.
     */
    @GET("/mock_history_heavy")
    fun getWorkoutHistoryMock(): Single<WorkoutHistoryResponseRaw>

    @POST("v1/user/affiliateMarketingInfo")
    fun sendAffiliateId(@Body params: Map<String, String>): Completable

    /**
     * Creating, editing and fetching a list all return SavedListRaw. Adding or removing a workout
     * returns the lighter SavedListOpRaw.
     */
    @POST("v1/user/savedLists")
    fun createNewList(@Body params: Map<String, String>): Single<SavedListRaw>

    @POST("v1/user/savedLists/{listId}/workouts")
    fun addWorkoutToList(@Path("listId") listId: String, @Body classId: Map<String, String>): Single<SavedListOpRaw>

    @DELETE("v1/user/savedLists/{listId}/workouts/{workoutId}")
    fun removeWorkoutFromList(@Path("listId") listId: String, @Path("workoutId") workoutId: String): Single<SavedListOpRaw>

    @PUT("v1/user/savedLists/{listId}")
    fun editList(@Path("listId") listId: String, @Body info: Map<String, String>): Single<SavedListRaw>

    @DELETE("v1/user/savedLists/{listId}")
    fun deleteList(@Path("listId") listId: String): Completable

    @GET("v1/user/savedLists/{listId}")
    fun getSavedList(@Path("listId") listId: String): Single<SavedListRaw>

    @GET("v1/user/savedLists")
    fun getSavedLists(): Single<List<SavedListRaw>>

    /**
     * The "/api/..." path is absolute from the host root, so it is not affected by any path in the
     * base URL.
     */
    @GET("/api/v2/user/activePrograms")
    fun getActivePrograms(): Single<ActiveProgramsAndChallengeData>

    @GET("v1/quickfind/filters")
    fun getQuickFindFilter(): Single<QuickFindFilterRaw>

    /**
     * No filter arguments are passed; the request carries only what the client's own interceptors
     * or base URL add.
     */
    @GET("v1/quickfind/search")
    fun getQuickFindResult(): Single<QuickFindResultsRaw>

    /**
     * Same path as getSearchResultsWl, but the body decodes into SearchResults instead of
     * SearchV2Response.
     */
    @GET("v1/search")
    fun getSearchResults(@Query("keywords") keywords: String): Single<SearchResults>

    @GET("v1/trainers/home")
    fun getTrainersHome(): Single<TrainerHome>

    /**
     * The static query type=collection is part of the relative URL and is sent on every call.
     */
    @GET("v1/user/programs?type=collection")
    fun getCollections(): Single<HomeRaw>

    @GET("v2/user/programs")
    fun getUserProgramsV2(): Single<HomeRaw>

    @GET("v1/user/programs")
    fun getTrainingPrograms(): Single<HomeRaw>

    @GET("v1/user/workoutRecommendations")
    fun getUserWorkoutRecommendationsV1(): Single<UserRecommendationsRaw>

    /**
     * cursorId is non-null and always sent. The same cursor parameter pages the community feed and
     * comment calls below.
     */
    @GET("v1/notifications")
    fun getNotifications(@Query("cursorId") cursorId: String): Single<NotificationsRaw>

    @POST("v1/user/reminder/update")
    fun migrateReminder(@Body params: @JvmSuppressWildcards Map<String, Any?>): Completable

    @POST("v1/user/referralDetailsShown")
    fun referralDetailsShown(): Completable

    /**
     * This is a POST that carries only a type query parameter and an empty body.
     */
    @POST("v1/user/referralContent")
    fun getReferralContent(@Query("type") type: String): Single<ReferralContentRaw>

    @POST("v1/user/referralEmail")
    fun sendReferralEmail(@Body content: ReferralEmailContent): Single<ReferralEmailSendResponse>

    /**
     * The request sends no body and returns nothing.
     */
    @POST("v1/user/refreshToken")
    fun refreshOauthToken(): Completable

    @GET("v1/user/stickers")
    fun getStickers(): Single<Stickers>

    @GET("v1/user/referralDetails")
    fun getReferralDetails(): Single<ReferralDetails>

    @GET("v1/user/experiments")
    fun getExperiments(): Single<Experiments>

    @GET("v1/user/featureFlags")
    fun getFeatureFlags(): Single<FeatureFlags>

    @POST("v1/user/showRateApp")
    fun showRateApp(): Completable

    @GET("v1/community/feeds")
    fun getCommunityFeeds(): Single<CommunityFeedResponse>

    @GET("v1/community/feed/{type}")
    fun getFeed(@Path("type") feedId: String, @Query("cursorId") cursorId: String): Single<Feed>

    /**
     * The path lists feedGroup before groupId, but the parameters are declared in the opposite
     * order. Binding is by name, so the order does not matter.
     */
    @GET("v1/community/feed/{feedGroup}/{groupId}")
    fun getFeedGroup(@Path("groupId") groupId: String,
                     @Path("feedGroup") feedGroup: String,
                     @Query("cursorId") cursorId: String): Single<Feed>

    @GET("v1/community/feed/user/{userId}")
    fun getUserFeed(@Path("userId") userId: String, @Query("cursorId") cursorId: String): Single<Feed>

    /**
     * All three values are sent, the item id in the path and type and cursorId as query
     * parameters.
     */
    @GET("v1/community/feed/items/{itemId}/reactions")
    fun getComments(@Path("itemId") itemId: String,
                    @Query("type") type: String,
                    @Query("cursorId") cursorId: String): Single<Comments>

    @GET("v1/community/feed/items/{itemId}")
    fun getActivity(@Path("itemId") itemId: String): Single<FeedItemSingle>

    @GET("v1/user/{userId}/profile")
    fun getUserProfile(@Path("userId") userId: String): Single<UserFeedProfile>

    @GET("v1/community/taggables")
    fun getTaggables(@Query("bucketId") bucketId: String): Single<List<TaggableRaw>>

    @GET("v1/user/activity/dailystreak")
    fun getDailyStreak(): Single<DailyStreak>

    /**
     * The v2 and v1 stats-by-type endpoints share DeepDiveDataRaw.
     */
    @GET("v2/user/stats/{type}")
    fun getDeepDiveData(@Path("type") type: String): Single<DeepDiveDataRaw>

    @GET("v1/user/stats/{type}")
    fun getDeepDiveDataWl(@Path("type") type: String): Single<DeepDiveDataRaw>

    @GET("v1/user/programs/suggestions")
    fun getProgramsSuggestions(): Single<SuggestPrograms>

    /**
     * day is a required string query parameter, and its format is left to the caller.
     */
    @GET("v1/user/plan/items/{planItemId}")
    fun getPlanItemDetails(@Path("planItemId") planItemId: String, @Query("day") day: String): Single<ItemDetailsResponse>

    @GET("v1/coach/planItems")
    fun getPlanItems(): Single<PlanItemsResponseRaw>

    /**
     * Absolute from the host root, like getActivePrograms. Both goalName and days are required.
     */
    @GET("/api/v1/coach/planTemplate")
    fun getPlanTemplate(@Query("goalName") goalName: String, @Query("days") days: String): Single<TemplateResponse>

    @GET("v1/coach/planMenu")
    fun getUserPlanMenu(): Single<PlanFormResponseRaw>

    @GET("v1/user/plan")
    fun getUserPlan(): Single<PlanResponseRaw>

    /**
     * The edited plan is posted back as an EditPlanResponse body.
     */
    @POST("v1/user/plan")
    fun saveUserPlan(@Body userPlan: EditPlanResponse): Completable

    @POST("v3/user/onboardingQuestionnaire/answers")
    fun sendOnboardingQuestionnaireFormV3(@Body response: UserAnswersResponse): Completable

    @POST("v1/notifications/{notificationId}/read")
    fun setNotificationRead(@Path("notificationId") notificationId: String): Completable

    @POST("v1/notifications/seen")
    fun setNotificationsSeen(): Completable

    @GET("v1/coach/agenda/daily")
    fun getDailyAgenda(@Query("day") day: String): Single<HealthCoachDailyAgendaRaw>

    /**
     * Same day parameter and response model as the v1 daily agenda.
     */
    @GET("v2/coach/agenda/daily")
    fun getDailyAgendaV2(@Query("day") day: String): Single<HealthCoachDailyAgendaRaw>

    @GET("v1/coach/calendar")
    fun getCalendarAgenda(@Query("day") day: String): Single<HealthCoachWeek>

    /**
     * type is always sent, and id is added only when it is non-null.
     */
    @GET("v1/content")
    fun getContentList(@Query("type") type: String, @Query("id") id: String?): Single<SearchResultResponseRaw>

    @GET("v1/search")
    fun getSearchResultsWl(@Query("keywords") keywords: String): Single<SearchV2Response>

    @GET("mock_search_v2")
    fun getSearchResultsV2Mock(): Single<SearchV2Response>

    /**
     * v1 (getSearchResultsWl) and v2 both decode into SearchV2Response and take the search text as
     * keywords.
     */
    @GET("v2/search")
    fun getSearchResultsV2(@Query("keywords") query: String): Single<SearchV2Response>

    @GET("v1/user/search/trending")
    fun getTrendingSearchTerms(): Single<TrendingSearchTerms>

    @POST("v1/community/feed/items")
    fun postActivity(@Body item: @JvmSuppressWildcards Map<String, Any>): Single<SingleId>

    /**
     * Like getFeedGroup, the parameter order differs from the path order, and binding is by name.
     */
    @POST("v1/community/feed/{feedGroup}/{feedId}")
    fun postActivityInGroup(@Path("feedId") feedId: String, @Path("feedGroup") feedGroup: String, @Body item: @JvmSuppressWildcards Map<String, Any>): Single<SingleId>

    /**
     * Edit returns the updated FeedItem, while delete returns only completion.
     */
    @PUT("v1/community/feed/items/{itemId}")
    fun editActivity(@Path("itemId") itemId: String, @Body item: @JvmSuppressWildcards Map<String, Any>): Single<FeedItem>

    @DELETE("v1/community/feed/items/{itemId}")
    fun deleteActivity(@Path("itemId") itemId: String): Completable

    /**
     * Posting a comment returns its SingleId, which editComment, deleteComment and reportComment
     * then take as commentId.
     */
    @POST("v1/community/feed/items/{itemId}/reactions")
    fun postComment(@Path("itemId") itemId: String, @Body comment: Map<String, String>): Single<SingleId>

    @DELETE("v1/community/feed/items/{itemId}/reactions/{commentId}")
    fun deleteComment(@Path("itemId") itemId: String, @Path("commentId") commentId: String): Completable

    @PUT("v1/community/feed/items/{itemId}/reactions/{commentId}")
    fun editComment(@Path("itemId") itemId: String, @Path("commentId") commentId: String, @Body comment: Map<String, String>): Completable

    @POST("v1/community/feed/items/{itemId}/reactions/{commentId}/report")
    fun reportComment(@Path("itemId") itemId: String, @Path("commentId") commentId: String, @Body comment: Map<String, String>): Completable

    /**
     * Reporting an item and reporting a comment both send a string-map body and return no content.
     */
    @POST("v1/community/feed/items/{itemId}/report")
    fun reportActivity(@Path("itemId") itemId: String, @Body comment: Map<String, String>): Completable
}
