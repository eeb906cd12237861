/*
 * Turns loosely typed genre data into a MusicGenre, returning null instead of throwing when id or
 * name is missing.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

class MusicGenreRaw(
        val id: String?,
        val name: String?
) : RawData<MusicGenre> {
    override fun sanitize(): MusicGenre? {
        return try {
            MusicGenre(id ?: throw NullPointerException(),
                    name ?: throw NullPointerException())
        } catch (e: Exception) {
            null
        }
    }
}
