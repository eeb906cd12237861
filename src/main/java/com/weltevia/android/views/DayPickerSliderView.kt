/*
 * Horizontal strip of fourteen consecutive days, starting at today's midnight, from which one day
 * can be selected. The list is fixed at construction. DaysAdapter renders each day and handles
 * clicks, while selectedDay is shared state read on every bind. A click or setDay changes the
 * selection and rebinds all items, but only a click reaches the listener.
 */
package com.weltevia.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.OnItemClickListener
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class DayPickerSliderView(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private val days: RecyclerView
    var adapter: DaysAdapter? = null
    var selectedDay: DateTime? = null
    private var listener: OnItemClickListener<DateTime>? = null
    /**
     * Weekday abbreviation and two-digit day number in the default locale; changes to these
     * formatters show on the next bind.
     */
    var fm1: DateTimeFormatter = DateTimeFormat.forPattern("EEE")
    var fm2: DateTimeFormatter = DateTimeFormat.forPattern("dd")

    init {
        LayoutInflater.from(context).inflate(R.layout.day_picker_slider_view, this, true)

        days = findViewById(R.id.days)
        days.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        // Dates are computed once, so the strip does not move forward if the view outlives the day
        // it was built on.
        val d = DateTime().withTimeAtStartOfDay()
        val list = mutableListOf<DateTime>()
        var item = d
        repeat(14) {
            list.add(item)
            item = item.plusDays(1)
        }


        adapter = DaysAdapter(context, list)
        days.adapter = adapter
    }

    fun setDay(time: DateTime) {
        // The listener is not called here; any time within a listed day selects that day.
        selectedDay = time
        adapter?.notifyDataSetChanged()
    }

    fun setListener(listener: OnItemClickListener<DateTime>) {
        this.listener = listener
    }

    inner class DaysAdapter(context: Context?, val data: List<DateTime>) : RecyclerView.Adapter<DaysAdapter.DateViewHolder>() {

        private val mInflater: LayoutInflater = LayoutInflater.from(context)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder {
            val view = mInflater.inflate(R.layout.days_picker_item, parent, false)
            return DateViewHolder(view)
        }

        override fun onBindViewHolder(holder: DateViewHolder, position: Int) {
            // trimIndent removes the shared indent, leaving two lines: the weekday above the day
            // number.
            holder.date.text = """
                ${fm1.print(data[position])}
                ${fm2.print(data[position])}
                """.trimIndent()

            // Matching on year and day of year ignores the time of day.
            holder.date.isSelected = selectedDay != null && selectedDay?.dayOfYear == data[position].dayOfYear
                    && selectedDay?.year == data[position].year
        }

        override fun getItemCount() = data.size

        inner class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
            var date: TextView = itemView.findViewById(R.id.day)

            init {
                itemView.setOnClickListener(this)
            }

            override fun onClick(view: View) {
                // Skips clicks while the holder has no adapter position, which is reported as -1.
                if (bindingAdapterPosition >= 0 && bindingAdapterPosition < data.size) {
                    selectedDay = data[bindingAdapterPosition]
                    notifyDataSetChanged()
                    // setListener must have been called before any click, or the !! throws.
                    listener!!.onItemClicked(selectedDay!!)
                }
            }
        }
    }
}
