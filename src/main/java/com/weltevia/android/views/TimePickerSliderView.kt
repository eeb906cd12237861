/*
 * Lets the user pick a time of day on a seek bar whose steps are quarter hours, showing the choice
 * as 12-hour text. The progress listener turns each step into an hour and minute on the stored
 * DateTime. setTime works the other way: it passes the time through roundDate and moves the slider
 * to match. With minimumTime on, steps at or before the current quarter hour snap the selection
 * back to now.
 */
package com.weltevia.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView

import com.weltevia.android.core_ui.utils.roundDate
import com.weltevia.android.legacy_core.R

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class TimePickerSliderView : RelativeLayout {
    private var _selectedTime: DateTime? = null
    private var minimumTime = false
    /**
     * Joda pattern for two-digit 12-hour time followed by an AM/PM marker.
     */
    var fmt: DateTimeFormatter = DateTimeFormat.forPattern("hh:mm aa")
    private val timeText: AppCompatTextView
    private val slider: AppCompatSeekBar

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.time_picker_slider_view, this, true)
        timeText = findViewById(R.id.time_picker_time)
        slider = findViewById(R.id.time_picker_slider)

        slider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, _progress: Int, fromUser: Boolean) {
                var progress = _progress
                if (_selectedTime == null)
                    _selectedTime = DateTime()

                if (minimumTime && progress <= minimumTimeToSlider()) {
                    setTime(DateTime())
                } else {
                    // Step 37 gives hour 37 / 4 = 9 and minute 1 * 15 = 15, that is 09:15. The
                    // date part of the stored time is kept.
                    _selectedTime = _selectedTime!!.withHourOfDay(progress / 4 % 24)
                    _selectedTime = _selectedTime!!.withMinuteOfHour(progress % 4 * 15 % 60)
                    timeText.text = fmt.print(_selectedTime)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * Before any time is chosen, this returns noon today and stores it as the selection.
     */
    fun getSelectedTime(): DateTime {
        if (_selectedTime == null)
            _selectedTime = DateTime().withHourOfDay(12).withMinuteOfHour(0)

        return _selectedTime!!
    }

    fun setMinimumTime(b: Boolean) {
        minimumTime = b
        if (b && slider.progress <= minimumTimeToSlider()) setTime(DateTime())
    }

    fun setTime(time: DateTime) {
        _selectedTime = roundDate(time)
        slider.progress = timeToSlider()
        timeText.text = fmt.print(_selectedTime)
    }

    private fun timeToSlider(): Int {
        if (_selectedTime == null) _selectedTime = DateTime()
        // Example: 14:30 is minute 870 of the day, so it maps to step 58.
        return _selectedTime!!.minuteOfDay().get() / 15
    }

    private fun minimumTimeToSlider(): Int {
        return DateTime().minuteOfDay().get() / 15
    }

    /**
     * Dims both views to 30 percent opacity when disabled; only the slider stops taking input.
     */
    fun setViewEnabled(enabled: Boolean) {
        slider.alpha = if (enabled) 1.0f else 0.3f
        slider.isEnabled = enabled
        timeText.alpha = if (enabled) 1.0f else 0.3f
    }
}
