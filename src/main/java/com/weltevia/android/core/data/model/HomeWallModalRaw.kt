/*
 * Nullable, mutable raw form of the home wall modal; sanitize copies all four strings unchanged,
 * so nulls pass straight into HomeWallModal.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

data class HomeWallModalRaw(
    var name: String? = null,
    var title: String? = null,
    var subtitle: String? = null,
    var cta: String? = null
) : RawData<HomeWallModal> {
    override fun sanitize(): HomeWallModal {
        return HomeWallModal(
            name = name,
            title = title,
            subtitle = subtitle,
            cta = cta
        )
    }
}
