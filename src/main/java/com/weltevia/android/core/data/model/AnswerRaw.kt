/*
 * Unparsed answer data. Unlike AnswerItem, action is a plain nullable string, showIf uses
 * ShowIfRaw, and there is no Parcel support.
 */
package com.weltevia.android.core.data.model

data class AnswerRaw(
    val id: String,
    val text: String,
    val nextQuestionId: String?,
    val action: String?,
    val note: String?,
    val iconUrl: String?,
    val viewType: String, // default or detailed
    val showIf: ShowIfRaw?,
    val paramValue: String,
    val overrideMultiSelect: Boolean,
    val selectedColor: String?,
)
