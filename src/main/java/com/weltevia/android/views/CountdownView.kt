/*
 * Shows a day, hour, minute and second countdown inside an inflated layout. startTimer builds a
 * one-second CountDownTimer. Each tick passes the remaining milliseconds to the caller and then
 * writes each unit into its text view. On finish the caller is told and every value becomes "00".
 * setColors restyles the same views from a ModularTimed.Timer and can be called independently of
 * the countdown. Removing a detached child runs the finish handler of the stored timer.
 */
package com.weltevia.android.views

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.weltevia.android.core.data.model.ModularTimed
import com.weltevia.android.core_ui.utils.toColor
import com.weltevia.android.legacy_core.R
import timber.log.Timber

class CountdownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayoutCompat(context, attrs, defStyle) {

    /**
     * Last timer made by startTimer; null until the first call.
     */
    private var timer: CountDownTimer? = null

    init {
        // Attaching the inflated layout to this view lets the findViewById calls below resolve the
        // value and label views.
        LayoutInflater.from(context).inflate(R.layout.view_countdown, this, true)
    }

    fun startTimer(
        time: Long,
        onTick: (time: Long) -> Unit,
        onFinished: () -> Unit
    ) {
        // Ticks every 1000 ms for a total of time ms, passing the remaining milliseconds to
        // onTick.
        timer = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                onTick.invoke(millisUntilFinished)
                // Example: 90061000 ms gives s=90061, m=1501, h=25 and d=1, so every field shows
                // 1; values are not zero-padded.
                val s = millisUntilFinished / 1000
                val m = s / 60
                val h = m / 60
                val d = h / 24
                findViewById<TextView>(R.id.value_day).text = d.toString()
                findViewById<TextView>(R.id.value_hour).text = (h % 24).toString()
                findViewById<TextView>(R.id.value_minutes).text = (m % 60).toString()
                findViewById<TextView>(R.id.value_seconds).text = (s % 60).toString()
            }

            override fun onFinish() {
                // The caller is notified before the fields are reset to "00".
                onFinished.invoke()
                findViewById<TextView>(R.id.value_day).text = "00"
                findViewById<TextView>(R.id.value_hour).text = "00"
                findViewById<TextView>(R.id.value_minutes).text = "00"
                findViewById<TextView>(R.id.value_seconds).text = "00"
            }
        }
        timer?.start()
    }

    override fun removeDetachedView(child: View?, animate: Boolean) {
        // Calls onFinish directly, so onFinished fires and the fields show "00" even if time
        // remains.
        timer?.let {
            it.onFinish()
            Timber.d("cancel timer!!!")
        }
        super.removeDetachedView(child, animate)
    }

    /**
     * Each null property leaves its part unchanged; opacities become view alpha values, on the
     * four labels for the caption and on timer_root for the background.
     */
    fun setColors(timer: ModularTimed.Timer) {
        timer.textColor?.toColor()?.let {
            with(it) {
                findViewById<TextView>(R.id.value_day).setTextColor(this)
                findViewById<TextView>(R.id.value_hour).setTextColor(this)
                findViewById<TextView>(R.id.value_minutes).setTextColor(this)
                findViewById<TextView>(R.id.value_seconds).setTextColor(this)
            }
        }
        timer.captionTextColor?.toColor()?.let {
            with(it) {
                findViewById<TextView>(R.id.label_day).setTextColor(this)
                findViewById<TextView>(R.id.label_hour).setTextColor(this)
                findViewById<TextView>(R.id.label_minutes).setTextColor(this)
                findViewById<TextView>(R.id.label_seconds).setTextColor(this)
            }
        }
        timer.captionOpacity?.toFloat()?.let {
            with(it) {
                findViewById<TextView>(R.id.label_day).alpha = this
                findViewById<TextView>(R.id.label_hour).alpha = this
                findViewById<TextView>(R.id.label_minutes).alpha = this
                findViewById<TextView>(R.id.label_seconds).alpha = this
            }
        }
        timer.backgroundOpacity?.toFloat()?.let {
            with(it) {
                findViewById<View>(R.id.timer_root).alpha = this
            }
        }
        timer.backgroundColor?.let {
            findViewById<View>(R.id.timer_root).setBackgroundColor(it.toColor())
        }
    }
}
