/*
 * Raw home wall data whose sanitize also sanitizes the nested modal and limits type to one of
 * three known values.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

data class HomeWallRaw(
    var modal: HomeWallModalRaw? = null,
    var type: String? = null
) : RawData<HomeWall> {
    override fun sanitize(): HomeWall {
        // contains compares by equality, so a null or unlisted type such as "medium" becomes NONE.
        return if (VIEW_TYPES.contains(type)) {
            HomeWall(modal = modal?.sanitize(), type = type)
        } else {
            HomeWall(modal = modal?.sanitize(), type = NONE)
        }
    }

    companion object {
        const val NONE = "none"
        const val HIGHT = "high"
        const val LOW = "low"
        val VIEW_TYPES = arrayOf(NONE, HIGHT, LOW)
    }
}
