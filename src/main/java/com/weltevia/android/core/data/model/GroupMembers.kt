/*
 * Holds a titled list of group users, with optional string logging context.
 */
package com.weltevia.android.core.data.model

data class GroupMembers(
    val title: String,
    val users: List<GroupUser>,
    val loggingContext: Map<String, String>? = null
)
