/*
 * Wires the start-workout button of the new-day card to the shared click listener. cleanUp drops
 * that handler when the row is recycled, so the listener is not kept by the view.
 */
package com.weltevia.android.features.profile.workoutHistory

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.legacy_core.R

internal class WorkoutHistoryCardNewDayHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val buttonStartWorkout : View = itemView.findViewById(R.id.button_start_workout)

    fun bind(listener: OnMiniCardClickListener) {
        buttonStartWorkout.setOnClickListener {
            listener.onStartWorkoutClicked()
        }
    }

    fun cleanUp() {
        buttonStartWorkout.setOnClickListener(null)
    }
}
