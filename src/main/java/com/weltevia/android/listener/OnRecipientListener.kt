package com.weltevia.android.listener

import com.weltevia.android.core.data.model.MailClientContact

/**
 * Taps in the mail client's contact and recipient lists.
 */
interface OnRecipientListener {
    fun onSelected(item: MailClientContact)
    fun onAddContact()
}
