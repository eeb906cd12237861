/*
 * Holds the placeholder row that the adapter falls back to; it binds nothing.
 */
package com.weltevia.android.features.profile.workoutHistory

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class NoWorkoutViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
