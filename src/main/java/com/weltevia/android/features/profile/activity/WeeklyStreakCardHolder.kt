/*
 * Binds a row that shows a card title and the number of consecutive weeks worked out, next to a
 * flame animation. Views are found by id on each bind rather than cached. When the week count is
 * null, the flame is hidden and a dash stands in for the number.
 */
package com.weltevia.android.features.profile.activity

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.core.data.model.StatCard
import com.weltevia.android.core_ui.utils.getVisibility
import com.weltevia.android.legacy_core.R
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieFrameInfo
import com.airbnb.lottie.value.SimpleLottieValueCallback

class WeeklyStreakCardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(statCard: StatCard) {

        itemView.findViewById<TextView>(R.id.title).text = statCard.title
        statCard.consecutiveWeeksWorkedOut?.let { weeks ->
            itemView.findViewById<TextView>(R.id.count).text = weeks.toString()
            // The flame is made visible again, because a recycled holder may have hidden it for a
            // card with no streak.
            itemView.findViewById<LottieAnimationView>(R.id.flame).visibility = getVisibility(true)
            // Tint every layer of the flame animation
            itemView.findViewById<LottieAnimationView>(R.id.flame)
                .addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER, object : SimpleLottieValueCallback<ColorFilter?> {
                    // This runs whenever Lottie asks for the value and builds a new filter each
                    // time. With SRC_ATOP, every layer is painted orange2 while keeping its own
                    // alpha.
                    override fun getValue(frameInfo: LottieFrameInfo<ColorFilter?>): ColorFilter? {
                        return PorterDuffColorFilter(ContextCompat.getColor(itemView.context, R.color.orange2), PorterDuff.Mode.SRC_ATOP)
                    }
                })
        } ?: run {
            itemView.findViewById<LottieAnimationView>(R.id.flame).visibility = getVisibility(false)
            itemView.findViewById<TextView>(R.id.count).text = "-"

        }
    }

}
