/*
 * Converts raw notifications from the room community package into their app model by calling
 * sanitize.
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.room.community.Notifications
import com.weltevia.android.core.data.room.community.NotificationsRaw
import io.reactivex.functions.Function

internal object GetNotificationsMapper : Function<NotificationsRaw, Notifications> {
    override fun apply(it: NotificationsRaw): Notifications = it.sanitize()
}
