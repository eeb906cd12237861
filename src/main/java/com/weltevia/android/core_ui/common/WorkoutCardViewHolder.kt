/*
 * A RecyclerView view holder that draws one WorkoutClass into one of four card layouts, chosen at
 * bind time by which container view id exists in the inflated item view. bind resets the holder's
 * CompositeDisposable and then dispatches to bindSmall, bindNew, bindWgPager or bindRefresh. Each
 * of these builds a fresh WorkoutCardViewModel from the class and the repositories, copies its
 * text and visibility values into views, wires clicks to the OnWorkoutClickListener, and calls
 * viewModel.attach last. cleanUp mirrors bind by disposing, detaching the view model and clearing
 * listeners through the matching unBind method, so it needs a prior bind because viewModel and
 * disposables are lateinit.
 */
package com.weltevia.android.core_ui.common

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.AppConfig
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.model.isVideoWorkout
import com.weltevia.android.core.data.repository.OfflineRepository
import com.weltevia.android.core.data.repository.UserRepository
import com.weltevia.android.core.util.getVisibility
import com.weltevia.android.core.util.getWidthScreen
import com.weltevia.android.core.util.hasMoves
import com.weltevia.android.core.util.tintIt
import com.weltevia.android.core_ui.R
import com.weltevia.android.core_ui.utils.CircleTransform
import com.weltevia.android.core_ui.utils.UiUtils
import com.weltevia.android.listener.OnSingleClickListener
import com.weltevia.android.listener.OnWorkoutClickListener
import com.squareup.picasso.Picasso
import io.reactivex.disposables.CompositeDisposable
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation
import kotlinx.android.extensions.LayoutContainer

/**
 * The three flags are fixed per holder. isInHorizontalList makes the new and small cards set their
 * own width as a fraction of the screen; isWalledGarden only dims those horizontal cards;
 * isOfflineList changes the refresh card's action icons and broken-download state.
 */
