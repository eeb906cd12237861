/*
 * Turns nullable playlist fields into a ThirdPartyPlaylist, or yields null when any field is
 * missing.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

class ThirdPartyPlaylistRaw(
    val icon: String?,
    val name: String?,
    val url: String?
) : RawData<ThirdPartyPlaylist> {

    override fun sanitize(): ThirdPartyPlaylist? {
        // Empty strings also count as missing, and the checks smart-cast the fields so the else
        // branch can pass them as non-null.
        return when {
            icon.isNullOrEmpty() -> null
            name.isNullOrEmpty() -> null
            url.isNullOrEmpty() -> null
            else -> ThirdPartyPlaylist(icon, name, url)
        }
    }

}
