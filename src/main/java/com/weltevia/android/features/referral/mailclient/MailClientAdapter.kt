/*
 * Shows mail contacts in a single row layout and binds each row through MailClientContactHolder
 * with the registered listener.
 */
package com.weltevia.android.features.referral.mailclient

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.MailClientContact
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.OnRecipientListener

class MailClientAdapter : RecyclerView.Adapter<MailClientContactHolder>() {

    private val items = mutableListOf<MailClientContact>()
    private var itemListener: OnRecipientListener? = null

    /**
     * Copies the list and sends no change notification, so the caller must trigger the redraw.
     */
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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MailClientContactHolder {
        val layoutCreator = fun(@LayoutRes layoutRes: Int) = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        return MailClientContactHolder(layoutCreator(R.layout.item_mail_client_contact))
    }

    override fun onBindViewHolder(holder: MailClientContactHolder, position: Int) {
        // With no listener set, bind is skipped and a recycled row keeps whatever it showed
        // before.
        itemListener?.let { holder.bind(items[position], it) }
    }
}
