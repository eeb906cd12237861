/*
 * Shows one badge's details in a bottom sheet dialog, built from a badge id, a user id, an
 * optional Badge and an earned flag passed as arguments. onViewCreated hides the primary button,
 * makes the sheet open taller, subscribes to the view model's badge and error data, and only then
 * asks the view model to load. When details arrive, bindBadge swaps the loading animation for the
 * details container and fills the image, texts, progress row and call-to-action button. An error
 * true value makes the host activity call showToast and then closes the sheet.
 */
package com.weltevia.android.features.gamification.details

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer

import com.weltevia.android.core.data.model.Badge
import com.weltevia.android.core.data.model.BadgeDetails
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.core_ui.base.ParentBottomSheetDialogFragment
import com.weltevia.android.core_ui.utils.getDpToPx
import com.weltevia.android.core_ui.utils.getVisibility
import com.weltevia.android.core_ui.utils.tintIt
import com.weltevia.android.core_ui.utils.toColor
import com.weltevia.android.legacy_core.R
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.qhutch.elevationimageview.ElevationImageView
import com.squareup.picasso.Picasso

import org.koin.android.viewmodel.ext.android.viewModel

class BadgeFragment : ParentBottomSheetDialogFragment() {

    companion object {

        private const val BADGE_ID = "badge_id"
        private const val BADGE = "badge"
        private const val USER_ID = "userId"
        private const val VIEW_AS_EARNED = "viewAsEarned"

        /**
         * Every value goes into the arguments bundle, nulls included, so a null badge or null
         * viewAsEarned is stored under its key rather than left out.
         */
        fun newInstance(
            badgeId: String,
            userId: String,
            badge: Badge? = null,
            viewAsEarned: Boolean?
        ): BadgeFragment {
            val fragment = BadgeFragment()
            fragment.arguments = bundleOf(
                BADGE_ID to badgeId,
                BADGE to badge,
                USER_ID to userId,
                VIEW_AS_EARNED to viewAsEarned
            )

            return fragment
        }
    }

    /**
     * The key is checked first so that a missing or null badge yields null instead of casting null
     * to the non-null Badge type, which would throw.
     */
    private val badgeValue by lazy {
        if (arguments!![BADGE] != null) {
            arguments!!.getParcelable<Badge>(BADGE) as Badge
        } else {
            null
        }
    }

    /**
     * These casts throw if the key is absent or null, so the fragment must be created through
     * newInstance, which always sets both ids.
     */
    private val badgeId by lazy { arguments!!.getString(BADGE_ID) as String }
    private val userId by lazy { arguments!!.getString(USER_ID) as String }
    /**
     * Bundle.getBoolean returns false for a stored null, so newInstance(..., viewAsEarned = null)
     * reads here as false.
     */
    private val viewAsEarned by lazy { arguments!!.getBoolean(VIEW_AS_EARNED) }

    private val vm: BadgeViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_badge_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The primary button stays hidden until bindBadge decides from the badge's cta whether it
        // has an action.
        requireView().findViewById<TextView>(R.id.primarty_cta).visibility = getVisibility(false)

        requireView().findViewById<TextView>(R.id.secondary_cta)
            .setOnClickListener { dismiss() }

