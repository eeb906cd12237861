/*
 * Drives the workout detail screen: it loads a class by id from the intent, copies the intent's
 * attribution and parent fields onto it, adds its offline file names and transfer state, and
 * publishes it and the screen's state through LiveData. Downloading runs in stages: download()
 * fetches the offline info, and pickPlaylist() either downloads a video class at once or sets
 * shouldPickIndie so the UI can call downloadIndie, downloadVoiceOnly or downloadFeed. Progress
 * comes from the shared DownloadsUtil.updateProgress observable, which loadData subscribes to and
 * onCleared unsubscribes from. Rx work is collected in one CompositeDisposable, and all click
 * handlers share one debounce timestamp.
 */
package com.weltevia.android.features.workoutDetailv2

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.managers.SubscriptionManager
import com.weltevia.android.core.data.model.AudioInfo
import com.weltevia.android.core.data.model.Schedule
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.model.isVideoWorkout
import com.weltevia.android.core.data.repository.ClassRepository
import com.weltevia.android.core.data.repository.OfflineRepository
import com.weltevia.android.core.util.DownloadsUtil
import com.weltevia.android.core.util.autoDispose
import com.weltevia.android.core.util.hasMoves
import com.weltevia.android.core.util.notEmpty
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.OnSingleClickListener
import com.segment.analytics.Properties
import fm.feed.android.playersdk.models.Station
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Observer
import java.util.UUID

/**
 * Takes a Context for toasts and downloads; the click handlers return the workout or an id to the
 * caller instead of navigating themselves.
 */
