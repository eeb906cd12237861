/*
 * Wraps a range slider with a title and a value label. It maps the slider's integer thumb indexes
 * to a numeric range that starts at a minimum and, in decimal mode, moves in half steps.
 * Attributes supply the title, the full-range label, a format string for partial ranges and the
 * decimal flag. Every slider change, setter and setCount call ends in updateLabel, which refreshes
 * the text and then runs the optional listener. Callers set the range with setCount before reading
 * or writing currentMin and currentMax.
 */
package com.weltevia.android.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

import com.weltevia.android.legacy_core.R

import java.text.DecimalFormat

import me.bendik.simplerangeview.SimpleRangeView

class ParameterSliderView : RelativeLayout {

    private val metricTitle: TextView
    private val metricValue: TextView
    private val seekBar: SimpleRangeView
    private var metricName: String? = null
    private var labelMax: String? = null
    private var labelProgress: String? = null
    /**
     * Prints at most one decimal digit: 2.0 prints as 2 and 2.5 prints as 2.5.
     */
    private var oneDForm = DecimalFormat("#.#")
    private var onMetricValueChangeListener: Runnable? = null
    private var isDecimal = false
    /**
     * The value that index 0 stands for; it is set by setCount.
     */
    private var deltaStart = 0.0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.filter_view, this, true)
        metricTitle = findViewById(R.id.filter_view_metric_title)
        metricValue = findViewById(R.id.filter_view_metric_value)
        seekBar = findViewById(R.id.filter_view_seekbar)

        val array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.ParameterSliderView, 0, 0)
        metricName = array.getString(R.styleable.ParameterSliderView_parameterName)
        labelMax = array.getString(R.styleable.ParameterSliderView_parameterLabelMax)
        labelProgress = array.getString(R.styleable.ParameterSliderView_parameterLabelProgress)
        isDecimal = array.getBoolean(R.styleable.ParameterSliderView_parameterIsDecimal, false)
        array.recycle()

        // Shows the full-range label before the listeners are attached; the updateLabel call below
        // then recomputes it from the slider's state.
        setMetricValue(labelMax)
        metricTitle.text = metricName

        seekBar.setOnChangeRangeListener(object: SimpleRangeView.OnChangeRangeListener{
            override fun onRangeChanged(rangeView: SimpleRangeView, start: Int, end: Int) {
                updateLabel()
            }
        })

        seekBar.setOnTrackRangeListener(object: SimpleRangeView.OnTrackRangeListener{
            override fun onStartRangeChanged(rangeView: SimpleRangeView, start: Int) {
                updateLabel()
            }
            override fun onEndRangeChanged(rangeView: SimpleRangeView, end: Int) {
                updateLabel()
            }
        })

        updateLabel()
    }

    fun updateLabel() {
        val start = seekBar.start
        val end = seekBar.end
        // Both thumbs at the ends means the full range, shown with labelMax. Otherwise
        // labelProgress takes two string arguments.
        if (end == seekBar.count - 1 && start == 0) {
            setMetricValue(labelMax)
        } else if (isDecimal) {
            // Example with deltaStart 1: indexes 3 and 6 give 2.5 and 4.
            setMetricValue(String.format(labelProgress!!, oneDForm.format(start / 2.0 + deltaStart).toString(), oneDForm.format(end / 2.0 + deltaStart).toString()))
        } else {
            setMetricValue(String.format(labelProgress!!, (start + deltaStart).toInt().toString(), (end + deltaStart).toInt().toString()))
        }

        // Runs on every update, including the one from the constructor and the repeated ones from
        // setCount.
        onMetricValueChangeListener?.run()
    }

    fun setCount(min: Double, max: Double) {
        deltaStart = min
        val diff = max - min
        // Decimal mode uses half steps. Example: min 1, max 5 gives count 9. toInt truncates a
        // fractional span.
        seekBar.setCount((if (isDecimal) diff * 2 else diff).toInt() + 1)
        updateLabel()

        // These setters move the thumbs to both ends of the new range, and each one calls
        // updateLabel again. Example with min 1, max 5 in decimal mode: currentMin maps to index 0
        // and currentMax to (5 - 1) * 2 = index 8.
        currentMin = deltaStart
        currentMax = deltaStart + diff
    }

    /**
     * Example: count 9, decimal, deltaStart 1 gives (9 - 1) / 2.0 + 1 = 5.0.
     */
    val max: Double
        get() = (if (isDecimal) (seekBar.count - 1) / 2.0 else (seekBar.count - 1).toDouble()) + deltaStart

    var currentMin: Double
        get() = (if (isDecimal) seekBar.start / 2.0 else seekBar.start.toDouble()) + deltaStart
        set(_progress) {
            // Reverses the getter: subtract deltaStart, double in decimal mode, then truncate.
            // Example in decimal mode with deltaStart 1: both 2.5 and 2.7 give index 3.
            var progress = _progress
            progress -= deltaStart
            if (isDecimal) {
                progress *= 2.0
            }

            seekBar.start = progress.toInt()
            updateLabel()
        }

    var currentMax: Double
        get() = (if (isDecimal) seekBar.end / 2.0 else seekBar.end.toDouble()) + deltaStart
        set(_progress) {
            var progress = _progress
            progress -= deltaStart
            if (isDecimal) {
                progress *= 2.0
            }

            seekBar.end = progress.toInt()
            updateLabel()
        }

    fun changed(): Boolean {
        // True when either thumb has left its end, meaning the selected range is narrower than the
        // full count.
        return seekBar.start > 0 || seekBar.end < seekBar.count - 1
    }

    fun setMetricValueChangeListener(changeListener: Runnable) {
        onMetricValueChangeListener = changeListener
    }

    private fun setMetricValue(metricValue: String?) {
        this.metricValue.text = metricValue
    }
}
