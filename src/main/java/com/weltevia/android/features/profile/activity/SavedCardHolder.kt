/*
 * Holds the saved-items card, whose whole view sends taps to the listener's onSavedClicked.
 */
package com.weltevia.android.features.profile.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SavedCardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(listener: StatCardListener) {
        itemView.setOnClickListener { listener.onSavedClicked() }
    }
}
