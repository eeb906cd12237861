/*
 * Shows a chosen recipient labelled with its name, falling back to its email and then to an empty
 * string; tapping it deselects the contact and reports it.
 */
package com.weltevia.android.features.referral.mailclient

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.MailClientContact
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.OnRecipientListener

class MailClientRecipientHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val text = itemView.findViewById<TextView>(R.id.recipient_text)

    fun bind(contact: MailClientContact, listener: OnRecipientListener) {
        text.text = contact.name ?: contact.email ?: ""
        itemView.setOnClickListener {
            // Sets the flag to false rather than toggling it, so a tap always removes the
            // recipient.
            contact.selected = false
            listener.onSelected(contact)
        }
    }
}
