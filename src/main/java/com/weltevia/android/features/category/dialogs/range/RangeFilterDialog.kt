/*
 * Shows a dialog for picking a numeric range on a FilterType that arrives in the argument bundle
 * under FILTER. onCreate reads the filter. onViewCreated maps the filter's minimum and maximum
 * bounds onto the tick indices of a SimpleRangeView. The slider callbacks map tick indices back
 * into minimum.selected and maximum.selected on that same filter object and refresh the
 * description after each change. The apply button passes the filter id to the hosting activity,
 * which must implement FilterDialogResultListener, and then dismisses the dialog.
 */
package com.weltevia.android.features.category.dialogs.range

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.widget.AppCompatTextView

import com.weltevia.android.core.data.model.getRangeMaxReadableValue
import com.weltevia.android.core.data.model.getRangeMinReadableValue
import com.weltevia.android.core.data.model.FilterType
import com.weltevia.android.core_ui.base.ParentDialogFragment
import com.weltevia.android.listener.FilterDialogResultListener

import kotlin.math.roundToInt

import me.bendik.simplerangeview.SimpleRangeView

class RangeFilterDialog : ParentDialogFragment() {

    /**
     * Assigned in onCreate from the FILTER argument; the slider callbacks change its selected
     * bounds in place.
     */
    lateinit var filter: FilterType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            // The !! throws if the bundle holds no FILTER entry, and the cast throws if the stored
            // Parcelable is not a FilterType.
            filter = arguments?.getParcelable<Parcelable>(FILTER)!! as FilterType
        } else {
            dismiss()
        }
    }

    /**
     * Sends only filter.id; the chosen bounds stay on the filter instance that the slider
     * callbacks changed. The cast throws if the activity does not implement
     * FilterDialogResultListener.
     */
    internal fun apply() {
        val activity = activity
        if (activity != null && isAdded) {
            (activity as FilterDialogResultListener).onFilterChange(filter.id)

            dialog?.dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflate(com.weltevia.android.legacy_core.R.layout.fragment_categories_range_dialog, container, false)
    }

    /**
     * Called once during setup and again after every slider change, so the text always shows the
     * current selected bounds in readable form with the unit's full name.
     */
    fun updateDescription() {
        requireView().findViewById<AppCompatTextView>(com.weltevia.android.legacy_core.R.id.dialog_description).text = "Between ${filter.getRangeMinReadableValue()} and ${filter.getRangeMaxReadableValue()} ${filter.units.fullName}"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keeps the soft keyboard hidden when the dialog opens; a missing dialog or window throws
        // instead of being skipped silently.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) ?: throw NullPointerException()

        requireView().findViewById<AppCompatTextView>(com.weltevia.android.legacy_core.R.id.dialog_title).text = filter.title
        // A selected value of zero or below counts as no selection, so the slider starts at the
        // filter's own bound.
        val min = if (filter.minimum.selected > 0) filter.minimum.selected else filter.minimum.value
        val max = if (filter.maximum.selected > 0) filter.maximum.selected else filter.maximum.value
        // Tick count is the number of steps plus one: bounds 0 to 100 with step 5 give 20 + 1 = 21
        // ticks, while 0 to 62 gives 12.4, which rounds to 12 and so 13 ticks.
        requireView().findViewById<SimpleRangeView>(com.weltevia.android.legacy_core.R.id.range_view).count = ((filter.maximum.value - filter.minimum.value).toDouble() / filter.step).roundToInt() + 1
        // Converts a value to a tick index: selected minimum 15 with minimum 0 and step 5 gives
        // index 3.
        requireView().findViewById<SimpleRangeView>(com.weltevia.android.legacy_core.R.id.range_view).start = (min - filter.minimum.value) / filter.step
        // Integer division drops any remainder: max 60 with minimum 0 and step 5 gives end 12.
        requireView().findViewById<SimpleRangeView>(com.weltevia.android.legacy_core.R.id.range_view).end = (max - filter.minimum.value) / filter.step
        requireView().findViewById<SimpleRangeView>(com.weltevia.android.legacy_core.R.id.range_view).showActiveTicks = false

        requireView().findViewById<SimpleRangeView>(com.weltevia.android.legacy_core.R.id.range_view).setOnChangeRangeListener(object : SimpleRangeView.OnChangeRangeListener {
            override fun onRangeChanged(rangeView: SimpleRangeView, start: Int, end: Int) {
                // Inverse mapping from index to value: start index 3 with minimum 0 and step 5
                // gives 0 + 3 * 5 = 15.
                filter.minimum.selected = filter.minimum.value + start * filter.step
                filter.maximum.selected = filter.minimum.value + end * filter.step

                // The end value can pass the filter's maximum when the range is not a whole number
                // of steps, so it is clamped back to maximum.value.
                if (filter.maximum.selected > filter.maximum.value) {
                    filter.maximum.selected = filter.maximum.value
                }
                updateDescription()
            }
        })

        requireView().findViewById<SimpleRangeView>(com.weltevia.android.legacy_core.R.id.range_view).setOnTrackRangeListener(object : SimpleRangeView.OnTrackRangeListener {
            // Uses the same index-to-value mapping and the same clamp as onRangeChanged, but for a
            // single thumb.
            override fun onEndRangeChanged(rangeView: SimpleRangeView, end: Int) {
                filter.maximum.selected = filter.minimum.value + end * filter.step
                if (filter.maximum.selected > filter.maximum.value) {
                    filter.maximum.selected = filter.maximum.value
                }
                updateDescription()
            }

            override fun onStartRangeChanged(rangeView: SimpleRangeView, start: Int) {
                // The start side is written without a clamp against the maximum bound.
                filter.minimum.selected = filter.minimum.value + start * filter.step
                updateDescription()
            }
        })

        // Fills the description before any slider interaction.
        updateDescription()

        requireView().findViewById<AppCompatTextView>(com.weltevia.android.legacy_core.R.id.apply_button).setOnClickListener {
            apply()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A window feature must be requested before content is set, so this runs straight after
        // the dialog is created; a null window throws.
        dialog.window?.requestFeature(1) ?: throw NullPointerException()

        return dialog
    }

    override fun onStart() {
        // DialogFragment shows its dialog in super.onStart, so the window layout is set after that
        // call.
        super.onStart()
        // Make the dialog window fill the parent's width
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) ?: throw NullPointerException()
    }

    companion object {
        const val FILTER = "filter"

        /**
         * Puts the filter under FILTER, which is the key onCreate reads back.
         */
        fun newInstance(filterType: FilterType): RangeFilterDialog {
            val f = RangeFilterDialog()
            val args = Bundle()
            args.putParcelable(FILTER, filterType)
            f.arguments = args
            return f
        }
    }
}
