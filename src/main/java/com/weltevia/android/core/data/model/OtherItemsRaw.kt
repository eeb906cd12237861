/*
 * Builds an OtherItems from raw data, keeping subtitle and title and sanitizing each item in
 * order.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

class OtherItemsRaw(val subtitle: String, val title: String, val items: List<FeedContentRaw>) : RawData<OtherItems> {
    override fun sanitize(): OtherItems {
        return OtherItems(subtitle, title, items.map { it.sanitize() })
    }
}
