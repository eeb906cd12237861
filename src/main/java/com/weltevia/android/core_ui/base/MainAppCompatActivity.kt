/*
 * Turns a tap on a workout into a play, resume or subscribe flow for the activities that extend
 * this one. onStartClassClick stores the class, which is kept across recreation under
 * "workout_class", then branches. Offline without a download shows a retry dialog, and a running
 * music service leads to resume. Subscribers go through onStartClass to playWorkoutClass, while
 * non-subscribers are tracked and sent to a subscribe or lower-price screen. playWorkoutClass
 * fills in offline URLs, tracks the play and records the class as taken before launching the
 * player.
 */
package com.weltevia.android.core_ui.base

import android.app.AlertDialog
import android.os.Bundle

import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.util.Strings
import com.weltevia.android.core_ui.R
import com.weltevia.android.core_ui.utils.hasMoves
import com.weltevia.android.listener.ViewSalesPricesClickListener

import io.reactivex.android.schedulers.AndroidSchedulers

import org.koin.android.viewmodel.ext.android.viewModel

import timber.log.Timber

open class MainAppCompatActivity : ParentActivity(), ViewSalesPricesClickListener {
    /**
     * Koin-provided view model, consulted only to decide whether non-subscribers may see the
     * lower-price screen.
     */
    protected val timerScreenViewModel: TimerScreenViewModel by viewModel()

