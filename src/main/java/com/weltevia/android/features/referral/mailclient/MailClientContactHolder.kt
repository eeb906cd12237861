/*
 * Binds one contact row: a circle-cropped avatar through Picasso or a default drawable, and a name
 * and email that are shown or hidden by nullness. It also sets a checkbox that toggles the
 * contact's selection only when its email passes isEmailValid.
 */
package com.weltevia.android.features.referral.mailclient

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.MailClientContact
import com.weltevia.android.core_ui.utils.CircleTransform
import com.weltevia.android.core_ui.utils.isEmailValid
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.OnRecipientListener
import com.squareup.picasso.Picasso

class MailClientContactHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val icon = itemView.findViewById<ImageView>(R.id.icon)
    private val name = itemView.findViewById<TextView>(R.id.name)
    private val email = itemView.findViewById<TextView>(R.id.email)
    private val checkBox = itemView.findViewById<CheckBox>(R.id.checkbox)

    fun bind(contact: MailClientContact, listener: OnRecipientListener) {
        contact.icon?.let {
            Picasso.get()
                .load(it)
                .fit()
                .transform(CircleTransform())
                .centerCrop()
                .into(icon)
        } ?: run {
            // Cancelling any pending load stops an earlier request for this recycled view from
            // later replacing the default avatar.
            Picasso.get().cancelRequest(icon)
            icon.setImageResource(R.drawable.contact_avatar)
        }

        contact.name?.let {
            name.text = it
            name.visibility = View.VISIBLE
        } ?: run { name.visibility = View.GONE }

        contact.email?.let {
            email.text = it
            email.visibility = View.VISIBLE
        } ?: run { email.visibility = View.GONE }

        // For an invalid or null email, the checkbox is disabled and unchecked and the click
        // listener is removed. This stops a row recycled from a valid contact from still toggling.
        if (isEmailValid(contact.email)) {
            checkBox.isEnabled = true
            checkBox.isChecked = contact.selected
            itemView.setOnClickListener {
                // The flag is flipped on the contact object itself, so the selection survives
                // rebinding. The listener is told after the checkbox is updated.
                contact.selected = !contact.selected
                checkBox.isChecked = contact.selected
                listener.onSelected(contact)
            }
        } else {
            checkBox.isEnabled = false
            checkBox.isChecked = false
            itemView.setOnClickListener(null)
        }
    }
}
