/*
 * Shows a badge either as one static image or as a timed slideshow through its progression images.
 * setBadge picks the mode. In slideshow mode a main-looper Handler reruns one Runnable, which
 * reads and advances animationCounter, once a second until the last image. It then fires the
 * completion and confetti callbacks. Rebinding clears pending steps first, so only the latest
 * badge's run continues.
 */
package com.weltevia.android.features.gamification.summary

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.LinearLayoutCompat

import com.weltevia.android.core.data.model.BadgeProgression
import com.weltevia.android.core_ui.utils.getVisibility
import com.weltevia.android.legacy_core.R
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import kotlinx.android.synthetic.main.view_bagdes_image_view.view.*

open class BadgeImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    LinearLayoutCompat(context, attrs, defStyle) {

    // Inflating in init attaches the layout that supplies the synthetic imageSwitcher and
    // singleImage views used by setBadge.
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_bagdes_image_view, this, true)
    }

    // Bound to the main looper, so every animation step runs on the UI thread and may touch views
    // directly.
    private val imageSwitcherHandler = Handler(Looper.getMainLooper())
    lateinit var badgeProgression: BadgeProgression
    private lateinit var animationStep: Runnable
    private var animationCounter = 0

    fun setBadge(
        badge: BadgeProgression,
        canAnimate: Boolean,
        konfettiBurst: () -> Unit,
        onAnimationCompleted: () -> Unit
    ) {

        this.badgeProgression = badge
        // Dropping queued steps and resetting the counter stops a run started for an earlier badge
        // from advancing on this one.
        imageSwitcherHandler.removeCallbacksAndMessages(null)
        animationCounter = 0

        // For a progression of three images, steps run at 0 s, 1 s and 2 s, showing indices 0, 1
        // and 2. The third step finds the counter equal to the size, so it calls
        // onAnimationCompleted and then konfettiBurst instead of posting again.
        animationStep = Runnable {
            // The progression must be non-empty here, because index 0 is read on the first step.
            val currentBadge = badgeProgression.progression[animationCounter]

            imageSwitcher.contentDescription =
                    "${badgeProgression.progression[animationCounter].name} ${context.getString(R.string.animation)}"
            Picasso.get()
                .load(currentBadge.image)
                .into(object : Target {
                    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                        imageSwitcher.setImageDrawable(BitmapDrawable(resources, bitmap))
                    }

                    // A failed load leaves the previously shown image in the switcher, and the
                    // sequence still advances on schedule.
                    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}
                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
                })

            animationCounter++

            if (animationCounter < badgeProgression.progression.size) {
                imageSwitcherHandler.postDelayed(animationStep, 1000)
            } else {
                onAnimationCompleted()
                konfettiBurst()
            }
        }

        when {
            // The slideshow plays only when the caller allows it and this badge has not already
            // finished its animation.
            canAnimate && !badge.animationPlayed -> {
                imageSwitcher.visibility = getVisibility(true)
                singleImage.visibility = getVisibility(false)

                // The factory builds the switcher's child ImageViews, which setImageDrawable needs
                // before the first step posts.
                imageSwitcher.setFactory {
                    ImageView(context).apply {
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    }
                }
                imageSwitcher.inAnimation = AnimationUtils.loadAnimation(
                    context, R.anim.instabug_anim_pop_in
                )

                imageSwitcher.outAnimation = AnimationUtils.loadAnimation(
                    context, R.anim.instabug_anim_pop_out
                )
                imageSwitcherHandler.post(animationStep)
                Unit
            }
            else -> {

                // A played or single-image badge shows its final image, while an unplayed one
                // shows its first. For example, with three images and nothing played, index 0 is
                // shown.
                val badgeImage = if (badge.animationPlayed || badge.progression.size == 1) {
                    badge.progression.last()
                } else {
                    badge.progression.first()
                }
                imageSwitcher.visibility = getVisibility(false)
                singleImage.visibility = getVisibility(true)
                Picasso.get().load(badgeImage.image).fit().into(singleImage)
                singleImage.contentDescription = "${badgeImage.name} ${context.getString(R.string.logo)}"
            }
        }
    }
}
