/*
 * Drives the referral flow from the details screen to a sent guest pass. A content provider
 * registered under the contacts authority supplies two people, each with one e-mail address. The
 * test grants contact reading, signs up and opens the details screen with five passes left, then
 * follows its e-mail button into the mail client screen. There it checks the contact rows, and
 * that Done is disabled while nobody is chosen. It then picks both contacts, moves on to the
 * message and sends. The toast, the backend's count and a reopened details screen must all agree
 * on what remains.
 */
package com.weltevia.android.referral

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.features.referral.ReferralDetailsActivity
import com.weltevia.android.features.referral.mailclient.MailClientActivity
import com.weltevia.android.legacy_core.R
import com.weltevia.android.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ReferralTest : AppTest() {

    /** The device's contacts: two people, each with one e-mail address. */
    class Contacts : ContentProvider() {
        /**
         * Each entry holds an id, a display name and an address. The id is what ties a contact row
         * to its e-mail row.
         */
        private val people = listOf(Triple(1, "Bea Costa", "bea@example.com"), Triple(2, "Caio Lima", "caio@example.com"))
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            if (uri.toString().startsWith(Email.CONTENT_URI.toString()))
                MatrixCursor(arrayOf(Email.CONTACT_ID, Email.DATA)).apply {
                    // E-mail queries are answered one contact at a time: only the person whose id
                    // equals the first selection argument is returned. With no arguments the
                    // cursor is empty. For example, an argument of "2" yields one row holding id 2
                    // and that person's address.
                    people.filter { it.first.toString() == args?.firstOrNull() }.forEach { addRow(arrayOf<Any?>(it.first, it.third)) }
                }
            else MatrixCursor(arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_THUMBNAIL_URI)).apply {
                // Every other URI gets the contacts table with both people and no photo thumbnail.
                people.forEach { addRow(arrayOf<Any?>(it.first, it.second, null)) }
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    private fun remaining(a: ReferralDetailsActivity) = a.findViewById<TextView>(R.id.refer_details_remain_count).text.toString()

    @Test
    fun twoDeviceContactsGetOneGuestPassEach() {
        // Registering under the contacts authority makes the app's contact lookups resolve to this
        // provider.
        Robolectric.buildContentProvider(Contacts::class.java).create(ProviderInfo().apply { authority = ContactsContract.AUTHORITY })
        shadowOf(app as Application).grantPermissions(Manifest.permission.READ_CONTACTS)
        signUp()
        launch()
        val details = open(ReferralDetailsActivity::class.java, Intent(app, ReferralDetailsActivity::class.java))
        assertEquals("5", remaining(details))
        details.findViewById<View>(R.id.refer_details_email).performClick()
        idle()
        val intent = nextStarted()
        assertEquals(MailClientActivity::class.java.name, intent?.component?.className)
        val mail = open(MailClientActivity::class.java, intent!!)
        val list = mail.findViewById<RecyclerView>(R.id.recycler_view)
        // A RecyclerView with no size binds no rows. A 1080 by 1920 layout gives it room to bind
        // both contacts, so childCount reaches two.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("bea@example.com", "caio@example.com"), rows.map { it.findViewById<TextView>(R.id.email).text.toString() })

        // With no recipient, Done is off and the screen stays on the contact list.
        val done = mail.findViewById<TextView>(R.id.mail_client_done)
        assertFalse(done.isEnabled)
        done.performClick()
        idle()
        assertEquals(mail.getString(R.string.done), done.text.toString())

        // Children 0 and 1 are the two contacts in provider order, so both become recipients.
        repeat(2) { list.getChildAt(it).performClick() }
        idle()
        done.performClick()      // to the message
        idle()
        assertEquals(mail.getString(R.string.send), done.text.toString())
        done.performClick()      // send
        idle()
        // The count in the message follows the two recipients chosen above.
        assertEquals("Guest pass sent to 2 friends.", ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_txt)?.text?.toString())

        // Two passes sent take the count from five to three. This is checked both at the backend
        // and on a freshly opened details screen.
        assertEquals(3, koin<ApiService>().getReferralDetails().blockingGet().remainingCount)
        assertEquals("3", remaining(open(ReferralDetailsActivity::class.java, Intent(app, ReferralDetailsActivity::class.java))))
    }
}
