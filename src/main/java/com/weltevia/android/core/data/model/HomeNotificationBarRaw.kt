/*
 * Holds nullable notification-bar fields and builds a HomeNotificationBar from them, sanitizing
 * the nested action and highlight.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

data class HomeNotificationBarRaw(
    var title: String? = null,
    var subtitle: String? = null,
    var iconUrl: String? = null,
    var action: CtaActionRaw? = null,
    var highlight: HighlightRaw? = null
) : RawData<HomeNotificationBar> {

    override fun sanitize(): HomeNotificationBar? {
        // A missing action or highlight simply stays null here.
        return HomeNotificationBar(title, subtitle, iconUrl, action?.sanitize(), highlight?.sanitize())
    }
}