    /**
     * Last class passed to onStartClassClick; onViewSalesPricesClick replays it, so it is saved
     * and restored across recreation.
     */
    private var cls: WorkoutClass? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            cls = savedInstanceState.getParcelable("workout_class")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        cls?.let {
            outState.putParcelable("workout_class", it)
        }
    }

    override fun onStartClassClick(cls: WorkoutClass) {
        this.cls = cls
        // Offline, only an already downloaded class can play; otherwise the retry dialog calls
        // back into this method.
        if (isOffline && !offlineRepository.isAvailableOffline(cls)) {
            showNoNetwork(cls)
        } else {
            // A running music service means a session is active, so the click resumes or warns
            // instead of starting a second class.
            if (isMusicServiceRunning) {
                Timber.d("Class is in session.")
                onResumeClass(cls)
            } else {
                if (subscriptionManager.isSubscriber) {
                    // Activities that close on play are reported as the detail screen, all others
                    // as a list.
                    analyticsProvider.buttonSource =
                        if (closeOnPlayWorkout()) "workoutDetail" else "workoutList"
                    Timber.d("Starting class")
                    if (this.cls == null) {
                        Timber.w("Class archive was empty! Cannot play this class!")
                        showToast(R.string.error_empty_archive_cannot_load_class)
                    } else {
                        onStartClass(cls)
                    }
                } else {
                    // Non-subscriber path: the class id goes into app flags here and into settings
                    // below, and the play is tracked with status failure.
                    appConfig.appFlags.detailClassId = cls.id
                    Timber.d("Showing subscribe window")
                    val properties = analyticsProvider.getPropertiesFromCls(
                        cls,
                        offlineRepository.isAvailableOffline(cls)
                    )
                    analyticsProvider.apply {
                        properties.putValue("status", "failure")
                        properties.putValue("has-moves", cls.hasMoves())
                        track("workoutPlay", properties)
                    }
                    appSettings.keepWorkoutIdBeforeSub(cls.id)
                    // Whitelabel builds always go straight to the subscribe screen; others may get
                    // the lower-price dialog.
                    if (appConfig.isWhitelabel) {
                        startActivity(intentFactory.newSubscribeIntent())
                    } else {
                        if (timerScreenViewModel.canShowTimerScreen()) {
                            val user = userRepository.user
                            // The lower-price dialog needs the timer screen to be allowed and a
                            // known user who is not an active member; a null user falls back to
                            // subscribe.
                            if (user != null && !user.isActiveMember) {
                                startActivity(intentFactory.newLowerPriceDialogIntent())
                                overridePendingTransition(R.anim.slide_in, R.anim.stay)
                            } else {
                                startActivity(intentFactory.newSubscribeIntent())
                            }
                        } else {
                            startActivity(intentFactory.newSubscribeIntent())
                        }
                    }
                }
            }
        }
    }

    override fun onStartClicked(cls: WorkoutClass) {
        onStartClassClick(cls)
    }

    private fun onStartClass(cls: WorkoutClass) {
        // A class still being downloaded asks the user to wait or stream instead of playing at
        // once.
        if (!offlineRepository.isDownloadingOfflineCls(cls)) {
            playWorkoutClass(cls)
        } else {
            showOfflineInProgress(cls)
        }
    }

    private fun onResumeClass(cls: WorkoutClass) {
        // Resume path: when the service reports a current class, the same id reopens the player
        // for it, and a different id asks the user instead of replacing it.
        if (Strings.notEmpty(classService.currentClass)) {
            Timber.d("Resuming class. " + this.javaClass.name)
            if (cls.id == classService.currentClass?.id) {
                launchPlayerActivity(classService.currentClass!!, false, false)
                overridePendingTransition(R.anim.slide_in, R.anim.stay)
            } else {
                showCurrentlyPlaying()
            }
        } else {
            Timber.d("classid is null, starting new class")
            onStartClass(cls)
        }
    }

    private fun showCurrentlyPlaying() {
        // Offers to reopen the player for the class already in progress; cancel only dismisses.
        AlertDialog.Builder(
            this,
            android.R.style.Theme_DeviceDefault_Light_Dialog
        )
            .setTitle(R.string.resume_title)
            .setMessage(R.string.resume_text)
            .setPositiveButton(R.string.resume_ok) { dialog, which ->
                startActivity(
                    playerUiModuleNavigator.getPlayerIntent(
                        this@MainAppCompatActivity,
                        classService.currentClass,
                        "MainAppCompatActivity.showCurrentlyPlaying"
                    )
                )
                overridePendingTransition(R.anim.slide_in, R.anim.stay)
            }
            .setNegativeButton(R.string.resume_cancel) { dialog, which -> dialog.dismiss() }
            .show()
    }

    /**
     * Retry re-enters onStartClassClick with the same class, so the whole offline check runs
     * again.
     */
    private fun showNoNetwork(cls: WorkoutClass) {
        AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog)
            .setMessage(R.string.error_no_internet)
            .setPositiveButton(R.string.retry) { dialog, which -> onStartClassClick(cls) }
            .show()
    }

    /**
     * Shown while a download runs: waiting dismisses, and streaming plays the class right away
     * through playWorkoutClass.
     */
    private fun showOfflineInProgress(cls: WorkoutClass) {
        AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog)
            .setTitle(R.string.offline_in_progress_dialog_title)
            .setMessage(R.string.offline_in_progress_dialog_message)
            .setPositiveButton(R.string.offline_in_progress_dialog_wait_option) { dialog, which ->
                dialog.dismiss()
            }
            .setNegativeButton(R.string.offline_in_progress_dialog_steam_option) { dialog, which ->
                playWorkoutClass(
                    cls
                )
            }
            .show()
    }

    override fun onViewSalesPricesClick() {
        // Replays the class stored by onStartClassClick or restored in onCreate; if none was ever
        // stored, the non-null assertion throws.
        onStartClassClick(cls!!)
    }

    override fun onClassClicked(cls: WorkoutClass) {
        startActivity(intentFactory.getWorkoutDetailIntent(this, cls))
    }

    private fun playWorkoutClass(cls: WorkoutClass) {
        val availableOffline =
            offlineRepository.isAvailableOffline(cls)
        // Set as the current class before the offline check, so it stays set even when the method
        // returns early below.
        classService.currentClass = cls

        // Downloaded classes get local media URLs written onto the object; a class that is not
        // downloaded while offline stops here with the retry dialog.
        if (availableOffline) {
            cls.offlineUrl = offlineRepository.getOfflineUrl(cls)
            cls.offlineMusicUrl = offlineRepository.getOfflineMusicUrl(cls)
            cls.offlineVoiceUrl = offlineRepository.getOfflineVoiceUrl(cls)
        } else if (isOffline) {
            showNoNetwork(cls)
            return
        }

        val properties =
            analyticsProvider.getPropertiesFromCls(cls, availableOffline)

        analyticsProvider.apply {
            properties.putValue("status", "success")
            properties.putValue("has-moves", cls.hasMoves())
            track("workoutPlay", properties)
        }

        // The first callback handles a found workout record and the third completion with none;
        // both record the class as taken and launch the player, while an error is only logged and
        // nothing launches.
        disposables.add(
            workoutInfoDatabase.findById(cls.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { workoutInfo ->
                        offlineRepository.addClsTaken(
                            cls,
                            availableOffline,
                            analyticsProvider.playSource,
                            analyticsProvider.campaign,
                            workoutInfo
                        )
                        launchPlayerActivity(cls, availableOffline, closeOnPlayWorkout())
                    },
                    { e -> Timber.e(e) },
                    { //if there is not workoutInfo to be found with the correspondant clsId
                        offlineRepository.addClsTaken(
                            cls,
                            availableOffline,
                            analyticsProvider.playSource,
                            analyticsProvider.campaign,
                            null
                        )
                        launchPlayerActivity(cls, availableOffline, closeOnPlayWorkout())
                    }
                )
        )
    }

    private fun launchPlayerActivity(
        cls: WorkoutClass,
        playOfflineClass: Boolean,
        closeCurrentActivity: Boolean
    ) {
        startActivity(
            playerUiModuleNavigator.getPlayerIntent(
                this,
                cls,
                "MainAppCompatActivity.launchPlayerActivity",
                playOfflineClass
            )
        )
        // Finishing after startActivity lets the player replace this screen when the subclass asks
        // for it.
        if (closeCurrentActivity) finish()
    }

    /**
     * Default false; subclasses return true to finish on play and to report the source as
     * workoutDetail.
     */
    open fun closeOnPlayWorkout(): Boolean {
        return false
    }
}