class WorkoutCardViewHolder(override val containerView: View,
                            val offlineRepository: OfflineRepository,
                            val userRepository: UserRepository,
                            val appConfig: AppConfig,
                            private val isWalledGarden: Boolean = false,
                            val isInHorizontalList: Boolean = false,
                            private val isOfflineList: Boolean = false) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * Replaced on every bind; calling cleanUp before the first bind throws
     * UninitializedPropertyAccessException here.
     */
    private lateinit var viewModel: WorkoutCardViewModel
    /**
     * Each bind starts a new composite after disposing the previous one, so subscriptions from an
     * earlier binding of this recycled holder never outlive it.
     */
    private lateinit var disposables: CompositeDisposable

    /**
     * Pixel sizes read from dimension resources by bindNew and bindSmall only. t is the horizontal
     * step added to an action icon's end margin for each visible icon before it, and iconTop is
     * used as both its top and bottom margin.
     */
    private var t = 0
    private var iconWH = 0
    private var iconTop = 0

    /**
     * The order of the container checks decides the layout: the first id found wins, and a layout
     * with none of the three falls through to bindRefresh, which expects ids such as
     * R.id.container and R.id.text_position. position is used only by bindRefresh, to pick a
     * background.
     */
    fun bind(cls: WorkoutClass, listener: OnWorkoutClickListener, position: Int) {
        // On a newly created holder the property has no value yet, so the isInitialized check
        // keeps the first bind from throwing.
        if (::disposables.isInitialized && !disposables.isDisposed) {
            disposables.dispose()
        }
        disposables = CompositeDisposable()

        // The nullable type argument lets a missing id come back as null instead of failing the
        // cast, which is what makes this presence test work.
        if (itemView.findViewById<View?>(R.id.small_container) != null) {
            bindSmall(cls, listener)
        } else if (itemView.findViewById<View?>(R.id.new_container) != null) {
            bindNew(cls, listener)
        } else if(itemView.findViewById<View?>(R.id.wg_pager_container) != null) {
            bindWgPager(cls, listener)
        } else {
            bindRefresh(cls, listener, position)
        }
    }

    /**
     * Disposes subscriptions and detaches the view model before clearing listeners, so the holder
     * stops reacting to updates before its views are unwired. It dispatches with the same id order
     * as bind, so it reaches the unBind method that matches the bind that ran.
     */
    fun cleanUp() {
        disposables.dispose()
        viewModel.detach()
        itemView.setOnClickListener(null)

        if (itemView.findViewById<View?>(R.id.small_container) != null) {
            unBindSmall()
        } else if (itemView.findViewById<View?>(R.id.new_container) != null) {
            unBindNew()
        } else if(itemView.findViewById<View?>(R.id.wg_pager_container) != null) {
            unBindWgPager()
        } else {
            unBindRefresh()
        }
    }

    /**
     * Fills the card that has action icons in a row. Their end margins depend on which icons
     * before them are visible, so the icon blocks must run in the order bookmark, schedule,
     * offline, completed.
     */
    private fun bindNew(cls: WorkoutClass, listener: OnWorkoutClickListener) {
        t = containerView.context.resources.getDimensionPixelSize(R.dimen.t_workout)
        iconWH = containerView.context.resources.getDimensionPixelSize(R.dimen.icon_workout)
        iconTop = containerView.context.resources.getDimensionPixelSize(R.dimen.icon_workout_top)
        viewModel = WorkoutCardViewModel(itemView.context, cls, offlineRepository, userRepository, appConfig)

        if (disposables.isDisposed || disposables.size() > 0) {
            disposables.dispose()
            disposables = CompositeDisposable()
        }

        // Loaded only when the class has a background image URL. The corners are rounded with the
        // card_radius dimension on the top edge only.
        cls.images?.background?.also {
            Picasso.get()
                    .load(it)
                    .fit()
                    .centerCrop()
                    .transform(
                            RoundedCornersTransformation(
                                    itemView.context.resources.getDimensionPixelSize(R.dimen.card_radius),
                                    0,
                                    RoundedCornersTransformation.CornerType.TOP
                            )
                    )
                    .into(containerView.findViewById<ImageView>(R.id.new_image))
        }


        containerView.findViewById<ConstraintLayout>(R.id.new_container).apply {
            setOnClickListener {
                listener.onClassClicked(cls)
            }
        }

        containerView.findViewById<TextView>(R.id.new_text_position).apply {
            text = viewModel.header.text
            visibility = viewModel.header.visibility
        }


        // moreAction.visibility is already a View visibility value, while the bookmark, schedule
        // and completed values are booleans passed through getVisibility.
        containerView.findViewById<AppCompatImageView>(R.id.new_action_more).apply {
            visibility = viewModel.moreAction.visibility
            setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    listener.onMoreActions(cls)
                }
            })
        }

        containerView.findViewById<ImageView>(R.id.new_action_bookmark).apply {
            visibility = getVisibility(viewModel.bookmarkAction.visibility)
            setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    listener.onMoreActions(cls)
                }
            })
        }

        // Each action icon is shifted by one slot for every visible icon placed before it
        containerView.findViewById<ImageView>(R.id.new_action_schedule).apply {
            visibility = getVisibility(viewModel.scheduleAction.visibility)
            val lp = layoutParams as ConstraintLayout.LayoutParams
            // With the bookmark icon visible the end margin is t, for example 24px when t is 24px;
            // with it hidden the margin is 0.
            lp.setMargins(0, iconTop, t * (if (containerView.findViewById<ImageView>(R.id.new_action_bookmark).visibility == View.VISIBLE) 1 else 0), iconTop)

            setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    listener.onMoreActions(cls)
                }
            })
        }

        containerView.findViewById<ImageView>(R.id.new_action_offline).apply {
            visibility = viewModel.offlineAction.visibility
            val lp = layoutParams as ConstraintLayout.LayoutParams
            // The multiplier counts the visible bookmark and schedule icons read just above, so
            // with both visible and t at 24px the end margin is 48px.
            lp.setMargins(0, iconTop, t * ((if (containerView.findViewById<ImageView>(R.id.new_action_bookmark).visibility == View.VISIBLE) 1 else 0)
                    + (if (containerView.findViewById<ImageView>(R.id.new_action_schedule).visibility == View.VISIBLE) 1 else 0)), iconTop)

            setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    listener.onMoreActions(cls)
                }
            })
        }

        containerView.findViewById<ImageView>(R.id.new_action_completed).apply {
            // completed is nullable, and null hides the icon. Only this block assigns layoutParams
            // back, which asks the view to lay out again; the blocks above change their params in
            // place.
            viewModel.isCompleted.completed?.also {
                visibility = getVisibility(it)
                val lp = layoutParams as ConstraintLayout.LayoutParams
                // With bookmark, schedule and offline all visible the end margin is 3t, for
                // example 72px when t is 24px.
                lp.setMargins(0, iconTop, t * ((if (containerView.findViewById<ImageView>(R.id.new_action_bookmark).visibility == View.VISIBLE) 1 else 0)
                        + (if (containerView.findViewById<ImageView>(R.id.new_action_schedule).visibility == View.VISIBLE) 1 else 0)
                        + (if (containerView.findViewById<ImageView>(R.id.new_action_offline).visibility == View.VISIBLE) 1 else 0)), iconTop)
                layoutParams = lp
            } ?: run {
                visibility = getVisibility(false)
            }
        }

        containerView.findViewById<TextView>(R.id.new_text_type).apply {
            text = viewModel.type.text
        }

        containerView.findViewById<AppCompatTextView>(R.id.new_text_name).apply {
            text = viewModel.name.text
        }

        containerView.findViewById<AppCompatTextView>(R.id.new_text_subtitle).apply {
            text = viewModel.subtitle.subtitleString
        }

        containerView.findViewById<AppCompatTextView>(R.id.new_subtitle).apply {
            // Duration comes before difficulty here; the small card puts them the other way round.
            text = "${viewModel.subtitle.duration} • ${viewModel.subtitle.difficulty}"
        }

        containerView.findViewById<AppCompatTextView>(R.id.new_text_genre).apply {
            visibility = getVisibility(false)
        }

        containerView.findViewById<TextView>(R.id.new_text_trainer_name).apply {
            text = viewModel.trainerName.text
        }

        containerView.findViewById<TextView>(R.id.new_is_new_badge).apply {
            // A null isNew value hides the badge in the same way as false.
            visibility = viewModel.isNew.new?.let { showNewLabel ->
                getVisibility(showNewLabel)
            } ?: getVisibility(false)
        }

        containerView.findViewById<AppCompatImageView>(R.id.new_image_trainer).apply {
            visibility = viewModel.trainerImage.visibility
            // With no headshot, any pending Picasso request for this recycled view is cancelled
            // before the drawable is cleared, so an image requested for an earlier class cannot
            // arrive later and show here.
            if (viewModel.trainerImage.hasImage) {
                Picasso.get()
                        .load(viewModel.trainerImage.headshotUrl)
                        .fit()
                        .transform(CircleTransform())
                        .into(this)
            } else {
                Picasso.get().cancelRequest(this)
                setImageResource(0)
            }
        }

        containerView.findViewById<TextView>(R.id.new_text_rating).apply {
            // A null average shows as empty text, not as the string null.
            text = viewModel.rating.average?.toString() ?: ""
        }

        // Attached only after every view has been filled from the view model.
        viewModel.attach()

        // The card takes 80 percent of the screen width, so a 1080px screen gives 864px. Alpha is
        // set only for horizontal lists: 0.4 when walled garden, 1 otherwise.
        if(isInHorizontalList) {
            itemView.layoutParams.apply {
                width = (getWidthScreen(itemView.context) * 0.8f).toInt()
            }

            itemView.alpha = if (isWalledGarden) 0.4f else 1F
        }
    }

    /**
     * Clears the listeners that bindNew set on the container and on the more, bookmark, schedule
     * and offline icons. The completed icon gets no listener, so there is nothing to clear.
     */
    private fun unBindNew() {
        containerView.findViewById<ConstraintLayout>(R.id.new_container).setOnClickListener(null)
        containerView.findViewById<AppCompatImageView>(R.id.new_action_more).setOnClickListener(null)
        containerView.findViewById<ImageView>(R.id.new_action_bookmark).setOnClickListener(null)
        containerView.findViewById<ImageView>(R.id.new_action_schedule).setOnClickListener(null)
        containerView.findViewById<ImageView>(R.id.new_action_offline).setOnClickListener(null)
    }

    /**
     * The compact card: text fields, a trainer headshot and an optional video marker, with no
     * action icons. It still reads the margin dimensions into the shared fields.
     */
    private fun bindSmall(cls: WorkoutClass, listener: OnWorkoutClickListener) {
        t = containerView.context.resources.getDimensionPixelSize(R.dimen.t_workout)
        iconWH = containerView.context.resources.getDimensionPixelSize(R.dimen.icon_workout)
        iconTop = containerView.context.resources.getDimensionPixelSize(R.dimen.icon_workout_top)
        viewModel = WorkoutCardViewModel(itemView.context, cls, offlineRepository, userRepository, appConfig)

        if (disposables.isDisposed || disposables.size() > 0) {
            disposables.dispose()
            disposables = CompositeDisposable()
        }

        containerView.findViewById<ConstraintLayout>(R.id.small_container).setOnClickListener {
            listener.onClassClicked(cls)
        }


        containerView.findViewById<AppCompatTextView>(R.id.small_text_type).text = viewModel.type.text
        containerView.findViewById<AppCompatTextView>(R.id.small_text_name).text = viewModel.name.text
        containerView.findViewById<AppCompatTextView>(R.id.small_subtitle).text = viewModel.subtitle.subtitleString
        // The subtitle view ends up showing difficulty, then duration, joined by a bullet.
        containerView.findViewById<AppCompatTextView>(R.id.small_subtitle).text = "${viewModel.subtitle.difficulty} • ${viewModel.subtitle.duration}"
        containerView.findViewById<AppCompatTextView>(R.id.small_text_genre).visibility = getVisibility(false)
        containerView.findViewById<TextView>(R.id.small_text_trainer_name).text = viewModel.trainerName.text
        containerView.findViewById<AppCompatImageView>(R.id.small_image_trainer).apply {
            visibility = viewModel.trainerImage.visibility
            if (viewModel.trainerImage.hasImage) {
                Picasso.get()
                        .load(viewModel.trainerImage.headshotUrl)
                        .fit()
                        .transform(CircleTransform())
                        .into(this)
            } else {
                Picasso.get().cancelRequest(this)
                setImageResource(0)
            }
        }

        // Looked up as nullable with a safe call, so a small layout without the video icon is
        // simply skipped.
        containerView.findViewById<AppCompatImageView?>(R.id.icon_video_s)?.apply {
            visibility = getVisibility(cls.isVideoWorkout())
        }

        viewModel.attach()

        if(isInHorizontalList) {
            // 70 percent of the screen width, so a 1080px screen gives 756px.
            itemView.layoutParams.apply {
                width = (getWidthScreen(itemView.context) * 0.7f).toInt()
            }

            itemView.alpha = if (isWalledGarden) 0.4f else 1F
        }
    }

    private fun unBindSmall() {
        containerView.findViewById<ConstraintLayout>(R.id.small_container).setOnClickListener(null)
    }

    /**
     * The pager card reads no dimensions and sets no width or alpha, so it takes its size from its
     * layout.
     */
    private fun bindWgPager(cls: WorkoutClass, listener: OnWorkoutClickListener) {
        viewModel = WorkoutCardViewModel(itemView.context, cls, offlineRepository, userRepository, appConfig)

        if (disposables.isDisposed || disposables.size() > 0) {
            disposables.dispose()
            disposables = CompositeDisposable()
        }

        containerView.findViewById<LinearLayout>(R.id.wg_pager_container).setOnClickListener {
            listener.onClassClicked(cls)
        }

        containerView.findViewById<AppCompatTextView>(R.id.wg_pager_name).text = viewModel.name.text
        // Type text and difficultyPager are joined with no separator, so any spacing has to come
        // from difficultyPager itself.
        containerView.findViewById<AppCompatTextView>(R.id.wg_pager_type_level).text = "${viewModel.type.text}${viewModel.subtitle.difficultyPager}"
        containerView.findViewById<AppCompatTextView>(R.id.wg_pager_subtitle_duration).apply {
            text = "${viewModel.subtitle.subtitleString} • ${viewModel.subtitle.duration}"
        }
        // The call-to-action text reuses the header text that the other cards show as a position
        // label.
        containerView.findViewById<TextView>(R.id.wg_pager_cta).text = viewModel.header.text

        viewModel.attach()
    }

    private fun unBindWgPager() {
        containerView.findViewById<LinearLayout>(R.id.wg_pager_container).setOnClickListener(null)
    }

    /**
     * The default card, used when no other container id is present. Besides the view model, its
     * look depends on isOfflineList, on the class's isValidFeed and move-sync fields, and on the
     * adapter position.
     */
    private fun bindRefresh(cls: WorkoutClass, listener: OnWorkoutClickListener, position: Int) {
        viewModel = WorkoutCardViewModel(itemView.context, cls, offlineRepository, userRepository, appConfig)

        containerView.findViewById<AppCompatTextView>(R.id.text_position).apply {
            text = viewModel.header.text
            visibility = viewModel.header.visibility
        }

        // Both a null and a false isValidFeed count as an invalid download, but only in offline
        // lists. Either branch sets text_position's visibility again, so the header visibility
        // assigned just above never decides the final state.
        if(isOfflineList && (cls.isValidFeed==null || cls.isValidFeed==false)){
            containerView.findViewById<AppCompatImageView>(R.id.action_offline_broken).visibility = getVisibility(true)
            containerView.findViewById<AppCompatImageView>(R.id.action_offline).visibility = getVisibility(false)
            containerView.findViewById<AppCompatTextView>(R.id.text_position).visibility = getVisibility(true)
            containerView.findViewById<AppCompatTextView>(R.id.text_position).text = "Oops! This workout needs to be downloaded again."
        }
        else{
            containerView.findViewById<AppCompatTextView>(R.id.text_position).visibility = getVisibility(false)
            containerView.findViewById<AppCompatImageView>(R.id.action_offline_broken).visibility = getVisibility(false)
        }

        if (disposables.isDisposed || disposables.size() > 0) {
            disposables.dispose()
            disposables = CompositeDisposable()
        }


        containerView.findViewById<ConstraintLayout>(R.id.container).setOnClickListener {
            listener.onClassClicked(cls)
        }

        // The spacer without overflow is shown and the other is hidden, because this card has no
        // more-actions icon.
        containerView.findViewById<View>(R.id.icon_spacer).visibility = getVisibility(false)
        containerView.findViewById<View>(R.id.icon_spacer_no_overflow).visibility = getVisibility(true)

        containerView.findViewById<AppCompatImageView>(R.id.action_bookmark).apply {
            // Hidden in offline lists. When the class is bookmarked it shows the filled icon
            // tinted red3, otherwise the outline icon tinted neutral4, and a click goes to onSave
            // rather than onMoreActions.
            visibility = getVisibility(!isOfflineList)
            setImageResource(
                if (viewModel.bookmarkAction.visibility)
                    R.drawable.ic_saved_r
                else
                    R.drawable.ic_saved_line_r
            )
            tintIt(ContextCompat.getColor(context, if (viewModel.bookmarkAction.visibility) R.color.red3 else R.color.neutral4))

            setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    listener.onSave(cls)
                }
            })
        }

        containerView.findViewById<AppCompatImageView>(R.id.action_offline).apply {
            visibility = viewModel.offlineAction.visibility
            setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    listener.onMoreActions(cls)
                }
            })
        }

        containerView.findViewById<AppCompatImageView>(R.id.action_schedule).apply {
            // Hidden in offline lists like the bookmark. A scheduled class shows the schedule icon
            // in colorPrimary, otherwise the add-to-calendar icon in neutral4, and a click goes to
            // onSchedule.
            visibility = getVisibility(!isOfflineList)
            setImageResource(
                if (viewModel.scheduleAction.visibility)
                    R.drawable.ic_schedule_r
                else
                    R.drawable.ic_calendar_add_r
            )
            tintIt(ContextCompat.getColor(context, if (viewModel.scheduleAction.visibility) R.color.colorPrimary else R.color.neutral4))

            setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    listener.onSchedule(cls)
                }
            })
        }

        containerView.findViewById<TextView>(R.id.text_type).text = viewModel.type.text

        containerView.findViewById<AppCompatImageView>(R.id.badge_completed).apply {
            // Both badge values are View visibility values taken straight from the view model.
            visibility = viewModel.badge.badgeCompleted
        }

        containerView.findViewById<AppCompatTextView>(R.id.badge_new).apply {
            visibility = viewModel.badge.badgeNew
        }

        containerView.findViewById<AppCompatTextView>(R.id.text_name).text = viewModel.name.text

        containerView.findViewById<TextView>(R.id.text_subtitle).apply {
            // The subtitle text starts with a spaced bullet, so it reads as a continuation of the
            // text placed before it.
            text = " • ${viewModel.subtitle.subtitleString}"
        }

        containerView.findViewById<TextView>(R.id.text_duration).text = viewModel.subtitle.duration

        containerView.findViewById<TextView>(R.id.text_intensity).text = viewModel.intensity.intensity
        // intensityColor is a color resource id, resolved through the icon's own context before
        // tinting.
        containerView.findViewById<AppCompatImageView>(R.id.icon_intensity).tintIt(ContextCompat.getColor(containerView.findViewById<AppCompatImageView>(R.id.icon_intensity).context,
                viewModel.intensity.intensityColor))

        containerView.findViewById<TextView>(R.id.text_intensity).visibility = viewModel.intensity.visibility
        containerView.findViewById<AppCompatImageView>(R.id.icon_intensity).visibility = viewModel.intensity.visibility

        // The background resource comes from position plus the length of the type text, so
        // position 3 with the type "Yoga" gives 7. A null type text throws at the !! here. All
        // corners are rounded.
        Picasso.get()
                .load(UiUtils.getCardBg(position + viewModel.type.text!!.length))
                .fit()
                .transform(
                        RoundedCornersTransformation(
                                itemView.context.resources.getDimensionPixelSize(R.dimen.card_radius),
                                0
                        )
                )
                .into(containerView.findViewById<ImageView>(R.id.background_bg))


        containerView.findViewById<AppCompatImageView>(R.id.icon_duration).apply {
            // A video outline icon for video workouts and an audio outline icon for all others.
            setImageResource(if (cls.isVideoWorkout()) R.drawable.ic_video_line_r else R.drawable.ic_audio_line_r)
        }

        containerView.findViewById<AppCompatImageView>(R.id.image_trainer).apply {
            visibility = viewModel.trainerImage.visibility
            if (viewModel.trainerImage.hasImage) {
                Picasso.get()
                        .load(viewModel.trainerImage.headshotUrl)
                        .fit()
                        .transform(CircleTransform())
                        .into(this)
            } else {
                Picasso.get().cancelRequest(this)
                setImageResource(0)
            }
        }

        // Move Sync shows only when the class has moves and moveSyncEnabled is exactly true; a
        // null flag counts as off.
        if (cls.hasMoves() && cls.moveSyncEnabled == true) {
            containerView.findViewById<AppCompatImageView>(R.id.icon_moves).apply {
                visibility = getVisibility(true)
            }
            containerView.findViewById<TextView>(R.id.text_moves).apply {
                visibility = getVisibility(true)
                text = "Move Sync"
            }
        } else {
            containerView.findViewById<AppCompatImageView>(R.id.icon_moves).apply {
                visibility = getVisibility(false)
            }
            containerView.findViewById<TextView>(R.id.text_moves).apply {
                visibility = getVisibility(false)
            }
        }

        // Attached after all views are set, as in the other bind paths.
        viewModel.attach()
    }

    /**
     * Clears the three action icon listeners set in bindRefresh; the itemView listener is cleared
     * separately in cleanUp.
     */
    private fun unBindRefresh() {
        containerView.findViewById<AppCompatImageView>(R.id.action_bookmark).setOnClickListener(null)
        containerView.findViewById<AppCompatImageView>(R.id.action_offline).setOnClickListener(null)
        containerView.findViewById<AppCompatImageView>(R.id.action_schedule).setOnClickListener(null)
    }
}
