/*
 * Nullable form of Taggable that converts to it only when every field is present.
 */
package com.weltevia.android.core.data.model

data class TaggableRaw(
    val firstName: String? = null,
    val photoUrl: String? = null,
    val tagName: String? = null,
    val userId: String? = null
) {
    /**
     * Returns null as soon as any of the four fields is null, so no defaults are ever filled in.
     */
    fun toTaggable(): Taggable? {
        return if (firstName != null && photoUrl != null && tagName != null && userId != null) {
            Taggable(firstName, photoUrl, tagName, userId)
        } else {
            null
        }
    }
}
