/*
 * The whole row forwards a click to the listener's onAddContact; the recipient adapter uses it for
 * both TO and ADD rows.
 */
package com.weltevia.android.features.referral.mailclient

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.listener.OnRecipientListener

class MailClientAddHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(listener: OnRecipientListener) {
        itemView.setOnClickListener { listener.onAddContact() }
    }
}
