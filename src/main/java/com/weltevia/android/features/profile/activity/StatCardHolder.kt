/*
 * Fills one list row showing a stat card as a title plus two mirrored halves, each with a label, a
 * formatted count, an optional text tint, a gradient background, confetti and a remote icon. Views
 * are looked up once when the holder is built and reused for every card it binds. Each bind
 * therefore resets whatever an earlier card may have set: text colours fall back to those captured
 * from the layout, colour filters are cleared, and views are hidden when their data is absent.
 * Taps on the root and on the nudge reach the listener only when the card has an action, and
 * cleanUp detaches the nudge's listener.
 */
package com.weltevia.android.features.profile.activity

import android.graphics.Color
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.core.data.model.StatCard
import com.weltevia.android.core.data.model.setAsBackgroundTo
import com.weltevia.android.core_ui.utils.CONFETTI_TYPE
import com.weltevia.android.core_ui.utils.getVisibility
import com.weltevia.android.core_ui.utils.notEmpty
import com.weltevia.android.core_ui.utils.prettifyCount
import com.weltevia.android.core_ui.utils.showKonfettiForever
import com.weltevia.android.core_ui.utils.tintIt
import com.weltevia.android.core_ui.utils.toColor
import com.weltevia.android.legacy_core.R
import com.squareup.picasso.Picasso

class StatCardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val rootView: ViewGroup = itemView.findViewById(R.id.rootView)
    private val title: AppCompatTextView = itemView.findViewById(R.id.title)
    private val nudge: ViewGroup = itemView.findViewById(R.id.nudge)

    private val labelLeft: AppCompatTextView = itemView.findViewById(R.id.left_stat_label)
    private val valueLeft: AppCompatTextView = itemView.findViewById(R.id.left_stat_value)
    private val boxLeft: androidx.constraintlayout.widget.ConstraintLayout = itemView.findViewById(R.id.left_side)
    private val confettiLeft: nl.dionsegijn.konfetti.KonfettiView = itemView.findViewById(R.id.left_konfetti)
    private val leftIcon: android.widget.ImageView = itemView.findViewById(R.id.left_icon)

    private val labelRight: AppCompatTextView = itemView.findViewById(R.id.right_stat_label)
    private val valueRight: AppCompatTextView = itemView.findViewById(R.id.right_stat_value)
    private val boxRight: androidx.constraintlayout.widget.ConstraintLayout = itemView.findViewById(R.id.right_side)
    private val confettiRight: nl.dionsegijn.konfetti.KonfettiView = itemView.findViewById(R.id.right_konfetti)
    private val rightIcon: android.widget.ImageView = itemView.findViewById(R.id.right_icon)
    // The layout's own colours, for a card whose container gives none.
    private val labelColors = labelLeft.textColors
    private val valueColors = valueLeft.textColors


    /**
     * Both halves run the same steps in the same order on their own views. A null container blanks
     * its half instead of hiding the box.
     */
    fun bind(statCard: StatCard, position: Int, listener: StatCardListener) {
        // The else branch clears both listeners, because a recycled holder would otherwise keep
        // the previous card's click handler.
        if (statCard.action != null) {
            rootView.setOnClickListener { listener.onCardClicked(statCard, position) }
            nudge.setOnClickListener { listener.onCardClicked(statCard, position) }
        } else {
            rootView.setOnClickListener(null)
            nudge.setOnClickListener(null)
        }
        title.text = statCard.title
        statCard.leftContainer?.let { container ->
            labelLeft.text = container.label
            // The card's decimalPlaces applies to both halves and defaults to 0 when the card
            // gives none.
            valueLeft.text = prettifyCount(container.count, statCard.decimalPlaces ?: 0)
            // A container colour tints the label, the value and the icon alike. Without one, the
            // colours captured at construction and a cleared filter remove any tint left over from
            // an earlier card.
            container.textColor?.let {
                labelLeft.setTextColor(it.toColor())
                valueLeft.setTextColor(it.toColor())
                leftIcon.tintIt(it.toColor())
            } ?: run {
                labelLeft.setTextColor(labelColors)
                valueLeft.setTextColor(valueColors)
                leftIcon.clearColorFilter()
            }
            if (container.backgroundGradient != null) {
                boxLeft.background = container.backgroundGradient!!.setAsBackgroundTo()
            } else {
                boxLeft.setBackgroundColor(Color.WHITE)
                boxLeft.background = null
            }
            // A null showConfetti counts as false, so the view is hidden and the animation is not
            // started.
            confettiLeft.visibility = getVisibility(container.showConfetti == true)
            if (container.showConfetti == true) {
                confettiLeft.showKonfettiForever(CONFETTI_TYPE.GRAY)
            }
            val iconUrl = container.countIcon
            // The icon is shown only for a non-null URL that passes notEmpty. Otherwise it is
            // hidden and Picasso is not called, so it may still hold an earlier card's image.
            leftIcon.visibility = getVisibility(iconUrl?.notEmpty() ?: false)
            if (iconUrl != null && iconUrl.notEmpty()) {
                Picasso.get().load(iconUrl).into(leftIcon)
            }
        } ?: run {
            // With no left container the texts are cleared, the icon and confetti are hidden and
            // the box is painted white. The text colours and icon tint are left as the previous
            // bind set them.
            labelLeft.text = null
            valueLeft.text = null
            leftIcon.visibility = getVisibility(false)
            confettiLeft.visibility = getVisibility(false)
            boxLeft.setBackgroundColor(Color.WHITE)
        }

        // This mirrors the left half step for step, using the right-side views.
        statCard.rightContainer?.let { container ->
            labelRight.text = container.label
            valueRight.text = prettifyCount(container.count, statCard.decimalPlaces ?: 0)
            container.textColor?.let {
                labelRight.setTextColor(it.toColor())
                valueRight.setTextColor(it.toColor())
                rightIcon.tintIt(it.toColor())
            } ?: run {
                labelRight.setTextColor(labelColors)
                valueRight.setTextColor(valueColors)
                rightIcon.clearColorFilter()
            }
            if (container.backgroundGradient != null) {
                boxRight.background = container.backgroundGradient!!.setAsBackgroundTo()
            } else {
                boxRight.setBackgroundColor(Color.WHITE)
                boxRight.background = null
            }
            confettiRight.visibility = getVisibility(container.showConfetti == true)
            if (container.showConfetti == true) {
                confettiRight.showKonfettiForever(CONFETTI_TYPE.GRAY)
            }
            val iconUrl = container.countIcon
            rightIcon.visibility = getVisibility(iconUrl?.notEmpty() ?: false)
            if (iconUrl != null && iconUrl.notEmpty()) {
                Picasso.get().load(iconUrl).into(rightIcon)
            }
        } ?: run {
            labelRight.text = null
            valueRight.text = null
            rightIcon.visibility = getVisibility(false)
            confettiRight.visibility = getVisibility(false)
            boxRight.setBackgroundColor(Color.WHITE)
        }
    }

    /**
     * Only the nudge's listener is detached here. The root view keeps whatever listener bind last
     * set.
     */
    fun cleanUp() {
        nudge.setOnClickListener(null)

    }

}
