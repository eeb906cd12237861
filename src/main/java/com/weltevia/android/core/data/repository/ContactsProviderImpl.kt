/*
 * Builds a name-sorted list of contacts that have an e-mail address from the Android contacts
 * provider, wrapped in a Single that runs every query only when subscribed and on the subscriber's
 * thread. The first pass reads each contact's id, display name and thumbnail URI into memory. The
 * second pass issues one e-mail query per contact, dropping contacts with no e-mail row or a null
 * address.
 */
package com.weltevia.android.core.data.repository

import android.content.ContentResolver
import android.database.Cursor
import android.provider.ContactsContract

import androidx.core.content.ContentResolverCompat

import com.weltevia.android.core.data.model.MailClientContact

import io.reactivex.Single

class ContactsProviderImpl(
    private val contentResolver: ContentResolver
) : ContactsProvider {
    override fun getEmailContacts(): Single<List<MailClientContact>> = Single.fromCallable {
        val contactCursor = queryBaseContacts()
        // Rows are copied out first so the contacts cursor is closed before any per-contact e-mail
        // cursor is opened.
        val contacts = mutableListOf<Triple<Int, String?, String?>>()
        contactCursor.use { while (contactCursor.moveToNext()) {
            val idIndex = contactCursor.getColumnIndex(ContactsContract.Contacts._ID)
            val id = if (contactCursor.isNull(idIndex)) null else contactCursor.getInt(idIndex)
            // Rows without an id are skipped
            if (id != null) {
                val nameIndex = contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                val name = if (contactCursor.isNull(nameIndex)) null else contactCursor.getString(nameIndex)
                val thumbIndex = contactCursor.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI)
                val thumbUri = if (contactCursor.isNull(thumbIndex)) null else contactCursor.getString(thumbIndex)
                contacts.add(Triple(id, name, thumbUri))
            }
        } }
        // Ordering uses Kotlin's stable sortedBy, where null names sort before any text, e.g.
        // names null, "Bo", "Al" come out null, "Al", "Bo".
        contacts
            .mapNotNull { (id, name, thumbUri) ->
                // Only the first e-mail row of a contact is used
                val emailCursor = queryEmail(id)
                emailCursor.use { if (emailCursor.moveToFirst()) {
                    val emailIndex = emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)
                    val email = if (emailCursor.isNull(emailIndex)) null else emailCursor.getString(emailIndex)
                    // A null address drops the contact just as a missing e-mail row does.
                    email?.let { MailClientContact(name, it, thumbUri) }
                } else {
                    null
                } }
            }
            .sortedBy { it.name }
    }

    /**
     * No selection, arguments, sort order or cancellation signal, so every contact comes back in
     * the provider's default order.
     */
    private fun queryBaseContacts(): Cursor =
        ContentResolverCompat.query(
            contentResolver,
            ContactsContract.Contacts.CONTENT_URI,
            arrayOf(
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.PHOTO_THUMBNAIL_URI
            ),
            null,
            null,
            null,
            null
        )

    /**
     * The id is bound through the "?" placeholder; with no sort order, the "first" row used by the
     * caller is whatever the provider returns first.
     */
    private fun queryEmail(contactId: Int): Cursor =
        ContentResolverCompat.query(
            contentResolver,
            ContactsContract.CommonDataKinds.Email.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                ContactsContract.CommonDataKinds.Email.DATA
            ),
            "${ContactsContract.CommonDataKinds.Email.CONTACT_ID} = ?",
            arrayOf(contactId.toString()),
            null,
            null
        )
}