class WorkoutDetailv2ViewModel(
    val context: Context,
    private val classRepo: ClassRepository,
    private val offlineRepo: OfflineRepository,
    private val subscriptionManager: SubscriptionManager,
    private val apiService: ApiService,
    private val analyticsProvider: AnalyticsProvider
) : ViewModel() {
    /**
     * Holds the subscriptions from loadClass, download and removeSchedule, so disposing it in
     * onCleared drops their pending callbacks.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Only loadClass sets this, on success; nearly every other method does nothing while it is
     * null. Later edits change fields of the held object in place and do not post a new value, so
     * they do not notify observers.
     */
    var workout = MutableLiveData<WorkoutClass>()
    /**
     * Holds a string resource id, not a message.
     */
    var error = MutableLiveData<Int>()
    var loading = MutableLiveData<Boolean>()
    var downloadProgress = MutableLiveData<DownloadUpdate>()
    var scheduleData = MutableLiveData<Schedule>()
    var bookmarkData = MutableLiveData<String>()
    var bookmarkStatus = MutableLiveData<Boolean>()

    /**
     * Must be set before downloadFeed is called, because that method dereferences it with !!.
     */
    var currentStation: Station? = null
    /**
     * pickPlaylist sets this to true for non-video classes, asking the UI to choose which download
     * method to call.
     */
    var shouldPickIndie = MutableLiveData<Boolean>()
    /**
     * Filled by a successful download() request; the three download methods do nothing while it is
     * null.
     */
    var offlineInfo: AudioInfo? = null
    /**
     * Set by pickPlaylist to the first genre's name or "curated" when the class has voice plus
     * music or a single stream, and to null otherwise.
     */
    var shouldShowCurated: String? = null
    /**
     * pickPlaylist sets this to true when the voice stream is null or empty; no code here sets it
     * back to false.
     */
    var shouldShowOnlyCurated = false

    // Progress codes: -2 already offline, other negatives failed, 100 finished, 0..4 queued
    private val downloadObserver = Observer { observable, _ ->
        workout.value?.let { cls ->
            (observable as DownloadsUtil.MyObservable).getProgress(cls.id)?.let { progress ->
                downloadProgress.value = when (progress) {
                    -2 -> {
                        // -2 also falls inside the next range, but when takes the first branch
                        // that matches, so -2 always ends up here.
                        cls.transferId = -2
                        DownloadUpdate(R.string.available_offline, R.mipmap.workout_download_done,
                            true)
                    }
                    in Int.MIN_VALUE..-1 -> {
                        // Reaches every negative code except -2, marking the class as failed.
                        cls.transferId = -1
                        DownloadUpdate(R.string.dl_failed, R.mipmap.workout_download, false, -1)
                    }
                    // 100 is tested before the ranges below it. The else branch therefore gets
                    // 5..99 and anything above 100: a progress of 37 shows "downloading" with 37,
                    // while 3 shows "in queue".
                    100 -> {
                        // A finished download gets the same transferId, -2, as a class that was
                        // already offline.
                        cls.transferId = -2
                        DownloadUpdate(R.string.available_offline, R.mipmap.workout_download_done,
                            true, -1)
                    }
                    in 0..4 -> {
                        // A transferId of 1 marks a transfer in progress, whether it is queued or
                        // running.
                        cls.transferId = 1
                        DownloadUpdate(R.string.in_queue, R.mipmap.workout_download, progress = progress)
                    }
                    else -> {
                        cls.transferId = 1
                        DownloadUpdate(R.string.downloading, R.mipmap.workout_download, progress = progress)
                    }
                }
            }
        }
    }

    /**
     * The observable lives outside this view model, so the observer must be removed here or it
     * would keep calling into this view model after the screen is gone.
     */
    override fun onCleared() {
        super.onCleared()
        DownloadsUtil.updateProgress.deleteObserver(downloadObserver)
        compositeDisposable.dispose()
    }

    /**
     * The id of the parcelable "workout_class" wins over the "class_id" extra. With no intent, or
     * with neither value present, only the error is posted.
     */
    fun loadData(intent: Intent?) {
        val firstId = intent?.getStringExtra("class_id")
        val id = intent?.getParcelableExtra<WorkoutClass>("workout_class")?.id ?: firstId
        id?.let { clsID ->
            loadClass(clsID, intent)
            // && binds tighter than ||. The flag is set when the intent carries deeplink=true or
            // when playSource is already "deeplink"; in the second case the assignment changes
            // nothing.
            if (intent?.hasExtra("deeplink") == true && intent.getBooleanExtra("deeplink",
                    false) ||
                (notEmpty(analyticsProvider.playSource) &&
                        analyticsProvider.playSource == "deeplink")
            ) {
                analyticsProvider.playSource = "deeplink"
            }
            // Registered even when loadClass returned early because the device is offline.
            DownloadsUtil.updateProgress.addObserver(downloadObserver)
        } ?: run {
            error.value = R.string.error_loading_class
        }
    }

    /**
     * Called from loadClass only after workout.value has been set, since it reads that value.
     */
    private fun logScreen() {
        workout.value?.let {
            val properties: Properties = analyticsProvider.getPropertiesFromCls(it, false)
            properties.putValue("has-moves", it.hasMoves())
            analyticsProvider.screen("workoutDetail", properties)
        }
    }

    /**
     * scheduleData is always updated, but the schedule is stored on the class and persisted only
     * when the workout and its userInfo exist.
     */
    fun setSchedule(schedule: Schedule?) {
        scheduleData.value = schedule
        workout.value?.let { it1 ->
            it1.userInfo?.let {
                it.schedule = schedule
                offlineRepo.updateSchedule(workout.value!!, schedule)
            }
        }
    }

    /**
     * Adds or removes every list name in fav from the class's saved lists and persists the result.
     * bookmarkStatus is true while any list remains: with ["a"] and removing ["a"], it becomes
     * false. bookmarkData is set even when no workout is loaded.
     */
    fun setFav(fav: MutableList<String>, remove: Boolean, details: String?) {
        workout.value?.let {
            it.userInfo?.savedLists?.let { savedLists ->
                if (remove) {
                    savedLists.removeAll(fav)
                    offlineRepo.updateSavedList(it, savedLists)
                } else {
                    savedLists.addAll(fav)
                    offlineRepo.updateSavedList(it, savedLists)
                }
                bookmarkStatus.value = savedLists.isNotEmpty()
            }
        }
        bookmarkData.value = details
    }

    /**
     * Returns at once when offline, so workout stays null and no error is posted.
     */
    private fun loadClass(workoutId: String, intent: Intent?) {
        if (ParentActivity.isOffline) return
        val disposable =
            classRepo.getClass(workoutId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    // Each attribution or parent field from the intent's parcelable replaces the
                    // fetched value only when it is non-null.
                    intent?.let { intent ->
                        intent.getParcelableExtra<WorkoutClass?>("workout_class")?.let { cls ->
                            cls.attributionId?.let { attributionId ->
                                it.attributionId = attributionId
                            }
                            cls.attributionType?.let { attributionType ->
                                it.attributionType = attributionType
                            }
                            cls.parentId?.let { parentId -> it.parentId = parentId }
                            cls.parentName?.let { parentName -> it.parentName = parentName }
                            cls.parentType?.let { parentType -> it.parentType = parentType }
                        }
                    }
                    // The names of local files and the transfer id come from the offline
                    // repository, so a class that was downloaded earlier keeps its files.
                    it.offlineUrl = offlineRepo.getOfflineUrl(it)
                    it.offlineMusicUrl = offlineRepo.getOfflineMusicUrl(it)
                    it.offlineVoiceUrl = offlineRepo.getOfflineVoiceUrl(it)
                    it.transferId = offlineRepo.getTransferId(it)
                    // A class that is still downloading also shows the "complete" state here;
                    // later events from the progress observer replace it.
                    if (offlineRepo.isAvailableOffline(it) || offlineRepo.isDownloadingOfflineCls(
                            it)
                    ) {
                        downloadProgress.value = DownloadUpdate(R.string.dl_complete,
                            R.mipmap.workout_download_done, true, -1)
                    } else {
                        downloadProgress.value =
                            DownloadUpdate(R.string.download, R.mipmap.workout_download, false, -1)
                    }
                    // Set only after all fields are filled in, so observers never see a class
                    // without its offline data; logScreen then reads this value.
                    workout.value = it
                    logScreen()
                }, {
                    // Any failure of the fetch shows the same loading error.
                    error.value = R.string.error_loading_class
                })
        disposable.autoDispose(compositeDisposable)
    }

    /**
     * False when no workout is loaded; otherwise true for subscribers or for a class whose
     * userInfo marks it as playable.
     */
    fun isAllowedToDownload() =
        workout.value?.let { subscriptionManager.isSubscriber() || it.userInfo?.playable == true }
            ?: false

    fun isDownloading() = workout.value?.let { offlineRepo.isDownloadingOfflineCls(it) } ?: false

    /**
     * When offline, it shows the failure state and a toast and makes no request. A class already
     * downloading is skipped without any feedback.
     */
    fun download(context: Context) {
        if (ParentActivity.isOffline) {
            downloadProgress.value = DownloadUpdate(R.string.dl_failed, R.mipmap.workout_download, false, -1)
            Toast.makeText(context, context.getString(R.string.error_no_internet),
                Toast.LENGTH_LONG).show()
            return
        }
        workout.value?.let { cls ->
            if (!offlineRepo.isDownloadingOfflineCls(cls)) {
                analyticsProvider.track("makeOffline", analyticsProvider
                    .getPropertiesFromCls(cls, false).putValue("status", "attempt"))
                val disposable =
                    apiService.getOfflineInfo(cls.id, cls.isVideoWorkout()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ offlineInfo ->
                            this.offlineInfo = offlineInfo
                            // pickPlaylist reads offlineInfo, so the field must be assigned before
                            // this call.
                            pickPlaylist()
                        }, {
                            downloadProgress.value =
                                DownloadUpdate(R.string.dl_failed, R.mipmap.workout_download, false, -1)
                        })
                disposable.autoDispose(compositeDisposable)
            }
        }
    }

    /**
     * Takes the first source available: separate music and voice files, then one combined stream,
     * then video. Otherwise it shows the failure state and a toast. Each file gets a random UUID
     * name.
     */
    fun downloadIndie() {
        workout.value?.let { cls ->
            offlineInfo?.let { info ->
                val streamMusic = cls.getOfflineMusic(info.files)
                val streamVoice = cls.getOfflineVoice(info.files)
                val streamSingleStreamUrl = cls.getOfflineSingleUrl(info.files)
                val streamVideo = cls.getOfflineVideoUrl(info.files)
                when {
                    notEmpty(streamMusic) && notEmpty(streamVoice) -> {
                        val musicFileName = UUID.randomUUID().toString()
                        val voiceFileName = UUID.randomUUID().toString()

                        DownloadsUtil.downloadDual(context,
                            info.cloudfrontResourceAccess.getCookies(),
                            cls.id,
                            streamMusic,
                            streamVoice,
                            musicFileName,
                            voiceFileName,
                            DownloadsUtil.WorkoutClassDownloadUpdater(offlineRepo, analyticsProvider, cls))
                        // The names are stored on the class after the download starts, so
                        // cancelOrRemoveDownload can later pass them to cancelDownload.
                        cls.offlineVoiceUrl = voiceFileName
                        cls.offlineMusicUrl = musicFileName
                    }
                    notEmpty(streamSingleStreamUrl) -> {
                        val offlineFileName = UUID.randomUUID().toString()
                        DownloadsUtil.downloadSingle(context,
                            info.cloudfrontResourceAccess.getCookies(),
                            cls.id,
                            streamSingleStreamUrl,
                            offlineFileName,
                            DownloadsUtil.WorkoutClassDownloadUpdater(this.offlineRepo,
                                analyticsProvider,
                                cls))
                        cls.offlineUrl = offlineFileName
                    }
                    notEmpty(streamVideo) -> {
                        val offlineFileName = UUID.randomUUID().toString()
                        DownloadsUtil.downloadSingle(context,
                            info.cloudfrontResourceAccess.getCookies(),
                            cls.id,
                            streamVideo,
                            offlineFileName,
                            DownloadsUtil.WorkoutClassDownloadUpdater(this.offlineRepo,
                                analyticsProvider,
                                cls))
                        cls.offlineUrl = offlineFileName
                    }
                    else -> {
                        downloadProgress.value =
                            DownloadUpdate(R.string.dl_failed, R.mipmap.workout_download, false, -1)
                        Toast.makeText(context,
                            context.getString(R.string.not_available),
                            Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    /**
     * The voice file is saved under offlineUrl, the single-file field, and not under
     * offlineVoiceUrl.
     */
    fun downloadVoiceOnly() {
        workout.value?.let { cls ->
            offlineInfo?.let { info ->
                val streamVoice = cls.getOfflineVoice(info.files)
                if (notEmpty(streamVoice)) {
                    val voiceFileName = UUID.randomUUID().toString()
                    DownloadsUtil.downloadSingle(context, info.cloudfrontResourceAccess.getCookies(), cls.id, streamVoice, voiceFileName,
                        DownloadsUtil.WorkoutClassDownloadUpdater(this.offlineRepo, analyticsProvider, cls))
                    cls.offlineUrl = voiceFileName
                } else {
                    downloadProgress.value =
                        DownloadUpdate(R.string.dl_failed, R.mipmap.workout_download, false, -1)
                    // Shadows the parameterless scope with the view model's own context for the
                    // toast.
                    val context = this.context
                    Toast.makeText(context, context.getString(R.string.not_available),
                        Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Decides on the stream URLs (getStream*), while the download methods use the offline URLs
     * (getOffline*) from the same file list.
     */
    private fun pickPlaylist() {
        workout.value?.let { cls ->
            offlineInfo?.let { info ->
                val streamMusic = cls.getStreamMusic(info.files)
                val streamVoice = cls.getStreamVoice(info.files)
                val streamSingleStreamUrl: String? = cls.getStreamSingleStreamUrl(info.files)
                val curatedName: String =
                    if (cls.musicGenres.isNullOrEmpty() || cls.musicGenres!![0].name?.isNullOrEmpty() != false) "curated"
                    else cls.musicGenres!![0].name!!

                shouldShowCurated = if ((notEmpty(streamVoice) && notEmpty(streamMusic)) || notEmpty(streamSingleStreamUrl)) curatedName else null
                // Video classes skip the music choice and download at once.
                if (cls.isVideoWorkout()) {
                    downloadIndie()
                } else {
                    if (streamVoice.isNullOrEmpty()) {
                        shouldShowOnlyCurated = true
                    }
                    shouldPickIndie.value = true
                }
            }
        }
    }

    fun cancelOrRemoveDownload(context: Context) {
        workout.value?.let { cls ->
            if (offlineRepo.isDownloadingOfflineCls(cls)) {
                // Cancels by the stored file names, so it must run before those fields are set to
                // null below.
                DownloadsUtil.cancelDownload(context, cls.id, cls.offlineUrl, cls.offlineMusicUrl,
                    cls.offlineVoiceUrl)
            }
            // Runs whether or not a download was in flight, so a finished download is removed too;
            // it deletes the files by name, so it must also run before the names are cleared.
            offlineRepo.removeOfflineCls(cls)
            // Cleared on the current value, which is the same object as cls unless workout was
            // replaced meanwhile.
            workout.value?.apply {
                offlineUrl = null
                offlineMusicUrl = null
                offlineVoiceUrl = null
            }
            analyticsProvider.track("removeOffline", analyticsProvider.getPropertiesFromCls(cls, true))
            // Resets the button to its initial "download" state.
            downloadProgress.value =
                DownloadUpdate(R.string.download, R.mipmap.workout_download, false, -1)
        }
    }

    /**
     * Returns null while the debounce window is open.
     */
    fun onStartWorkoutClicked(): WorkoutClass? {
        if (!cantClick()) return workout.value
        return null
    }

    /**
     * The offline check comes first, so taps made offline do not reset the debounce timestamp.
     */
    fun onTrainerClick(): String? {
        if (!ParentActivity.isOffline) {
            if (!cantClick()) return workout.value?.trainer?.id
            return null
        }
        return null
    }

    /**
     * Tracks the share and returns the workout for the caller to share; the status is always sent
     * as "NOTDEFINED".
     */
    fun onShareClicked(): WorkoutClass? {
        if (!cantClick()) {
            workout.value?.let {
                val properties: Properties = analyticsProvider.getPropertiesFromCls(it,
                    offlineRepo.isAvailableOffline(it))
                analyticsProvider.track("workoutShare", properties.putValue("status", "NOTDEFINED"))
            }
            return workout.value
        }
        return null
    }

    fun onFavButtonClicked(): WorkoutClass? {
        if (!cantClick()) {
            workout.value?.let {
                val properties: Properties = analyticsProvider.getPropertiesFromCls(it,
                    offlineRepo.isAvailableOffline(it))
                // Sends the state the tap leads to: a class already in saved lists will be
                // unfavorited, so "favorited" is "false".
                analyticsProvider.track("workoutFavorite",
                    properties.putValue("favorited",
                        if (workout.value?.userInfo?.savedLists?.isNotEmpty() == true) "false"
                        else "true"))
            }
            return workout.value
        }
        return null
    }

    /**
     * A scheduled class opens the remove dialog and returns null. An unscheduled one returns the
     * workout so the caller can schedule it.
     */
    fun onScheduleClicked(context: Context): WorkoutClass? {
        if (!cantClick()) {
            workout.value?.let { value ->
                value.userInfo?.schedule?.id?.let { scheduleId ->
                    removeSchedule(context, scheduleId)
                    return null
                }
            }
            return workout.value
        }
        return null
    }

    companion object {
        /**
         * Kept in the companion object, so the debounce is shared by every instance of this view
         * model.
         */
        private var mLastClickTime: Long = 0
    }

    /**
     * Returns true while no more than MIN_CLICK_INTERVAL ms have passed since the last accepted
     * click. Only accepted clicks move the timestamp, so repeated fast taps do not extend the
     * window.
     */
    private fun cantClick(): Boolean {
        val currentClickTime: Long = SystemClock.uptimeMillis()
        val elapsedTime = currentClickTime - mLastClickTime
        if (elapsedTime <= OnSingleClickListener.MIN_CLICK_INTERVAL) return true
        mLastClickTime = currentClickTime
        return false
    }

    fun removeSchedule(context: Context, scheduleId: String) {
        // Needs a loaded workout, because the positive button uses workout.value!!. The dialog
        // cannot be cancelled, so the user must pick one of the two buttons.
        AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog)
            .setTitle(context.getString(R.string.remove_dialog_title))
            .setMessage(context.getString(R.string.remove_dialog_message))
            .setCancelable(false)
            .setPositiveButton(R.string.remove) { dialog, _ ->
                analyticsProvider.track("unschedule", Properties()
                    .putValue("unschedule-source", "workoutDetail")
                    .putValue("status", "success"))
                // Saved before the stored schedule is cleared, so a failed request can restore it.
                val previousSchedule = workout.value!!.userInfo?.schedule
                // The stored copy is cleared before the request, so the local state changes at
                // once.
                offlineRepo.updateSchedule(workout.value!!, null)
                val disposable = apiService.removeScheduleWorkout(workout.value!!.id, scheduleId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Clears the schedule on the class and persists null again, besides
                        // resetting scheduleData.
                        setSchedule(null)
                        scheduleData.value = null
                    }, {
                        // Restores only the stored schedule and shows no message.
                        workout.value?.let { cls -> offlineRepo.updateSchedule(cls, previousSchedule) }
                    })
                disposable.autoDispose(compositeDisposable)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                analyticsProvider.track("unschedule", Properties()
                    .putValue("unschedule-source", "workoutDetail")
                    .putValue("status", "attempt"))
                dialog.dismiss()
            }
            .show()
    }

    /**
     * The music side comes from currentStation, with the name "feed_" plus the station name. The
     * voice file gets a UUID name, and a missing voice stream fails the same way downloadVoiceOnly
     * does.
     */
    fun downloadFeed() {
        workout.value?.let { cls ->
            offlineInfo?.let { info ->
                val streamVoice: String? = cls.getOfflineVoice(info.files)
                if (notEmpty(streamVoice)) {
                    val feedName = UUID.randomUUID().toString()
                    cls.offlineMusicUrl = "feed_${currentStation!!.name}"
                    DownloadsUtil.downloadFeed(context,
                        cls.id,
                        currentStation!!,
                        DownloadsUtil.WorkoutClassDownloadUpdater(offlineRepo, analyticsProvider, cls),
                        info.cloudfrontResourceAccess.getCookies(),
                        streamVoice!!,
                        feedName)
                    cls.offlineVoiceUrl = feedName
                } else {
                    downloadProgress.value =
                        DownloadUpdate(R.string.dl_failed, R.mipmap.workout_download, false, -1)
                    val context = this.context
                    Toast.makeText(context, context.getString(R.string.not_available),
                        Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Returns true regardless of workout or subscription; the subscription rule is checked in
     * isAllowedToDownload.
     */
    fun canDownload() = true

}
