/*
 * Turns one WorkoutClass into ready-to-bind card values. Each inner class reads the class's fields
 * once, at construction, to set text, View visibility constants, and icon or colour resource ids.
 * A status where completed beats recent decides the badge. Between attach() and detach(), an
 * observer on DownloadsUtil.updateProgress handles progress events that match this class's id. It
 * rewrites offlineAction.visibility and offlineProgress.text, and also mutates transferId and
 * offlineUrl on the shared WorkoutClass itself.
 */
package com.weltevia.android.core_ui.common

import android.content.Context
import android.view.View

import com.weltevia.android.AppConfig
import com.weltevia.android.core.data.UtilsDataModels
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.repository.OfflineRepository
import com.weltevia.android.core.data.repository.UserRepository
import com.weltevia.android.core.util.DownloadsUtil
import com.weltevia.android.core.util.notEmpty
import com.weltevia.android.core_ui.R
import com.weltevia.android.core_ui.utils.UiUtils
import com.weltevia.android.core_ui.utils.getVisibility

import java.util.Observable
import java.util.Observer

class WorkoutCardViewModel(context: Context,
                           private val cls: WorkoutClass,
                           val offlineRepository: OfflineRepository,
                           val userRepository: UserRepository,
                           val appConfig: AppConfig) {

    /**
     * These strings are resolved once from the Context, so the download observer can use them
     * later without needing a Context.
     */
    private val FAILED_NO_SPACE = context.getString(R.string.dl_failed_nospace)
    private val FAILED_GENERAL = context.getString(R.string.dl_failed)
    private val COMPLETED = context.getString(R.string.dl_complete)
    private val IN_QUEUE = context.getString(R.string.in_queue)

    private var isAttached = false
    private enum class Status {
        NONE,
        NEW,
        COMPLETED
    }
    /**
     * Completed is checked first, so a class that is both completed and recent shows the COMPLETED
     * badge.
     */
    private val status = when {
        cls.userInfo?.completed == true -> WorkoutCardViewModel.Status.COMPLETED
        cls.recent == true -> WorkoutCardViewModel.Status.NEW
        else -> WorkoutCardViewModel.Status.NONE
    }

    val header = Header(cls)
    val badge = Badge()
    val offlineProgress = OfflineProgress()

    val type = Type(cls)
    val name = Name(cls)
    val subtitle = Subtitle(context, cls)
    val trainerImage = TrainerImage(cls)
    val trainerName = TrainerName(cls)
    val genre = Genre(cls)
    val rating = Rating(cls)
    val isNew = IsNew(cls)
    val isCompleted = IsCompleted(cls)
    val intensity = Intensity(context, cls)

    val moreAction = MoreAction { !appConfig.appFlags.isOffline }
    val scheduleAction = ScheduleAction()
    val offlineAction = OfflineAction(cls, offlineRepository) { !appConfig.appFlags.isOffline }
    val bookmarkAction = BookmarkAction()

    /**
     * Calling attach twice first detaches, which leaves exactly one registration. Without attach,
     * no progress updates reach this card.
     */
    fun attach() {
        if (isAttached) {
            detach()
        }
        isAttached = true
        DownloadsUtil.updateProgress.addObserver(downloadObserver)
    }

    /**
     * Does nothing when not attached, so it is safe to call from any teardown path.
     */
    fun detach() {
        if (isAttached) {
            isAttached = false
            DownloadsUtil.updateProgress.deleteObserver(downloadObserver)
        }
    }

    inner class Header(cls: WorkoutClass) {
        val text = cls.headerText
        val visibility = if (cls.headerText.notEmpty()) View.VISIBLE else View.GONE
    }

    inner class Badge {
        val badgeNew = when(status) {
            WorkoutCardViewModel.Status.NEW -> View.VISIBLE
            else -> View.GONE
        }
        val badgeCompleted = when(status) {
            WorkoutCardViewModel.Status.COMPLETED -> View.VISIBLE
            else -> View.GONE
        }
        /**
         * NONE gets 0 for the icon, a transparent tint and a 0f bound, so one binding covers all
         * three statuses.
         */
        val iconResId = when(status) {
            WorkoutCardViewModel.Status.COMPLETED -> R.drawable.filled_blue_check
            WorkoutCardViewModel.Status.NEW -> R.mipmap.workout_new
            else -> 0
        }
        val iconTintResId = when(status) {
            WorkoutCardViewModel.Status.COMPLETED -> R.color.colorPrimary
            WorkoutCardViewModel.Status.NEW -> R.color.colorPrimary
            else -> R.color.transparent
        }
        val drawableBoundRight = when(status) {
            WorkoutCardViewModel.Status.COMPLETED -> 5f
            WorkoutCardViewModel.Status.NEW -> 10f
            else -> 0f
        }
    }

    inner class OfflineProgress {
        /**
         * Starts hidden with no text. Nothing in this class sets these two fields again; the
         * observer changes only the text.
         */
        var visibility = View.GONE
        var text: String? = null
    }

    inner class Type(cls: WorkoutClass) {
        val text = cls.displayTypeName
        val type = cls.type
    }

    inner class Name(cls: WorkoutClass) {
        val text = cls.name
    }

    inner class Subtitle(context: Context, cls: WorkoutClass) {
        /**
         * Null and non-positive levels both become 0.
         */
        val intensityLevel = if (cls.intensityLevel != null && cls.intensityLevel!! > 0) cls.intensityLevel else 0
        val difficulty = context.getString(UiUtils.getDifficultyFrom(cls.difficulty ?: -1))
        /**
         * A null difficulty falls back to 4, so the pager suffix is added only for known
         * difficulties below 3. For example, difficulty 2 gives " • " plus that difficulty's
         * string, and null gives "".
         */
        val difficultyPager = if ((cls.difficulty ?: 4) < 3) " • ${context.getString(UiUtils.getDifficultyFrom(cls.difficulty ?: -1))}" else ""
        val duration = UtilsDataModels.durationFormattedMinutes(cls)
        val difficultyIcon = UiUtils.getDifficultyIconFrom(cls.difficulty ?: -1)
        /**
         * Leading and trailing characters up to and including a space are stripped; a null or
         * blank subtitle becomes "".
         */
        val subtitleString = if (cls.subtitle.isNullOrBlank()) "" else cls.subtitle!!.trim { it <= ' ' }
    }

    inner class TrainerImage(cls: WorkoutClass) {
        val hasImage = cls.trainer?.headshot.notEmpty()
        val headshotUrl = cls.trainer?.headshot
        val visibility = if (cls.trainer?.headshot.notEmpty()) View.VISIBLE else View.GONE
    }

    inner class TrainerName(cls: WorkoutClass) {
        val text = cls.trainer?.displayName
        /**
         * INVISIBLE, unlike the GONE used for the trainer image, keeps the name's layout space
         * when it is missing.
         */
        val visibility = if (cls.trainer?.displayName.notEmpty()) View.VISIBLE else View.INVISIBLE
    }

    inner class Genre(cls: WorkoutClass) {
        val visibility = false.getVisibility()
    }

    inner class Rating(cls: WorkoutClass) {
        val average = cls.rating?.average
        val count = cls.rating?.count
    }

    inner class IsNew(cls: WorkoutClass) {
        val new = cls.recent
    }

    inner class IsCompleted(cls: WorkoutClass) {
        val completed = cls.userInfo?.completed
    }

    inner class Intensity(context: Context, cls: WorkoutClass) {
        /**
         * Shown only for a positive intensity level.
         */
        val visibility = (cls.intensityLevel != null && cls.intensityLevel!! > 0).getVisibility()
        val intensity = "${context.getString(R.string.intensity)} ${cls.intensityLevel}"
        val intensityColor = UiUtils.getIntensityColor(cls.intensityLevel)
    }

    inner class MoreAction(val isOnline: () -> Boolean) {
        /**
         * The lambda is evaluated once here, so a later change to the offline flag is not
         * reflected in this value.
         */
        var visibility = if (isOnline()) View.VISIBLE else View.GONE
    }

    inner class ScheduleAction {
        /**
         * This is a Boolean, not a View visibility constant; it is true only when a schedule
         * exists.
         */
        var visibility = cls.userInfo?.schedule != null
    }

    inner class OfflineAction(cls: WorkoutClass,
                              offline: OfflineRepository,
                              val isOnline: () -> Boolean) {
        /**
         * Shown only when the repository reports the class as available offline and the app is not
         * in offline mode. The observer forces it VISIBLE once a matching progress event arrives.
         */
        var visibility = if (offline.isAvailableOffline(cls) && isOnline()) View.VISIBLE else View.GONE
    }

    inner class BookmarkAction {
        /**
         * True only when savedLists is present and non-empty.
         */
        val visibility = cls.userInfo != null && cls.userInfo?.savedLists != null && !cls.userInfo?.savedLists.isNullOrEmpty()
    }

    /**
     * This is declared after the action fields, so they already exist when an update arrives.
     * Events that are not ClsProgress, or that carry another class's id, are ignored.
     */
    private val downloadObserver = object : Observer {
        override fun update(observable: Observable?, data: Any?) {
            when (data) {
                is DownloadsUtil.MyObservable.ClsProgress -> {
                    if (cls.id == data.id) {
                        offlineAction.visibility = View.VISIBLE

                        // -2 means no space left, other negative values a failed download, 0..4 a queued one
                        when (data.progress) {
                            -2 -> {
                                // -2 is matched before the general negative range, so the no-space
                                // message wins over the generic failure.
                                cls.transferId = -1
                                offlineProgress.text = FAILED_NO_SPACE
                            }
                            in Int.MIN_VALUE..-1 -> {
                                cls.transferId = -1
                                offlineProgress.text = FAILED_GENERAL
                            }
                            100 -> {
                                // At 100 the class is marked done: transferId becomes -2 and
                                // offlineUrl is set.
                                cls.transferId = -2
                                offlineProgress.text = COMPLETED
                                cls.offlineUrl = "offline"
                            }
                            in 0..4 -> {
                                cls.transferId = 1
                                offlineProgress.text = IN_QUEUE
                            }
                            else -> {
                                cls.transferId = 1
                                // Covers 5 through 99 and anything above 100. For example,
                                // progress 37 gives the text "37%" and transferId 1.
                                offlineProgress.text = "${data.progress}%"
                            }
                        }

                    }
                }
            }
        }
    }

}
