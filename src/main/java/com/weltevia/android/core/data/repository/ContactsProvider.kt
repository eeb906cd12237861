package com.weltevia.android.core.data.repository

import com.weltevia.android.core.data.model.MailClientContact

import io.reactivex.Single

/**
 * The device's contacts that have an e-mail address.
 */
interface ContactsProvider {
    fun getEmailContacts(): Single<List<MailClientContact>>
}
