/*
 * Manages downloaded workouts and the record of workouts taken. It reads and writes
 * offline-workout rows through offlineSource and completed-workout rows through completeSource,
 * and deletes or copies the media files those rows point at. Lookup methods block the caller on
 * the data-source stream and fall back to null, false or an empty list. Update methods load the
 * latest completed row or the stored offline row, change fields in a map step, and write it back
 * in subscribe; each subscription is added to the shared disposables. Server validation goes
 * through apiService, and cleanWorkouts deletes every stored class whose id is not in the valid
 * list.
 */
package com.weltevia.android.core.data.repository

import android.content.Context

import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.model.Schedule
import com.weltevia.android.core.data.model.ValidateWorkouts
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.room.offlinecomplete.data.OfflineCompletedWorkout
import com.weltevia.android.core.data.room.offlinecomplete.repository.OfflineCompletedWorkoutDataSource
import com.weltevia.android.core.data.room.offlineworkout.data.OfflineWorkout
import com.weltevia.android.core.data.room.offlineworkout.data.ScheduleEntity
import com.weltevia.android.core.data.room.offlineworkout.data.UserInfoEntity
import com.weltevia.android.core.data.room.offlineworkout.repository.OfflineWorkoutDataSource
import com.weltevia.android.core.data.room.workoutinfo.data.WorkoutInfo
import com.weltevia.android.core.util.DownloadsUtil
import com.weltevia.android.core.util.Utils
import com.weltevia.android.core.util.autoDispose
import com.weltevia.android.core.util.notEmpty

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

import timber.log.Timber

/**
 * Uses context for cache and offline-folder paths and for file checks. The two data sources hold
 * the offline and completed tables, and apiService performs only the validation call.
 */
