/*
 * Adapts a raw HTTP client to the app's ApiService contract: each override forwards to a
 * RawApiService call and sometimes reshapes the reply. Data goes from the raw call through an
 * optional sanitize() or toAppModel() map that cleans or converts the network model. In many
 * methods it then passes through subscribeOn(io) and observeOn(main), so subscribers get results
 * on the Android main thread; methods without those operators leave threading to the caller. The
 * only shared state is the three injected dependencies: AppConfig chooses between white-label and
 * standard routes, and AppSettings supplies the video quality for offline downloads. A few methods
 * build query strings by hand and pass a whole relative URL instead of typed parameters.
 */
package com.weltevia.android.core.data

import com.weltevia.android.AppConfig
import com.weltevia.android.core.data.managers.AppSettings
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
import com.weltevia.android.core.data.model.PreviousChallengesResponse
import com.weltevia.android.core.data.model.ProfilePrompt
import com.weltevia.android.core.data.model.ProgramDays
import com.weltevia.android.core.data.model.ProgramDetailsV2Response
import com.weltevia.android.core.data.model.ProgramInfo
import com.weltevia.android.core.data.model.ProgramWorkouts
import com.weltevia.android.core.data.model.QuickFindFilter
import com.weltevia.android.core.data.model.ReferralContent
import com.weltevia.android.core.data.model.ReferralEmailContent
import com.weltevia.android.core.data.model.ReferralEmailSendResponse
import com.weltevia.android.core.data.model.SavedList
import com.weltevia.android.core.data.model.SavedListOp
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
import com.weltevia.android.core.data.model.VisualGuideMoves
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.model.toAppModel
import com.weltevia.android.core.data.model.WorkoutHistoryResponse
import com.weltevia.android.core.data.model.WorkoutList
import com.weltevia.android.core.data.model.ediplan.EditPlanResponse
import com.weltevia.android.core.data.model.ediplan.PlanFormResponse
import com.weltevia.android.core.data.model.ediplan.PlanItemsResponse
import com.weltevia.android.core.data.model.ediplan.PlanResponse
import com.weltevia.android.core.data.model.ediplan.TemplateResponse
import com.weltevia.android.core.data.model.onboarding.ApptivMetadata
import com.weltevia.android.core.data.room.community.CommunityFeedResponse
import com.weltevia.android.core.data.room.community.Feed
import com.weltevia.android.core.data.room.community.Notifications
import com.weltevia.android.core.data.room.user.data.WelteviaUser
import com.weltevia.android.features.recommendations.DailyRecommendations

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

import retrofit2.http.Body

import timber.log.Timber

/**
 * Holds no caches or mutable fields, so each returned Single makes its own request when
 * subscribed. appConfig.isWhitelabel is read inside each method body at call time, so the route
 * follows its value at that moment.
 */
