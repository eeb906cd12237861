/*
 * Raw form of a notification. Its sanitize copies every field into a Notification unchanged except
 * the action, which goes through its own raw type's sanitize and stays null when absent.
 */
package com.weltevia.android.core.data.room.community

import com.weltevia.android.core.data.RawData
import com.weltevia.android.core.data.model.CtaActionRaw

data class NotificationRaw(
    var id: String,
    var timestamp: String? = null,
    var title: String? = null,
    var type: String? = null,
    var icon: String? = null,
    var body: String? = null,
    var action: CtaActionRaw? = null,
    var seen: Boolean = false,
    var read: Boolean = false,
    var loggingContext: HashMap<String, String>? = null
) : RawData<Notification> {

    override fun sanitize(): Notification {
        return Notification(id, timestamp, title, type, icon, body, action?.sanitize(),
            seen, read, loggingContext)
    }
}