        // Let the sheet open almost to full screen height, leaving 80dp at the top
        dialog?.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            val sheetInternal = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            // If the internal sheet view is not found, the sheet keeps its default peek height.
            if (sheetInternal != null) {
                val behavior = BottomSheetBehavior.from(sheetInternal)
                // Screen height in pixels minus getDpToPx(80); for example, a 2000px screen where
                // getDpToPx(80) is 160 gives a peek height of 1840.
                behavior.peekHeight =
                    Resources.getSystem().displayMetrics.heightPixels - getDpToPx(80)
            }
        }

        // Observers are tied to the view lifecycle because bindBadge calls requireView, which
        // throws once the view is gone.
        vm.badge.observe(this.viewLifecycleOwner, Observer(::bindBadge))

        vm.error.observe(this.viewLifecycleOwner, Observer {
            if (it) {
                // With no attached activity, neither the toast nor the dismiss happens. The cast
                // assumes the host is a ParentActivity.
                activity?.let { a ->
                    (a as ParentActivity).showToast(R.string.error_connecting_to_weltevia)
                    // This variant dismisses even after the host's state has been saved, where a
                    // plain dismiss would throw.
                    dismissAllowingStateLoss()
                }
            }
        })

        // Runs on every view creation, after the observers are in place, so any value the view
        // model emits reaches bindBadge.
        vm.loadBadge(badgeId, userId, badgeValue, viewAsEarned)
    }

    private fun bindBadge(badge: BadgeDetails) {
        // The loading animation and the details container swap visibility, so the details only
        // appear once data has arrived.
        requireView().findViewById<LottieAnimationView>(R.id.progress_loading).visibility = getVisibility(false)
        requireView().findViewById<ConstraintLayout>(R.id.details_container).visibility = getVisibility(true)

        Picasso.get().load(badge.image).fit()
            .into(requireView().findViewById<ElevationImageView>(R.id.badge_image))
        requireView().findViewById<AppCompatTextView>(R.id.badge_name).text = badge.name
        requireView().findViewById<AppCompatTextView>(R.id.badge_level_name).text =
            badge.badgeLevelName
        // Shown only when the level name is non-blank; a value of "  " trims to empty and hides
        // the view.
        requireView().findViewById<AppCompatTextView>(R.id.badge_level_name).visibility =
            getVisibility(badge.badgeLevelName?.trim().isNullOrEmpty().not())
        requireView().findViewById<AppCompatTextView>(R.id.badge_date).visibility =
            getVisibility(badge.subtitle?.trim().isNullOrEmpty().not())
        requireView().findViewById<AppCompatTextView>(R.id.badge_date).text = badge.subtitle
        requireView().findViewById<AppCompatTextView>(R.id.badge_description).text =
            badge.description

        if (badge.supportsProgressBar) {
            requireView().findViewById<AppCompatTextView>(R.id.progress_left).visibility = getVisibility(false)
            requireView().findViewById<AppCompatTextView>(R.id.progress_right).visibility = getVisibility(false)
            requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = getVisibility(false)
        }

        // When progress is present, the progress row is always shown, whatever supportsProgressBar
        // set above.
        badge.progress?.run {
            requireView().findViewById<AppCompatTextView>(R.id.progress_left).visibility = getVisibility(true)
            requireView().findViewById<AppCompatTextView>(R.id.progress_right).visibility = getVisibility(true)
            requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = getVisibility(true)
            requireView().findViewById<AppCompatTextView>(R.id.progress_left).text = lowerBound
            requireView().findViewById<AppCompatTextView>(R.id.progress_right).text = upperBound
            // percentage is scaled by 100 and truncated against a max of 100; for example, 0.375
            // becomes 37.5 and then 37.
            percentage?.let {
                requireView().findViewById<ProgressBar>(R.id.progress_bar).progress =
                    (it * 100).toInt()
            }
            requireView().findViewById<ProgressBar>(R.id.progress_bar).max = 100
        } ?: run {
            requireView().findViewById<AppCompatTextView>(R.id.progress_left).visibility = getVisibility(false)
            requireView().findViewById<AppCompatTextView>(R.id.progress_right).visibility = getVisibility(false)
            requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = getVisibility(false)
        }

        // The text and colours are applied even when action is null, but in that case the button
        // is hidden.
        badge.cta?.let { cta ->
            requireView().findViewById<TextView>(R.id.primarty_cta).text = cta.text
            requireView().findViewById<TextView>(R.id.primarty_cta).setTextColor(cta.highlight.textColor.toColor())
            requireView().findViewById<TextView>(R.id.primarty_cta).tintIt(cta.highlight.backgroundColor.toColor())
            if (cta.action != null) {
                requireView().findViewById<TextView>(R.id.primarty_cta).visibility = getVisibility(true)
                // A click hands the cta action to the host activity's goNext, which again assumes
                // a ParentActivity host.
                requireView().findViewById<TextView>(R.id.primarty_cta).setOnClickListener {
                    cta.action?.let {
                        (activity as ParentActivity).goNext(it)
                    }
                }
            } else {
                requireView().findViewById<TextView>(R.id.primarty_cta).visibility = getVisibility(false)
            }
        } ?: run {
            requireView().findViewById<TextView>(R.id.primarty_cta).visibility = getVisibility(false)
        }
    }
}
