/*
 * Reports finished workouts held by the offline repository to the API as a "class taken" batch,
 * and fetches single classes. Each syncTakenBatch call queues one BatchSyncOperation, and
 * nextSyncCall runs only the head of the queue while no request is in flight. sync takes the
 * repository's lastDone record and posts it through classBatchTaken. On success, sync deletes that
 * record, removes the operation, starts the next one and emits the reported count. The working
 * flag and the queue are the state that keeps these runs strictly one after another.
 */
package com.weltevia.android.core.data.repository

import com.weltevia.android.AppConfig
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.model.FinishedClassResponse
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.room.offlinecomplete.data.OfflineCompletedWorkout
import com.weltevia.android.core.util.Strings
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import timber.log.Timber

class ClassRepositoryImpl constructor(
    private val apiService: ApiService,
    private val offlineRepository: OfflineRepository,
    private val appConfig: AppConfig
) : ClassRepository {

    /**
     * Set true in sync before any request starts and reset in every completion branch, so
     * nextSyncCall never starts a second operation while one is pending.
     */
    private var working: Boolean = false
    private var disposables: CompositeDisposable = CompositeDisposable()
    /**
     * The running operation stays at the head of this list until its completion removes it, so
     * first() keeps returning it until then.
     */
    private var syncQueue: MutableList<BatchSyncOperation> = ArrayList()
    /**
     * Starts at 0, so a new subscriber first receives 0 or the most recent reported count.
     */
    private val notifyBatchTakenEvents: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    override fun observeBatchTakenEvent(): Flowable<Int> {
        return notifyBatchTakenEvents.toFlowable(BackpressureStrategy.BUFFER).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * A call made while a sync is running is still queued, so three quick calls lead to three
     * syncs run one after another.
     */
    @Synchronized
    override fun syncTakenBatch(isPlaying: Boolean) {
        Timber.d("syncTakenBatch called isPlaying: $isPlaying")
        syncQueue.add(BatchSyncOperation(isPlaying = isPlaying))

        nextSyncCall()
    }

    private fun nextSyncCall() {
        Timber.d("nextSyncCall queue: ${syncQueue.size}")

        if (syncQueue.isNotEmpty() && !working) {
            val operation = syncQueue.first()

            sync(operation)
        }
    }

    private fun sync(operation: BatchSyncOperation) {
        Timber.d("***************")
        Timber.d("Run batch sync operation created at: ${operation.timestamp}")

        working = true
        val listDone = mutableListOf<OfflineCompletedWorkout>()
        // Only the single lastDone record is sent, so each operation reports at most one workout.
        val lastDone = offlineRepository.lastDone

        lastDone?.let {
            listDone.add(it)
        }

        if (listDone.isNotEmpty()) {
            // Both callbacks run on the main thread because classBatchTaken observes there.
            val disposable = classBatchTaken(listDone, isPlaying = operation.isPlaying).subscribe(
                {
                    // The stored workout is deleted only after the server accepted it; on error it
                    // stays in the offline repository.
                    offlineRepository.removeAllDone(listDone)
                    Timber.d("End batch sync operation created at: ${operation.timestamp}, correctly reported: ${listDone.size}")

                    syncQueue.remove(operation)
                    working = false
                    nextSyncCall()

                    // This emits after nextSyncCall, so listeners may hear the count after the
                    // next operation has already started.
                    notifyBatchTakenEvents.onNext(listDone.size)
                },
                { e: Throwable ->
                    Timber.e(e, e.message)
                    Timber.d("End batch sync operation created at: ${operation.timestamp}, error: ${e.message}")
                    syncQueue.remove(operation)
                    working = false
                    nextSyncCall()
                })

            // This disposes any earlier subscription still held before this one is tracked.
            disposables.clear()
            disposables.add(disposable)
        } else {
            Timber.d("End batch sync operation created at: ${operation.timestamp}, list is empty")

            syncQueue.remove(operation)
            // With nothing to report, the repository's batch bookkeeping is cleared instead of
            // calling the API.
            offlineRepository.cleanBatchTakenData()
            working = false
            nextSyncCall()
        }
    }

    override fun getClass(classId: String): Single<WorkoutClass> {
        Timber.d("Getting class: %s from API.", classId)
        return apiService.getClass(classId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Builds one JSON-like map per workout and wraps the list under "data" with the two follow-up
     * flags, then posts it on the io scheduler and delivers the result on the main thread.
     */
    private fun classBatchTaken(doneList: List<OfflineCompletedWorkout>, isPlaying: Boolean, followUp: Boolean = false): Single<FinishedClassResponse> {
        return HashMap<String, Any>().apply {
            val list = ArrayList<Any>()

            doneList.forEach { workout ->
                if (workout.timeElapsed > 0) {
                    val params = HashMap<String, Any>().apply {
                        workout.rating?.let {
                            if (it > 0) {
                                put("rating", it)
                            }
                        }

                        if (Strings.notEmpty(workout.feedback)) {
                            workout.feedback?.let {
                                // The predicate strips leading and trailing spaces and control
                                // characters, so "  great\n" becomes "great".
                                put("feedback", it.trim { ch -> ch <= ' ' })
                            }
                        }
                        if (Strings.notEmpty(workout.source)) {
                            workout.source?.let {
                                put("source", it)
                            }
                        }
                        if (Strings.notEmpty(workout.parentType)) {
                            workout.parentType?.let {
                                put("parentType", it)
                            }
                        }
                        if (Strings.notEmpty(workout.parentId)) {
                            workout.parentId?.let {
                                put("parentId", it)
                            }
                        }
                        if (Strings.notEmpty(workout.parentName)) {
                            workout.parentName?.let {
                                put("parentName", it)
                            }
                        }
                        workout.maxTimeElapsed?.let {
                            if (it > 0) {
                                // Milliseconds are truncated to whole seconds, so 90500 becomes
                                // 90.
                                put("maxTimeElapsed", TimeUnit.MILLISECONDS.toSeconds(it))
                            }
                        }
                        // A campaign is sent as campaignTag only when the source is exactly
                        // "deeplink".
                        if (Strings.notEmpty(workout.source) && "deeplink" == workout.source && Strings.notEmpty(workout.campaign)) {
                            workout.campaign?.let {
                                put("campaignTag", it)
                            }
                        }
                        if (Strings.notEmpty(workout.attributionType)) {
                            workout.attributionType?.let {
                                put("attributionType", it)
                            }
                        }
                        if (Strings.notEmpty(workout.attributionId)) {
                            workout.attributionId?.let {
                                put("attributionId", it)
                            }
                        }
                        put("id", workout.clsId)
                        put("timeElapsed", TimeUnit.MILLISECONDS.toSeconds(workout.timeElapsed))
                        // The start time is sent as ISO-8601 text in UTC, whatever the device's
                        // time zone is.
                        put("timeStarted", DateTime(workout.timeStarted, DateTimeZone.UTC).toDateTimeISO().toString())
                        if (workout.playedOffline) {
                            put("playedOffline", true)
                        }
                        if (Strings.notEmpty(workout.feedbackSurvey)) {
                            workout.feedbackSurvey?.let {
                                // This uses the same "feedback" key, so a non-empty survey answer
                                // replaces the free-text feedback put above.
                                put("feedback", it.trim { ch -> ch <= ' ' })
                            }
                        }

                        val array = ArrayList<String>()

                        // Each flag counts only when it is exactly true, so null and false both
                        // leave the option out.
                        if (workout.liked_music == true) {
                            array.add("liked_music")
                        }
                        if (workout.disliked_music == true) {
                            array.add("disliked_music")
                        }
                        if (workout.liked_trainer == true) {
                            array.add("liked_trainer")
                        }
                        if (workout.disliked_trainer == true) {
                            array.add("disliked_trainer")
                        }
                        if (workout.difficulty_too_easy == true) {
                            array.add("difficulty_too_easy")
                        }
                        if (workout.difficulty_too_hard == true) {
                            array.add("difficulty_too_hard")
                        }

                        if (array.isNotEmpty()) {
                            put("feedbackOptions", array)
                        }
                    }

                    list.add(params)
                }
            }

            put("data", list)
            // sync never passes followUp, so both flags are false for queued batches.
            put("showSuggestedFollowUp", followUp)
            put("showRateApp", followUp)

            Timber.d("Data to send: $this")
        }.let {
            return apiService.classTakenBatch(it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * The timestamp is taken at creation and used only to match start and end log lines.
     */
    data class BatchSyncOperation(val isPlaying: Boolean, val timestamp: Long = System.currentTimeMillis())
}
