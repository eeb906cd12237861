/*
 * Binds a range filter to a SimpleRangeView slider. It turns the filter's bounds and current
 * selection into tick indices, and on every drag turns tick indices back into values. The
 * listeners write those values straight into the FilterType, so the selection is kept on the
 * filter object itself. After each change the description line is rebuilt through setText, which
 * shows both readable bounds in the primary colour.
 */
package com.weltevia.android.features.category.filter.range

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.weltevia.android.core.data.model.FilterType
import com.weltevia.android.core.data.model.getRangeMaxReadableValue
import com.weltevia.android.core.data.model.getRangeMinReadableValue
import com.weltevia.android.features.category.filter.BaseFilterViewHolder
import com.weltevia.android.legacy_core.R
import me.bendik.simplerangeview.SimpleRangeView

class RangeFilterViewHolder(itemView: View) : BaseFilterViewHolder(itemView) {
    private val title = itemView.findViewById<AppCompatTextView>(R.id.title)
    private val dialogDescription = itemView.findViewById<AppCompatTextView>(R.id.description)
    private val rangeView = itemView.findViewById<SimpleRangeView>(R.id.range_view)
    /**
     * The alpha byte of colorPrimary is masked off and the rest is printed as six lowercase hex
     * digits for the HTML font tag, e.g. 0xFF3F51B5 becomes "#3f51b5".
     */
    private val colorHex = String.format("#%06x", ContextCompat.getColor(itemView.context, R.color.colorPrimary) and 0xFFFFFF)

    override fun bind(filter: FilterType) {

        title.text = filter.title

        // A zero step would make the tick arithmetic below divide by zero, so it is forced to 1;
        // this writes back into the filter.
        if (filter.step == 0) {
            filter.step = 1
        }

        val minShift = filter.minimum.value// min value
        // A selected value of 0 or less counts as no selection and falls back to the range edge,
        // so a real selection of 0 cannot be told apart from none.
        val min = if (filter.minimum.selected > 0) filter.minimum.selected else filter.minimum.value
        val max = if (filter.maximum.selected > 0) filter.maximum.selected else filter.maximum.value
        // Counts ticks over the whole range, inclusive; e.g. minimum 10, maximum 100, step 20: 90
        // / 20 = 4.5 truncates to 4, plus 1 gives 5 ticks at 10, 30, 50, 70, 90.
        rangeView.count = ((filter.maximum.value - filter.minimum.value).toDouble() / filter.step).toInt() + 1
        // Integer division snaps values that are off the step grid down to the lower tick, e.g. 45
        // with minimum 10 and step 20 gives 35 / 20 = 1, the tick at 30.
        rangeView.start = (min - minShift) / filter.step
        rangeView.end = (max - minShift) / filter.step
        rangeView.showActiveTicks = false
        rangeView.setOnChangeRangeListener(object: SimpleRangeView.OnChangeRangeListener {
            override fun onRangeChanged(rangeView: SimpleRangeView, start: Int, end: Int) {
                // Reverse mapping from tick to value: tick 2 with step 20 and minimum 10 gives 50.
                filter.minimum.selected = start * filter.step + minShift
                filter.maximum.selected = end * filter.step + minShift
                // The clamp keeps the stored maximum from ever exceeding the filter's upper bound.
                if (filter.maximum.selected > filter.maximum.value) filter.maximum.selected = filter.maximum.value
                setText(
                        dialogDescription,
                        filter.getRangeMinReadableValue(),
                        filter.getRangeMaxReadableValue(),
                        filter.units.fullName
                )
            }
        })

        // While dragging, this listener reports each thumb on its own, and only the bound that
        // moved is rewritten, using the same mapping as above.
        rangeView.setOnTrackRangeListener(object: SimpleRangeView.OnTrackRangeListener {
            override fun onEndRangeChanged(rangeView: SimpleRangeView, rangeEnd: Int) {
                filter.maximum.selected = rangeEnd * filter.step + minShift
                if (filter.maximum.selected > filter.maximum.value ) filter.maximum.selected = filter.maximum.value
                setText(
                        dialogDescription,
                        filter.getRangeMinReadableValue(),
                        filter.getRangeMaxReadableValue(),
                        filter.units.fullName
                )
            }

            override fun onStartRangeChanged(rangeView: SimpleRangeView, rangeStart: Int) {
                filter.minimum.selected = rangeStart * filter.step + minShift
                setText(
                        dialogDescription,
                        filter.getRangeMinReadableValue(),
                        filter.getRangeMaxReadableValue(),
                        filter.units.fullName
                )
            }
        })

        // Fills in the initial text from the state set up above, before any drag happens.
        setText(
                dialogDescription,
                filter.getRangeMinReadableValue(),
                filter.getRangeMaxReadableValue(),
                filter.units.fullName
        )
    }

    /**
     * Produces "Between v1 and v2 unit" with both values bold and coloured; v1, v2 and unit go
     * into the HTML string as they are.
     */
    fun setText(textView: TextView, v1: String, v2: String, unit: String) {
        textView.text =HtmlCompat.fromHtml(
            "Between <b><font color=\"$colorHex\">$v1</font></b> and <b><font color=\"$colorHex\">$v2</font></b> $unit",
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
    }
}
