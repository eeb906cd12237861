/*
 * Turns a raw notification page into Notifications, keeping the cursor id and sanitizing each
 * entry, in order, into a new mutable list.
 */
package com.weltevia.android.core.data.room.community

import com.weltevia.android.core.data.RawData

data class NotificationsRaw(
    var cursorId: String? = null,
    var notifications: MutableList<NotificationRaw>
) : RawData<Notifications> {

    override fun sanitize(): Notifications {
        return Notifications(cursorId, notifications.map { it.sanitize() }.toMutableList())
    }
}
