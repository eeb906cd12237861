/*
 * Holds the end-of-workout summary state for one workout and turns it into screen state, analytics
 * events, local persistence and an optional Google Fit session. The caller must set workout and
 * the totals before calling the other methods, and -1 marks a total that is not set.
 * refreshContentType picks a SummaryStatus from percentCompleted. loadRecommendations fetches
 * early-end workouts and publishes them through recommendedWorkouts, or falls back to
 * NOT_COMPLETED. Favourite and schedule edits change workout.userInfo in place and copy the change
 * to OfflineRepository.
 */
package com.weltevia.android.features.summary.v3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.weltevia.android.AppConfig
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.model.Schedule
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.model.isVideoWorkout
import com.weltevia.android.core.data.model.WorkoutList
import com.weltevia.android.core.data.repository.OfflineRepository
import com.weltevia.android.core.util.Strings
import com.weltevia.android.core.util.autoDispose
import com.weltevia.android.core.util.hasMoves
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.legacy_core.R
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessActivities
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.data.Session
import com.google.android.gms.fitness.request.SessionInsertRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class SummaryV3ViewModel(
    private val apiService: ApiService,
    private val analyticsProvider: AnalyticsProvider,
    private val offlineRepository: OfflineRepository,
    private val appConfig: AppConfig
) : ViewModel() {

    var showMusicFeedback = false

    /**
     * Must be assigned before calling any method here, because reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var workout: WorkoutClass

    /**
     * insertSegment writes calories, and the whole Fit session, only when this is above 0.
     */
    var totalCalories = -1f

    /**
     * Miles, since insertSegment multiplies it by 1609.344 to get meters; it is written only when
     * above 0.
     */
    var totalDistance = -1f

    /**
     * A fraction from 0 to 1, judged by the .5 and .08 thresholds in refreshContentType; it is
     * sent to analytics as "percentage".
     */
    var percentCompleted = -1f

    /**
     * Milliseconds, because insertSegment subtracts it from the current epoch time to get the
     * session start.
     */
    var totalDuration = -1L

    var info = MutableLiveData<Int>()
    var error = MutableLiveData<Int>()
    /**
     * Receives a string resource id, fit_success or fit_error, when the Fit insert result arrives.
     */
    var fitInfo = MutableLiveData<Int>()
    var recommendedWorkouts = MutableLiveData<List<WorkoutClass>>()
    /**
     * Set by refreshContentType, and by loadRecommendations when no recommendation can be shown.
     */
    var contentType = MutableLiveData<SummaryStatus>()

    /**
     * Holds the recommendation subscription so onCleared can dispose it.
     */
    private val compositeDisposable = CompositeDisposable()


    /**
     * The request runs on the io scheduler and the result is observed on the main thread, which
     * the LiveData value setters below need.
     */
    fun loadRecommendations() {
        apiService
            .getEarlyEnd(workout.id)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<WorkoutList> { list ->
                    val workouts = list.workouts
                    // A null list and an empty list are both treated like a failed request.
                    if (workouts?.isNotEmpty() == true) {
                        // Sets playSource before publishing the list; sendAppsFlyerEvent later
                        // reads this value.
                        analyticsProvider.playSource = "earlyEndAssistance"
                        // This loop variable shadows the workout property, so the offline checks
                        // and saved-list updates apply to each recommended item, not the finished
                        // workout.
                        for (workout in workouts) {
                            if (offlineRepository.isAvailableOffline(workout)) {
                                workout.offlineUrl = offlineRepository.getOfflineUrl(workout)
                                offlineRepository.updateSavedList(workout, workout.userInfo?.savedLists)
                            } else {
                                // Items not stored offline get an explicit null offlineUrl.
                                workout.offlineUrl = null
                            }
                        }
                        recommendedWorkouts.value = workouts
                    } else {
                        contentType.value = SummaryStatus.NOT_COMPLETED
                    }
                },
                Consumer { contentType.value = SummaryStatus.NOT_COMPLETED }
            ).autoDispose(compositeDisposable)
    }

    /**
     * Returns true once totalDuration and percentCompleted both differ from their -1 defaults;
     * calories and distance are not checked.
     */
    fun isValid(): Boolean {
        return totalDuration != -1L
                && totalDuration != -1L
                && percentCompleted != -1f
    }

    /**
     * Removes every occurrence of the given ids from the saved list in place, then persists it.
     * workout.userInfo must be non-null, or the !! below throws.
     */
    fun removeFav(ids: ArrayList<String>) {
        val savedLists = workout.userInfo?.savedLists
        if (savedLists != null) {
            savedLists.removeAll(ids)
            offlineRepository.updateSavedList(workout, savedLists)
        } else {
            // With no list yet, an empty list is stored, so ids are ignored.
            workout.userInfo!!.savedLists = ArrayList<String>()
            offlineRepository.updateSavedList(workout, ArrayList<String>())
        }
    }

    /**
     * addAll does not skip ids already present, so a repeated call can store duplicates.
     */
    fun addFav(ids: ArrayList<String>) {
        val savedLists = workout.userInfo?.savedLists
        if (savedLists != null) {
            savedLists.addAll(ids)
            offlineRepository.updateSavedList(workout, savedLists)
        } else {
            // With no list yet, the caller's list object itself becomes savedLists.
            workout.userInfo!!.savedLists = ids
            offlineRepository.updateSavedList(workout, ids)
        }
    }

    /**
     * Both schedule methods need a non-null workout.userInfo and mirror the in-memory change to
     * OfflineRepository.
     */
    fun removeSchedule() {
        workout.userInfo!!.schedule = null
        offlineRepository.updateSchedule(workout, null)
    }

    fun addSchedule(schedule: Schedule) {
        workout.userInfo!!.schedule = schedule
        offlineRepository.updateSchedule(workout, schedule)
    }

    fun sendAnalytics(badgeCount: Int) {
        // Copies parentId, parentName and parentType from analyticsProvider.workoutInfo when any
        // one of them is empty, overwriting all three, and persists that info.
        if (analyticsProvider.workoutInfo != null
            && (Strings.isEmpty(workout.parentId) || Strings.isEmpty(workout.parentName) || Strings.isEmpty(workout.parentType))
                ) {
                    workout.parentId = analyticsProvider.workoutInfo!!.parentId
                    workout.parentName = analyticsProvider.workoutInfo!!.parentName
                    workout.parentType = analyticsProvider.workoutInfo!!.parentType
                    offlineRepository.updateClsTakenWorkoutInfo(analyticsProvider.workoutInfo!!)
                }
        val properties = analyticsProvider.getPropertiesFromCls(workout,
            offlineRepository.isAvailableOffline(workout))
        // Music properties are merged in only when a bundle exists, before the completion values
        // are added.
        val musicBundle = analyticsProvider.musicBundle
        if (musicBundle != null) {
            properties.putAll(musicBundle)
        }
        analyticsProvider
            .track("playerWorkoutFinished", properties.putValue("percentage", percentCompleted)
                .putValue("has-moves", workout.hasMoves())
                .putValue("badge-count", badgeCount).putValue("timeElapsed", totalDuration))
    }

    /**
     * Strict comparisons decide the status. For example, 0.5 gives NOT_COMPLETED and 0.51 gives
     * COMPLETED. A value of 0.05 logs the earlyEndAssistance screen and then gives NOT_COMPLETED
     * for video workouts or EARLY_ASSISTANCE for other workouts. A value of 0.08 gives
     * NOT_COMPLETED.
     */
    fun refreshContentType() {
        if (percentCompleted > .5f) {
            contentType.value = SummaryStatus.COMPLETED
        } else if (percentCompleted < .08f) {
            analyticsProvider.screen("earlyEndAssistance")
            if (workout.isVideoWorkout()) {
                contentType.value = SummaryStatus.NOT_COMPLETED
            } else {
                contentType.value = SummaryStatus.EARLY_ASSISTANCE
            }
        } else {
            contentType.value = SummaryStatus.NOT_COMPLETED
        }
    }

    /**
     * Only completion counts 1 and 2 send an event; any other count sends nothing.
     */
    fun sendAppsFlyerEvent(numCompletions: Int) {
        var eventName: String? = null

        if (numCompletions == 1) { // first workout completion
            eventName = "completedFirstWorkout"
        } else if (numCompletions == 2) {
            eventName = "completedSecondWorkout"
        }

        if (eventName != null) {
            val values = HashMap<String, Any>()
            values["playSource"] = analyticsProvider.playSource
            // parentType and trainerName are added only when non-null.
            workout.parentType?.apply { values["parentType"] = this }
            workout.trainer?.displayName?.apply { values["trainerName"] = this }
            analyticsProvider.trackAppsFlyerEvent(eventName, values)
        }
    }

    /**
     * A null feedback is stored as an empty string and a null rating as 0. A rating of 4 or 5 sets
     * the rate-app flag.
     */
    fun updateData(feedBack: String?, rating: Int?) {
        val text = if (feedBack != null) {
            feedBack.trim()
        } else {
            ""
        }
        offlineRepository.updateClsTakenFeedback(text, rating?:0)
        if (rating!= null && rating > 3) {
            ParentActivity.shouldShowRateAppDialog = true
        }
    }

    /**
     * Does nothing unless the client exists and is connected.
     */
    fun insertSegment(mClient: GoogleApiClient?, appName: String) {
        if (mClient == null || !mClient.isConnected) return
        val cal = Calendar.getInstance()
        val now = Date()
        cal.time = now
        val endTime = cal.timeInMillis
        // The session ends now and starts totalDuration ms earlier. With the -1 default, startTime
        // is endTime + 1, and a duration of 0 makes the two equal; both are rejected by the check
        // below.
        val startTime = endTime - totalDuration
        if (startTime <= 0 || endTime <= 0 || endTime <= startTime) return

        var distanceDataSet: DataSet? = null
        // The distance set is only built here. It is sent only inside the calories branch, so with
        // no calories no session is written at all.
        if (totalDistance > 0) {
            // Create a data source
            val distanceDataSource = DataSource.Builder()
                .setAppPackageName(appConfig.applicationId)
                .setDataType(DataType.TYPE_DISTANCE_DELTA)
                .setType(0)
                .build()
            // Create a data set
            distanceDataSet = DataSet.create(distanceDataSource)
            // For each data point, specify a start time, end time, and the data value -- in this case,
            // the distance covered.
            val distanceDataPoint = DataPoint.create(distanceDataSource)
                .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
            // Miles to meters
            distanceDataPoint.getValue(Field.FIELD_DISTANCE).setFloat(totalDistance * 1609.344f)
            // An IllegalArgumentException from add is caught and ignored, which leaves the set
            // without this point.
            try {
                distanceDataSet.add(distanceDataPoint)
            } catch (aie: IllegalArgumentException) {
            }

        }

        if (totalCalories > 0) {
            val caloriesDataSource = DataSource.Builder()
                .setAppPackageName(appConfig.applicationId)
                .setDataType(DataType.TYPE_CALORIES_EXPENDED)
                .setType(0)
                .build()
            // The calories point is created through the data set, while the distance point comes
            // from its data source; both cover the same start and end interval.
            val caloriesDataSet = DataSet.create(caloriesDataSource)
            val caloriesDataPoint =
                caloriesDataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
            // totalCalories is written as given, with no unit conversion.
            caloriesDataPoint.getValue(Field.FIELD_CALORIES).setFloat(totalCalories)
            try {
                caloriesDataSet.add(caloriesDataPoint)
            } catch (aie: IllegalArgumentException) {
            }


            // Create a session with metadata about the activity.
            val session = Session.Builder()
                .setName(workout.name!!.substring(0, Math.min(workout.name!!.length, 99)))
                .setIdentifier(appName + " " + System.currentTimeMillis())
                .setDescription(workout.description)
                .setStartTime(startTime, TimeUnit.MILLISECONDS)
                .setEndTime(endTime, TimeUnit.MILLISECONDS)
                .setActivity(getFitnessActivity())
                .build()

            // The request includes the distance set only when one was built. An
            // IllegalArgumentException while building or sending it is caught, and then no fitInfo
            // value is posted.
            try {
                val insertRequest: SessionInsertRequest
                if (distanceDataSet != null) {
                    insertRequest = SessionInsertRequest.Builder()
                        .setSession(session)
                        .addDataSet(caloriesDataSet)
                        .addDataSet(distanceDataSet)
                        .build()
                } else {
                    insertRequest = SessionInsertRequest.Builder()
                        .setSession(session)
                        .addDataSet(caloriesDataSet)
                        .build()
                }

                Fitness.SessionsApi.insertSession(mClient, insertRequest)
                    .setResultCallback(object : ResultCallback<Status> {
                        override fun onResult(status: Status) {
                            // Only the final Status of the insert decides which message resource
                            // is published.
                            if (status.isSuccess) {
                                fitInfo.value = R.string.fit_success
                            } else {
                                fitInfo.value = R.string.fit_error
                            }
                        }
                    })
            } catch (aie: IllegalArgumentException) {
            }

        }
    }

    /**
     * Maps workout.type to a Fit activity. All race distances map to RUNNING, barre and stretching
     * map to STRENGTH_TRAINING, and a null or unlisted type maps to OTHER.
     */
    private fun getFitnessActivity(): String {
        return when (workout.type) {
            "outdoor" -> FitnessActivities.RUNNING
            "treadmill" -> FitnessActivities.RUNNING_TREADMILL
            "meditation" -> FitnessActivities.MEDITATION
            "tenk" -> FitnessActivities.RUNNING
            "fivek" -> FitnessActivities.RUNNING
            "marathon" -> FitnessActivities.RUNNING
            "half" -> FitnessActivities.RUNNING
            "walking" -> FitnessActivities.WALKING
            "yoga" -> FitnessActivities.YOGA
            "barre" -> FitnessActivities.STRENGTH_TRAINING
            "pilates" -> FitnessActivities.PILATES
            "stretching" -> FitnessActivities.STRENGTH_TRAINING
            "spin" -> FitnessActivities.BIKING_SPINNING
            "strengthtraining" -> FitnessActivities.STRENGTH_TRAINING
            "elliptical" -> FitnessActivities.ELLIPTICAL
            "rowing" -> FitnessActivities.ROWING
            "sleep" -> FitnessActivities.SLEEP
            "stairclimber" -> FitnessActivities.STAIR_CLIMBING
            else -> FitnessActivities.OTHER
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the pending recommendation request so its callbacks stop once the ViewModel is
        // cleared.
        compositeDisposable.dispose()
    }

    /**
     * Which summary content the screen shows. refreshContentType and loadRecommendations choose
     * the value.
     */
    enum class SummaryStatus {
        COMPLETED,
        EARLY_ASSISTANCE,
        NOT_COMPLETED
    }

}