class OfflineRepositoryImpl(
    private val context: Context,
    private val apiService: ApiService,
    private val offlineSource: OfflineWorkoutDataSource,
    private val completeSource: OfflineCompletedWorkoutDataSource
) : OfflineRepository {
    /**
     * Shared by every asynchronous update method through autoDispose.
     */
    private val disposables = CompositeDisposable()

    /**
     * The filter turns a path whose file is missing into an empty result, so blockingGet gives
     * null instead of a dead path.
     */
    override fun getOfflineUrl(cls: WorkoutClass) =
        offlineSource.getOfflineUrl(cls)
            .filter { Utils.isFileExist(context, it) }
            .blockingGet()

    /**
     * Music values starting with "feed_" pass without any file check. Only other music paths must
     * exist on disk.
     */
    override fun getOfflineMusicUrl(cls: WorkoutClass) =
        offlineSource.getOfflineMusicUrl(cls)
            .filter { Utils.isFileExist(context, it) || it.startsWith("feed_") }
            .blockingGet()

    override fun getOfflineVoiceUrl(cls: WorkoutClass) =
        offlineSource.getOfflineVoiceUrl(cls)
            .filter { Utils.isFileExist(context, it) }
            .blockingGet()

    override fun isDownloadingOfflineCls(cls: WorkoutClass) =
        DownloadsUtil.updateProgress.isDownloading(cls.id)

    /**
     * The class counts as playable when the video file exists, or both voice and music files
     * exist, or the voice file exists and music starts with "feed_". In every case it also needs
     * isValidFeed true, no download in progress and transferId exactly -2, which is what the last
     * clause reduces to. For example, transferId -2 with voice present, music "feed_x",
     * isValidFeed true and no download gives true. A missing row gives false.
     */
    override fun isAvailableOffline(cls: WorkoutClass) =
        offlineSource.getOfflineWorkout(cls)
            .map {
                (Utils.isFileExist(context, it.offlineUrl) ||
                        (Utils.isFileExist(context, it.offlineVoiceUrl) &&
                                Utils.isFileExist(context, it.offlineMusicUrl)) ||
                        ((!(it.offlineMusicUrl.isNullOrEmpty())) && Utils.isFileExist(
                            context,
                            it.offlineVoiceUrl
                        ) &&
                                it.offlineMusicUrl!!.startsWith("feed_"))) &&
                        it.isValidFeed == true &&
                        (!DownloadsUtil.updateProgress.isDownloading(
                            it.id
                        )) && !(it.transferId == null || it.transferId != -2)
            }
            .blockingGet(false)

    override fun getTransferId(cls: WorkoutClass) =
        offlineSource.getOfflineWorkout(cls)
            .map {
                // Gives -1 whenever the video file is absent, whatever transferId is stored.
                if (Utils.isFileExist(context, it.offlineUrl)) it.transferId else -1
            }
            .blockingGet()

    /**
     * Converts every stored row to a WorkoutClass; it falls back to an empty list when nothing is
     * emitted.
     */
    override fun getAllOfflineCls() = offlineSource.getAllOfflineWorkouts()
        .map { it.map { it.toWorkoutClass() } }
        .blockingGet(listOf())

    /**
     * Deletes rows with a non-empty offlineUrl that are not fully downloaded, together with their
     * files. Rows with an empty offlineUrl are never touched here.
     */
    override fun cleanAllOfflineCls() =
        autoDispose(offlineSource.getAllOfflineWorkouts()
            .map { clsList -> clsList
                .filter { notEmpty(it.offlineUrl) }
                .filter {
                    // File.length is 0 for a missing file, so this only decides the outcome
                    // together with the existence check below.
                    val localSize = File(Utils.getOfflineFolder(context) + it.offlineUrl).length()
                    val size = it.offlineSize
                    // A row survives only if size is known and at least 1, its file exists,
                    // transferId is -2 and the on-disk length equals offlineSize. For example,
                    // offlineSize 5000 with a 3000-byte file means the row is deleted.
                    !(
                            size != null &&
                            Utils.isFileExist(context, it.offlineUrl) &&
                            size >= 1 &&
                            it.transferId == -2 &&
                            localSize == size
                    )
                }
            }
            .subscribe({
                // All selected rows are deleted in one call before their video, music and voice
                // files are removed.
                offlineSource.deleteOfflineWorkouts(*it.toTypedArray())
                it.forEach {
                    Utils.deleteFile(context, it.offlineUrl)
                    Utils.deleteFile(context, it.offlineMusicUrl)
                    Utils.deleteFile(context, it.offlineVoiceUrl)
                }
            }, { Timber.e(it) }), disposables)

    override fun addOfflineCls(cls: WorkoutClass) =
        offlineSource.addOfflineWorkout(cls)

    override fun removeOfflineCls(cls: WorkoutClass) {
        // The row to delete is built from cls, and the file paths come from cls as well, not from
        // the stored row; empty paths are skipped.
        offlineSource.deleteOfflineWorkouts(OfflineWorkout(cls))
        if (notEmpty(cls.offlineUrl)) {
            Utils.deleteFile(context, cls.offlineUrl)
        }
        if (notEmpty(cls.offlineMusicUrl)) {
            Utils.deleteFile(context, cls.offlineMusicUrl)
        }
        if (notEmpty(cls.offlineVoiceUrl)) {
            Utils.deleteFile(context, cls.offlineVoiceUrl)
        }
    }

    /**
     * Clears both tables; it deletes no media files.
     */
    override fun removeAll() {
        offlineSource.deleteAll()
        completeSource.deleteAll()
    }

    override fun getStackDone() = completeSource.getStackDone().blockingGet(listOf())
    override fun getLastDone() = completeSource.getLatestDone().blockingGet()

    override fun addClsTaken(
        cls: WorkoutClass,
        offline: Boolean,
        source: String?,
        campaign: String?,
        info: WorkoutInfo?
    ) {
        // Records the start as UTC epoch millis with zero elapsed time and all feedback flags
        // false. A blank source becomes null, and a blank campaign or "NOTDEFINED" also becomes
        // null.
        completeSource.addCompletedWorkout(
            OfflineCompletedWorkout(
                DateTime.now(DateTimeZone.UTC).millis,
                0L,
                null,
                null,
                cls.id,
                offline,
                source?.takeIf { notEmpty(it) },
                campaign?.takeIf { notEmpty(it) && it != "NOTDEFINED" },
                info?.parentId,
                info?.parentType,
                info?.parentName,
                0L,
                cls.programId,
                cls.attributionType,
                cls.attributionId,
                null,
                false,
                false,
                false,
                false,
                false,
                false
            )
        )
    }

    /**
     * Changes only the most recent completed row. With a null info the row is written back
     * unchanged.
     */
    override fun updateClsTakenWorkoutInfo(info: WorkoutInfo?) =
        autoDispose(
            completeSource.getLatestDone()
                .map { completed ->
                    info?.also {
                        completed.parentId = it.parentId
                        completed.parentName = it.parentName
                        completed.parentType = it.parentType
                    }
                    completed
                }
                .subscribe({ completeSource.updateCompletedWorkout(it) }, { Timber.e(it) }),
            disposables
        )

    /**
     * Feedback is always overwritten. Rating changes only when positive, so 0 keeps the earlier
     * rating.
     */
    override fun updateClsTakenFeedback(feedback: String, rating: Int) =
        autoDispose(
            completeSource.getLatestDone()
                .map {
                    it.also {
                        it.feedback = feedback
                        if (rating > 0)
                            it.rating = rating
                    }
                    it
                }
                .subscribe({ completeSource.updateCompletedWorkout(it) }, { Timber.e(it) }),
            disposables
        )

    /**
     * Partial update: each non-null argument overwrites its field, and a null argument leaves the
     * stored value as it is.
     */
    override fun updateClsTakenFeedbackSurvey(
        feedbackSurvey: String?,
        liked_trainer: Boolean?,
        disliked_trainer: Boolean?,
        liked_music: Boolean?,
        disliked_music: Boolean?,
        difficulty_too_easy: Boolean?,
        difficulty_too_hard: Boolean?
    ) =
        autoDispose(
            completeSource.getLatestDone()
                .map {
                    it.also {
                        feedbackSurvey?.let { _ -> it.feedbackSurvey = feedbackSurvey }
                        liked_trainer?.let { _ -> it.liked_trainer = liked_trainer }
                        disliked_trainer?.let { _ -> it.disliked_trainer = disliked_trainer }
                        liked_music?.let { _ -> it.liked_music = liked_music }
                        disliked_music?.let { _ -> it.disliked_music = disliked_music }
                        difficulty_too_easy?.let { _ -> it.difficulty_too_easy = difficulty_too_easy }
                        difficulty_too_hard?.let { _ -> it.difficulty_too_hard = difficulty_too_hard }
                    }
                    it
                }
                .subscribe({ completeSource.updateCompletedWorkout(it) }, { Timber.e(it) }),
            disposables
        )

    override fun updateTimeElapsed(timeElapsed: Long, maxTimeElapsed: Long) {
        // A non-positive timeElapsed skips the whole update, including maxTimeElapsed.
        if (timeElapsed > 0)
            autoDispose(
                completeSource.getLatestDone()
                    .map {
                        // Both values only grow. For example, a stored 120 and max 300, updated
                        // with (90, 400), keeps 120 and sets max to 400. A null stored max is
                        // always replaced.
                        if (timeElapsed > it.timeElapsed)
                            it.timeElapsed = timeElapsed
                        it.maxTimeElapsed?.let { oldMax ->
                            if (maxTimeElapsed > oldMax)
                                it.maxTimeElapsed = maxTimeElapsed
                        } ?: run {
                            it.maxTimeElapsed = maxTimeElapsed
                        }
                        it
                    }
                    .subscribe({
                        completeSource.updateCompletedWorkout(it)
                    }, { Timber.e(it) }),
                disposables
            )
    }

    /**
     * Writes the loaded row back without changing it.
     */
    override fun updateCompleted(workout: WorkoutClass) =
        autoDispose(offlineSource.getOfflineWorkout(workout)
            .subscribe({
                offlineSource.updateOfflineWorkout(it)
            }, { Timber.e(it) }), disposables)

    override fun updateSavedList(workout: WorkoutClass, savedLists: List<String>?) =
        autoDispose(
            offlineSource.getOfflineWorkout(workout)
                .map {
                    // Creates a UserInfoEntity when the row has none, so the list can be stored.
                    // Passing null savedLists clears the stored list.
                    val userInfo = it.userInfo ?: UserInfoEntity()
                    it.apply {
                        userInfo.savedList = savedLists
                        this.userInfo = userInfo
                    }
                }
                .subscribe({ offlineSource.updateOfflineWorkout(it) }, { Timber.e(it) }),
            disposables
        )

    override fun updateSchedule(workout: WorkoutClass, schedule: Schedule?) =
        autoDispose(
            offlineSource.getOfflineWorkout(workout)
                .map {
                    val userInfo = it.userInfo ?: UserInfoEntity()
                    it.apply {
                        // ScheduleEntity is built from schedule even when schedule is null.
                        userInfo.schedule = ScheduleEntity(schedule)
                        this.userInfo = userInfo
                    }
                }
                .subscribe({ offlineSource.updateOfflineWorkout(it) }, { Timber.e(it) }),
            disposables
        )

    override fun removeAllDone(list: List<OfflineCompletedWorkout>) {
        completeSource.delete(list)
    }

    /**
     * Clears only the completed-workout table. removeAll also clears the offline table.
     */
    override fun cleanBatchTakenData() {
        completeSource.deleteAll()
    }

    /**
     * Emits one URI when the copy succeeds and completes without a value when task returns null.
     * No onComplete follows the URI.
     */
    override fun createTemp(key: String) = Observable.create<String> {
        // task runs synchronously inside create, on whichever scheduler the subscriber uses.
        task(key)?.let { newUri -> it.onNext(newUri) } ?: it.onComplete()
    }

    fun task(key: String): String? {
        val dir = context.cacheDir
        var tempFile: File? = null
        try {
            tempFile = File.createTempFile("temp_", ".ard", dir)
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        var inChannel: FileChannel? = null
        var outChannel: FileChannel? = null
        try {
            FileInputStream(File(Utils.getOfflineFolder(context) + key)).use { fileInputStream ->
                FileOutputStream(tempFile).use { fileOutputStream ->
                    inChannel = fileInputStream.channel
                    outChannel = fileOutputStream.channel
                    // Transfers from position 0 for the input's full size into the temp file's
                    // channel.
                    inChannel!!.transferTo(0, inChannel!!.size(), outChannel)
                    fileInputStream.close()
                    fileOutputStream.close()
                }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return null
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }

        // Decryption runs on the copy, so the file in the offline folder is left as downloaded.
        DownloadsUtil.decrypt(tempFile!!)
        return "file://" + tempFile.absolutePath
    }

    /**
     * The request runs on the io scheduler, and the list of valid ids is delivered on the main
     * thread.
     */
    override fun checkOfflineWorkouts(validateWorkouts: ValidateWorkouts): Single<List<String>> =
        apiService.validateOfflineWorkouts(validateWorkouts)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * validWorkouts lists the ids to keep. For example, stored ids a, b, c with valid [a, c]
     * removes b and its files. An empty list removes every stored class.
     */
    override fun cleanWorkouts(validWorkouts: MutableList<String>) {
        getAllOfflineCls()
            .filter {
                !validWorkouts.contains(it.id)
            }
            .forEach {
                removeOfflineCls(it)
            }
    }
}
