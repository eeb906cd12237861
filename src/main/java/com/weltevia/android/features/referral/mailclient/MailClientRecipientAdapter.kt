/*
 * Shows recipients of three kinds and uses each contact's type ordinal as the view type. TO and
 * ADD rows use MailClientAddHolder with different layouts, and STANDARD rows use
 * MailClientRecipientHolder.
 */
package com.weltevia.android.features.referral.mailclient

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.MailClientContact
import com.weltevia.android.core.data.model.MailClientContact.Companion.TypeRecipient.ADD
import com.weltevia.android.core.data.model.MailClientContact.Companion.TypeRecipient.STANDARD
import com.weltevia.android.core.data.model.MailClientContact.Companion.TypeRecipient.TO
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.OnRecipientListener

class MailClientRecipientAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<MailClientContact>()
    private var itemListener: OnRecipientListener? = null

    fun setItems(items: List<MailClientContact>) {
        this.items.clear()
        this.items.addAll(items)
    }

    fun setListener(itemListener: OnRecipientListener) {
        this.itemListener = itemListener
    }

    fun clearListener() {
        itemListener = null
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // The ordinal is both produced here and matched in onCreateViewHolder, so the two stay
        // consistent even if the enum is reordered.
        return items[position].type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutCreator = fun(@LayoutRes layoutRes: Int) = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        // A view type other than the three known ordinals throws IllegalArgumentException.
        return when {
            // The TO row also uses the add holder, so tapping it calls onAddContact as well.
            viewType == TO.ordinal -> MailClientAddHolder(layoutCreator(R.layout.item_mail_client_to))
            viewType == STANDARD.ordinal -> MailClientRecipientHolder(layoutCreator(R.layout.item_mail_client_recipient))
            viewType == ADD.ordinal -> MailClientAddHolder(layoutCreator(R.layout.item_mail_client_add))
            else -> throw IllegalArgumentException("Unrecognized view type : $viewType")
        }
    }

    /**
     * Rows are left unbound while no listener is set.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MailClientRecipientHolder -> itemListener?.let { holder.bind(items[position], it) }
            is MailClientAddHolder -> itemListener?.let { holder.bind(it) }
        }
    }
}