class CleanApiService(
    private val apiService: RawApiService,
    private val appConfig: AppConfig,
    private val appSettings: AppSettings
) : ApiService {

    /**
     * When appConfig.isWhitelabel is true, the white-label endpoint is used. The parameter map
     * goes to either endpoint unchanged. No schedulers are added, so the subscriber decides which
     * thread the request runs on.
     */
    override fun login(@Body parameters: Map<String, String>): Single<WelteviaUser> =
        if (appConfig.isWhitelabel) apiService.loginWl(parameters)
        else apiService.login(parameters)

    /**
     * Uses the same routing rule as login. The parameters are forwarded untouched, and threading
     * is again left to the subscriber.
     */
    override fun signUp(@Body parameters: Map<String, String>): Single<WelteviaUser> =
        if (appConfig.isWhitelabel) apiService.signUpWl(parameters)
        else apiService.signUp(parameters)

    /**
     * Chooses the metadata endpoint the same way as login and sign-up. The result is not sanitized
     * or converted here.
     */
    override fun metadata(): Single<ApptivMetadata> =
        if (appConfig.isWhitelabel) apiService.metadataWl()
        else apiService.metadata()

    /**
     * The raw Single is returned as is, with no sanitizing and no scheduler operators.
     */
    override fun category(categoryId: String): Single<Category> = apiService.category(categoryId)

    /**
     * Flattens the filter map into one query string in which a key with several values repeats.
     * For example, {"level"->["1","2"], "type"->["yoga"]} with pageOffset "20" gives
     * "level=1&level=2&type=yoga&pageOffset=20". Keys and values are joined verbatim, with no URL
     * encoding applied here. Pairs follow the map's iteration order. An empty map yields only
     * "pageOffset=<offset>".
     */
    override fun categoryV2(
        categoryId: String,
        options: Map<String, List<String>>,
        pageOffset: String
    ): Single<CategoryV2> {
        // Each value appends "key=value&", so after the loops the string ends in '&' whenever the
        // map had at least one value.
        var query = ""

        options.entries.forEach { entry ->
            entry.value.forEach { value ->
                query += "${entry.key}=$value&"
            }
        }

        // pageOffset is added last and has no trailing '&', so it closes off the '&' left by the
        // final filter pair. The query is therefore never empty.
        query += "pageOffset=$pageOffset"

        Timber.d("Query: $query")
        // The operators wrap the parenthesized choice, so both branches get the same threading.
        // The route decides only the path prefix, and both branches receive the same query.
        return (if (appConfig.isWhitelabel)
            getCategoryV2Wl(categoryId, query)
        else
            getCategoryV2(categoryId, query))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Path and query are joined into one relative URL, so categoryId is inserted unencoded as
     * well. For example, id "abc" with an empty map gives "v2/category/abc?pageOffset=0".
     */
    private fun getCategoryV2(categoryId: String, query: String): Single<CategoryV2> =
        apiService.categoryV2("v2/category/$categoryId?".plus((query)))

    /**
     * Same as getCategoryV2 except for the v1 path prefix, which the white-label route uses.
     */
    private fun getCategoryV2Wl(categoryId: String, query: String): Single<CategoryV2> =
        apiService.categoryV2("v1/category/$categoryId?".plus((query)))

    /**
     * Filters come from a separate endpoint on the white-label route. Either result is delivered
     * on the main thread, and neither is sanitized.
     */
    override fun categoryFiltersV3(categoryId: String): Single<CategoryFilters> =
        (if (appConfig.isWhitelabel)
            apiService.categoryFiltersWl(categoryId)
        else
            apiService.categoryFiltersV3(categoryId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun getClass(classId: String): Single<WorkoutClass> = apiService.getClass(classId)

    /**
     * mapNotNull drops every class whose sanitize() returns null. The list can therefore be
     * shorter than the server's, and it is empty if no class survives.
     */
    override fun getPastClasses(): Single<List<WorkoutClass>> =
        apiService.getPastClasses()
            .map { classes -> classes.mapNotNull { it.sanitize() } }

    /**
     * The choice of route happens first, and sanitize() then runs on whichever response arrives.
     */
    override fun getUserStats(): Single<UserStat> =
        (if (appConfig.isWhitelabel)
            apiService.getUserStatsWl()
        else
            apiService.getUserStats())
            .map { it.sanitize() }

    /**
     * Both bounds are converted to UTC and then rendered with Joda's default ISO-8601 toString, so
     * the server gets the same instants with a Z offset. For example, 01:00 at +02:00 is sent as
     * 23:00 of the previous day. The instant itself is unchanged; only the written zone differs.
     */
    override fun getWorkoutHistory(
        startDate: DateTime,
        endDate: DateTime
    ): Single<WorkoutHistoryResponse> =
        apiService.getWorkoutHistory(
            startDate.toDateTime(DateTimeZone.UTC).toString(),
            endDate.toDateTime(DateTimeZone.UTC).toString()
        )
            .map { it.sanitize() }

    /**
     * This is a getter, not a stored value: every read builds a new Single, and each subscription
     * starts its own request. Trainers whose sanitize() yields null are removed from the list.
     */
    override val trainers: Single<List<Trainer>> get() = apiService.getTrainers()
        .map { trainers -> trainers.mapNotNull { it.sanitize() } }

    /**
     * Also a getter, so each read yields a fresh, unsanitized request.
     */
    override val trainersHome: Single<TrainerHome> get() = apiService.getTrainersHome()

    override fun getTrainerDetail(trainerId: String): Single<Trainer> =
        apiService.getTrainerDetail(trainerId)

    override fun getTrainerClasses(trainerId: String): Single<WorkoutList> =
        apiService.getTrainerClasses(trainerId)

    /**
     * The map is forwarded as the request payload unchanged. The response reaches the caller
     * exactly as parsed, with no sanitize step.
     */
    override fun classTakenBatch(params: Map<String, Any>): Single<FinishedClassResponse> =
        apiService.classTakenBatch(params)

    override fun showRateApp(): Completable = apiService.showRateApp()

    override fun updateOnDemand(parameters: Map<String, Any>): Single<WelteviaUser> =
        apiService.updateOnDemand(parameters)

    override fun getUser(): Single<WelteviaUser> = apiService.getUser()

    /**
     * Device-ID registration switches routes like login. Affiliate IDs below have no white-label
     * variant here.
     */
    override fun sendDeviceId(parameters: Map<String, String>): Completable =
        if (appConfig.isWhitelabel) apiService.sendDeviceIdWl(parameters) else apiService.sendDeviceId(
            parameters
        )

    override fun sendAffiliateId(parameters: Map<String, String>): Completable =
        apiService.sendAffiliateId(parameters)

    /**
     * canEdit is sent to the server, while firstTime never leaves the device: it is only handed to
     * toAppModel when the response is converted. The conversion sits upstream of observeOn, so it
     * runs on the thread the raw call emits on rather than on the main thread.
     */
    override fun getOnboardingQuestionnaireV3(
        canEdit: Boolean,
        firstTime: Boolean
    ): Single<Survey> = apiService.getOnboardingQuestionnaireV3(canEdit)
        .map { it.toAppModel(firstTime) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Uses the same shape as the questionnaire call: the response is converted with toAppModel,
     * then delivered on the main thread.
     */
    override fun getFitnessProfile(): Single<FitnessProfile> = apiService.getFitnessProfile()
        .map { it.toAppModel() }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * A Completable, so callers learn only success or failure, and that signal arrives on the main
     * thread.
     */
    override fun sendOnboardingQuestionnaireFormV3(form: UserAnswersResponse): Completable =
        apiService.sendOnboardingQuestionnaireFormV3(form)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * includeReminder is passed straight to the server. Home views whose sanitize() yields null
     * are dropped from the list.
     */
    override fun getHomeFeed(includeReminder: Boolean): Single<List<HomeView>> = apiService.getHomeFeed(includeReminder)
        .map { homeViews -> homeViews.mapNotNull { it.sanitize() } }

    override fun getHomeFeedV2(): Single<Home> = apiService.getHomeFeedV2()
        .map { it.sanitize() }

    /**
     * V3 is the only home-feed version here with a white-label route; getHomeFeed and
     * getHomeFeedV2 always use the standard endpoints. All three sanitize, and none of them adds
     * schedulers.
     */
    override fun getHomeFeedV3(): Single<Home> = (if (appConfig.isWhitelabel)
        apiService.getHomeFeedWl()
    else
        apiService.getHomeFeedV3())
        .map { it.sanitize() }

    /**
     * Collections, nutrition and training programs each return a Home model and are sanitized, but
     * none of them applies scheduler operators.
     */
    override fun getCollections(): Single<Home> = apiService.getCollections()
        .map { it.sanitize() }

    override fun getNutrition(): Single<Home> = apiService.getNutrition()
        .map { it.sanitize() }

    override fun getTrainingPrograms(): Single<Home> = apiService.getTrainingPrograms()
        .map { it.sanitize() }

    /**
     * A getter that returns a new Single on every read. Its result is delivered on the main thread
     * without being sanitized.
     */
    override val programsSuggestions: Single<SuggestPrograms> get() = apiService.getProgramsSuggestions()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Also a getter: each read creates a new request, and the filter model is sanitized before it
     * is emitted.
     */
    override val quickFindFilter: Single<QuickFindFilter> get() =
        apiService.getQuickFindFilter()
            .map { it.sanitize() }

    /**
     * The response wrapper is sanitized first, and only its workouts list is emitted, so every
     * other field of the response is discarded.
     */
    override fun getQuickFindResult(): Single<List<WorkoutClass>> =
        apiService.getQuickFindResult()
            .map { it.sanitize().workouts }

    /**
     * Returns the raw workout list for the class with no sanitize step.
     */
    override fun getEarlyEnd(classId: String): Single<WorkoutList> = apiService.getEarlyEnd(classId)

    /**
     * Every saved-list call that returns a list model or a list operation result runs sanitize().
     * Here, lists whose sanitize() yields null are dropped.
     */
    override fun getSavedLists(): Single<List<SavedList>> = apiService.getSavedLists().map { lists -> lists.mapNotNull { it.sanitize() } }

    override fun getSavedList(listId: String): Single<SavedList> = apiService.getSavedList(listId).map { it.sanitize() }

    override fun createNewList(param: Map<String, String>): Single<SavedList> = apiService.createNewList(param).map { it.sanitize() }

    override fun editList(listId: String, param: Map<String, String>): Single<SavedList> = apiService.editList(listId, param).map { it.sanitize() }

    /**
     * Returns a Completable, so there is no model to sanitize, unlike the neighbouring list calls.
     */
    override fun deleteList(listId: String): Completable = apiService.deleteList(listId)

    override fun addWorkoutToList(listId: String, param: Map<String, String>): Single<SavedListOp> = apiService.addWorkoutToList(listId, param).map { it.sanitize() }

    override fun removeWorkoutFromList(listId: String, workoutId: String): Single<SavedListOp> = apiService.removeWorkoutFromList(listId, workoutId).map { it.sanitize() }

    /**
     * Return types here are inferred from the raw calls, and they still have to satisfy the
     * ApiService declarations being overridden.
     */
    override fun getModalNotification() = apiService.getModalNotification()

    override fun getSpecificModalNotification(type: String) =
        apiService.getSpecificModalNotification(type)

    override fun getReferralDetails() = apiService.getReferralDetails()

    override fun referralDetailsShown() = apiService.referralDetailsShown()

    /**
     * The type string is sent unchanged, and the referral content is sanitized before emission.
     */
    override fun getReferralContent(type: String): Single<ReferralContent> =
        apiService.getReferralContent(type)
            .map { it.sanitize() }

    override fun sendReferralEmail(content: ReferralEmailContent): Single<ReferralEmailSendResponse> =
        apiService.sendReferralEmail(content)

    /**
     * Only signals completion; it carries no scheduler operators.
     */
    override fun setModalNotificationShown(type: String): Completable =
        apiService.setModalNotificationShown(type)

    override fun validateOfflineWorkouts(offlineWorkouts: ValidateWorkouts) =
        apiService.validateOfflineWorkouts(offlineWorkouts)

    override fun shownCelebration(programId: String, params: Map<String, Int>) =
        apiService.shownCelebration(programId, params)

    override fun getVisitor() = apiService.getVisitor()

    override fun getVisitIds(count: Int) = apiService.getVisitIds(count)

    /**
     * Trainers that sanitize to null are dropped, while getTrainerDetailV2 below returns its model
     * unsanitized.
     */
    override fun getTrainersV2(): Single<List<TrainerV2>> = apiService.getTrainersV2()
        .map { trainers -> trainers.mapNotNull { it.sanitize() } }

    override fun getTrainerDetailV2(trainerId: String) = apiService.getTrainerDetailsV2(trainerId)

    override fun getExperiments(): Single<Experiments> = apiService.getExperiments()

    override fun logExperimentExposure(params: Map<String, Any>): Completable =
        apiService.logExperimentExposure(params)

    /**
     * Unlike getSearchResultsV2, this version has no white-label route and no schedulers, but its
     * result is sanitized.
     */
    override fun getSearchResults(keyword: String): Single<List<WorkoutClass>> =
        apiService.getSearchResults(keyword)
            .map { it.sanitize() }

    /**
     * Switches to a white-label endpoint and delivers on the main thread. Its response is not
     * sanitized.
     */
    override fun getSearchResultsV2(keyword: String): Single<SearchV2Response> =
            (if (appConfig.isWhitelabel)
                    apiService.getSearchResultsWl(keyword)
            else
                apiService.getSearchResultsV2(keyword))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * The type string goes to whichever route is chosen, and the response is then sanitized.
     */
    override fun getDeepDiveData(type: String): Single<DeepDiveData> =
        (if (appConfig.isWhitelabel)
            apiService.getDeepDiveDataWl(type)
        else
            apiService.getDeepDiveData(type))
            .map { it.sanitize() }

    /**
     * isVideo selects the endpoint. Audio requests send only the class ID. Video requests also
     * send appSettings.video_quality.quality, read when this method is called, so a changed
     * setting affects later requests. Both branches sanitize and emit AudioInfo.
     */
    override fun getOfflineInfo(clsId: String, isVideo: Boolean): Single<AudioInfo> =
        if (!isVideo) apiService.getOfflineInfoAudio(clsId)
            .map { it.sanitize() }
        else apiService.getOfflineInfoVideo(clsId, appSettings.video_quality.quality)
            .map { it.sanitize() }

    /**
     * Always uses the audio alternate endpoint, with the genre string passed through. The video
     * quality setting is not consulted.
     */
    override fun getOfflineInfoAlternate(
        clsId: String,
        alternateStreamGenre: String
    ): Single<AudioInfo> =
        apiService.getOfflineInfoAudioAlternate(clsId, alternateStreamGenre)
            .map { it.sanitize() }

    override fun scheduleWorkout(clsId: String, param: Map<String, String>) =
        apiService.scheduleWorkout(clsId, param)

    /**
     * Both identifiers are forwarded in the same order they are received.
     */
    override fun removeScheduleWorkout(clsId: String, scheduleId: String) =
        apiService.removeScheduleWorkout(clsId, scheduleId)

    override fun migrateReminder(params: Map<String, Any>) =
        apiService.migrateReminder(params)

    override fun authAccount(account: String, params: Map<String, String>) =
        apiService.authAccount(account, params)

    override fun removeAccount(account: String) = apiService.removeAccount(account)

    /**
     * The prompt is sanitized before it is emitted. No schedulers are applied.
     */
    override fun getProfilePrompt(): Single<ProfilePrompt> = apiService.getProfilePrompt()
        .map { it.sanitize() }

    /**
     * Map values may be null and are forwarded unchanged. How null entries are written into the
     * request depends on the raw client's converter.
     */
    override fun updateProfile(@Body params: Map<String, String?>) = apiService.updateProfile(params)

    /**
     * cursorId is forwarded for paging. sanitize() runs before observeOn, so only delivery happens
     * on the main thread.
     */
    override fun getNotifications(cursorId: String): Single<Notifications> = apiService.getNotifications(cursorId)
        .map { it.sanitize() }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Marking notifications seen or read returns only completion, and that signal is delivered on
     * the main thread.
     */
    override fun setNotificationsSeen(): Completable = apiService.setNotificationsSeen()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    override fun setNotificationRead(notificationId: String): Completable =
        apiService.setNotificationRead(notificationId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The community calls from here through getUserProfile add neither mapping nor schedulers.
     * Callers choose their own subscribe and observe threads.
     */
    override fun getFeed(type: String, cursorId: String) = apiService.getFeed(type, cursorId)

    override fun postActivity(params: Map<String, Any>) = apiService.postActivity(params)

    /**
     * feedId and feedGroup are forwarded in that order together with the body map.
     */
    override fun postActivityInGroup(
        feedId: String,
        feedGroup: String,
        params: Map<String, Any>
    ) = apiService.postActivityInGroup(feedId, feedGroup, params)

    override fun getActivity(itemId: String) = apiService.getActivity(itemId)

    override fun editActivity(itemId: String, params: Map<String, Any>) =
        apiService.editActivity(itemId, params)

    override fun deleteActivity(itemId: String) = apiService.deleteActivity(itemId)

    override fun getComments(itemId: String, type: String, cursorId: String) =
        apiService.getComments(itemId, type, cursorId)

    override fun postComment(itemId: String, params: Map<String, String>) =
        apiService.postComment(itemId, params)

    /**
     * The activity ID and reaction ID both identify the comment; the map carries the edit.
     */
    override fun editComment(itemId: String, reactionId: String, params: Map<String, String>) =
        apiService.editComment(itemId, reactionId, params)

    override fun deleteComment(itemId: String, reactionId: String) =
        apiService.deleteComment(itemId, reactionId)

    override fun reportActivity(itemId: String, params: Map<String, String>) =
        apiService.reportActivity(itemId, params)

    override fun reportComment(itemId: String, reactionId: String, params: Map<String, String>) =
        apiService.reportComment(itemId, reactionId, params)

    override fun getUserFeed(userId: String, cursorId: String) = apiService.getUserFeed(userId, cursorId)

    override fun getUserProfile(userId: String) = apiService.getUserProfile(userId)

    /**
     * Feature flags are returned exactly as parsed, with no threading operators.
     */
    override fun getFeatureFlags(): Single<FeatureFlags> = apiService.getFeatureFlags()

    /**
     * Because the map follows observeOn, sanitize() runs on the main thread, unlike methods that
     * map before the scheduler operators. As a getter, each read creates a new Single.
     */
    override val userWorkoutRecommendationsV1: Single<UserRecommendations> get() =
        apiService.getUserWorkoutRecommendationsV1()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.sanitize() }

    override fun getSubScreenV4(): Single<SubscribeScreen> = apiService.getSubScreenV4()

    /**
     * promoId is nullable and passed through as is.
     */
    override fun getSubScreenDeeplink(promoId: String?): Single<SubscribeScreenDeeplink> =
        apiService.getSubScreenDeeplink(promoId)

    /**
     * A getter: every read returns a new Single, delivered on the main thread and not sanitized.
     */
    override val timedOffer: Single<SubscribeScreen> get() = apiService.getTimedOffer()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Visual-guide moves for a workout arrive on the main thread, unsanitized.
     */
    override fun getClassMoves(workoutId: String): Single<VisualGuideMoves> =
        apiService.getClassMoves(workoutId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun getCarouselV4(): Single<CarouselPlans> = apiService.getCarouselV4()

    /**
     * An element that lacks a field makes toTaggable()!! throw. The whole Single then fails with a
     * NullPointerException rather than skipping that item. The mapping runs on the main thread because it follows
     * observeOn.
     */
    override fun getTaggables(bucketId: String): Single<List<Taggable>> =
        apiService.getTaggables(bucketId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { taggables ->
                taggables.map { it.toTaggable()!! }
            }

    /**
     * Both agenda versions share this shape and differ only in the raw endpoint. Each sanitizes
     * before observeOn.
     */
    override fun getDailyAgenda(day: String): Single<HealthCoachDailyAgenda> = apiService.getDailyAgenda(day)
        .map { it.sanitize() }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    override fun getDailyAgendaV2(day: String): Single<HealthCoachDailyAgenda> = apiService.getDailyAgendaV2(day)
        .map { it.sanitize() }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * The calendar week is not sanitized, unlike the daily agendas above.
     */
    override fun getCalendarAgenda(day: String): Single<HealthCoachWeek> =
        apiService.getCalendarAgenda(day)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The query is appended verbatim after the '?', so a string such as "a=1&b=2" yields
     * "v1/user/recommendations?a=1&b=2". An empty query leaves the URL ending in '?'.
     */
    override fun getDailyRecommendations(query: String): Single<DailyRecommendations> =
        apiService.getDailyRecommendations("v1/user/recommendations?".plus(query))
            .map { it.sanitize() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The log, update and delete activity calls return Completables that only signal success or
     * error, delivered on the main thread.
     */
    override fun logUserActivity(params: Map<String, String>): Completable =
        apiService.logUserActivity(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun updateUserActivity(activityId: String, params: Map<String, String>): Completable =
        apiService.updateUserActivity(activityId, params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun deleteUserActivity(activityId: String): Completable =
        apiService.deleteUserActivity(activityId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun getLogWorkoutData(): Single<LogWorkoutData> = apiService.getLogWorkoutData()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    override fun getDailyStreak(): Single<DailyStreak> = apiService.getDailyStreak()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Both join calls complete on the main thread. This one also passes a ChallengeDays value,
     * while the V1 variant takes only the challenge ID.
     */
    override fun joinGroupChallenge(groupChallengeId: String, days: ChallengeDays): Completable =
        apiService.joinGroupChallenge(groupChallengeId, days)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun joinGroupChallengeV1(groupChallengeId: String): Completable =
        apiService.joinGroupChallengeV1(groupChallengeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * bucketId is nullable and forwarded unchanged. The detail is sanitized before it is
     * delivered.
     */
    override fun getGroupChallenge(groupChallengeId: String, bucketId: String?): Single<ChallengeDetail> =
        apiService.getGroupChallenge(groupChallengeId, bucketId)
            .map { it.sanitize() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun quitGroupChallenge(groupChallengeId: String): Completable =
        apiService.quitGroupChallenge(groupChallengeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun getFeedGroup(groupId: String, feedGroup: String, cursorId: String): Single<Feed> =
        apiService.getFeedGroup(groupId, feedGroup, cursorId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun getChallengeTeamMembers(groupId: String, teamId: String): Single<GroupMembers> =
        apiService.getChallengeTeamMembers(groupId, teamId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * bucketId may be null here as well. The teams model is not sanitized.
     */
    override fun getGroupChallengeTeams(groupId: String, bucketId: String?): Single<ChallengeTeams> =
        apiService.getGroupChallengeTeams(groupId, bucketId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun getSidebar(): Single<Sidebar> = apiService.getSideBar()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    override fun getPreviousGroupChallenges(): Single<PreviousChallengesResponse> = apiService.getPreviousGroupChallenges()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * The three plan reads each sanitize before the thread switch. saveUserPlan below only reports
     * completion.
     */
    override fun getUserPlan(): Single<PlanResponse> = apiService.getUserPlan()
        .map { it.sanitize() }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    override fun getPlanItems(): Single<PlanItemsResponse> = apiService.getPlanItems()
        .map { it.sanitize() }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    override fun getUserPlanMenu(): Single<PlanFormResponse> = apiService.getUserPlanMenu()
        .map { it.sanitize() }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    override fun saveUserPlan(items: EditPlanResponse): Completable =
        apiService.saveUserPlan(items)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * planItemId and day are forwarded as given, and the details are not sanitized.
     */
    override fun getPlanItemDetails(planItemId: String, day: String): Single<ItemDetailsResponse> =
        apiService.getPlanItemDetails(planItemId, day)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Builds a query the same way as categoryV2, but appends the optional raw parameter string in
     * place of a page offset. For example, {"duration"->["10"]} with "sort=new" gives
     * "duration=10&sort=new". Values are not URL-encoded.
     */
    override fun planWorkouts(
        queryParameter: String?,
        options: Map<String, List<String>>
    ): Single<BrowseAllResponse> {
        var query = ""

        options.entries.forEach { entry ->
            entry.value.forEach { value ->
                query += "${entry.key}=$value&"
            }
        }

        // queryParameter goes directly after the last '&'. When it is null, the query keeps a
        // trailing '&'. With no options and no parameter, the final URL ends in '?'.
        queryParameter?.let {
            query += queryParameter
        }

        Timber.d("Query: $query")
        // The whole relative URL is passed to the raw call, as in getCategoryV2, and the response
        // is sanitized before delivery.
        return apiService.planWorkouts("v1/user/plan/workouts?".plus((query)))
            .map { it.sanitize() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * type and id are forwarded unchanged. The result is sanitized before the thread switch.
     */
    override fun getContentList(type: String, id: String): Single<SearchResultResponse> =
        apiService.getContentList(type, id)
            .map { it.sanitize() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The user's programs come back as a Home model that is sanitized, like the other Home feeds.
     */
    override fun getUserProgramsV2(): Single<Home> = apiService.getUserProgramsV2()
        .map { it.sanitize() }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * userProgramProgressId is optional, and null is forwarded as is. The details are not
     * sanitized.
     */
    override fun getProgramV2ById(
        programId: String,
        userProgramProgressId: String?
    ): Single<ProgramDetailsV2Response> = apiService.getProgramV2ById(programId, userProgramProgressId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    override fun getProgramV2Info(
        programId: String,
        userProgramProgressId: String?
    ): Single<ProgramInfo> = apiService.getProgramV2Info(programId, userProgramProgressId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Challenge info reuses the ProgramInfo model. bucketId may be null.
     */
    override fun getGroupChallengeV2Info(
        challengeId: String,
        bucketId: String?
    ): Single<ProgramInfo> = apiService.getGroupChallengeV2Info(challengeId, bucketId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * All four identifiers go to the raw call in the order received. The bucket and progress IDs
     * may be null.
     */
    override fun getProgramV2Workouts(
        programId: String,
        challengeId: String,
        bucketId: String?,
        userProgramProgressId: String?
    ): Single<ProgramWorkouts> = apiService.getProgramV2Workouts(
        programId,
        challengeId,
        bucketId,
        userProgramProgressId
    )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Joining sends a ProgramDays value with the program ID. Ending a program needs only the ID.
     * Both complete on the main thread.
     */
    override fun joinProgram(programId: String, days: ProgramDays): Completable =
        apiService.joinProgram(programId, days)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun endProgram(programId: String): Completable = apiService.endProgram(programId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * goalName and days are both strings and are forwarded unchanged to pick a template.
     */
    override fun getPlanTemplate(goalName: String, days: String): Single<TemplateResponse> =
        apiService.getPlanTemplate(goalName, days)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun getActivePrograms(): Single<ActiveProgramsAndChallengeData> =
        apiService.getActivePrograms()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * A challenge detail reuses the program detail model. bucketId may be null.
     */
    override fun getGroupChallengeV2ById(
        programId: String,
        bucketId: String?
    ): Single<ProgramDetailsV2Response> = apiService.getGroupChallengeV2ById(programId, bucketId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    override fun getCommunityFeeds(): Single<CommunityFeedResponse> =
        apiService.getCommunityFeeds()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Badge calls follow the common pattern of requesting on io and delivering on main, with no
     * sanitize step.
     */
    override fun getUserBadges(userId: String): Single<BadgesResponse> =
        apiService.getUserBadges(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * delay holds each successful result for 300 ms on RxJava's computation scheduler before
     * observeOn moves it to the main thread. With this overload, errors are not delayed.
     */
    override fun getBadgeById(
            userId: String,
            badgeId: String,
            viewAsEarned: Boolean?
        ): Single<BadgeDetails> = apiService.getBadgeById(userId, badgeId, viewAsEarned)
            .delay(300, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * attributionId and attributionType are optional and forwarded as given.
     */
    override fun getWorkoutBadges(
        workoutId: String,
        attributionId: String?,
        attributionType: String?
    ): Single<BadgesListResponse> =
        apiService.getWorkoutBadges(workoutId, attributionId, attributionType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun getEarnedBadges(trigger: String): Single<BadgesListResponse> =
        apiService.getEarnedBadges(trigger)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Sends the BadgesSeen payload and only reports completion.
     */
    override fun setBadgesSeen(badgesIds: BadgesSeen): Completable =
        apiService.setBadgesSeen(badgesIds)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun getBadgeGlossary(glossaryId: String): Single<BadgeLevelResponse> =
            apiService.getBadgeGlossary(glossaryId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    override fun getTrendingSearchTerms(): Single<TrendingSearchTerms> =
        apiService.getTrendingSearchTerms()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun getStickers(): Single<Stickers> =
        apiService.getStickers()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * versionApi is forwarded unchanged as the first argument, ahead of the category ID.
     */
    override fun getBadgeForCategory(
        versionApi: String,
        categoryId: String
    ): Single<BadgeCategory> = apiService.getBadgeForCategory(versionApi,categoryId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Completes without a value on the main thread. A failed refresh reaches the subscriber's
     * onError there as well.
     */
    override fun refreshOauthToken(): Completable = apiService.refreshOauthToken()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}
