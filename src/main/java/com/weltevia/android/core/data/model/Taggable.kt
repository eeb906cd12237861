/*
 * Non-null user record for tagging; TaggableRaw.toTaggable builds one from complete fields.
 */
package com.weltevia.android.core.data.model

data class Taggable(
    val firstName: String,
    val photoUrl: String,
    val tagName: String,
    val userId: String
)
