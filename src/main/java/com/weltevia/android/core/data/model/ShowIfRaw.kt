/*
 * Plain question id and given answers pair, with no Parcelable support.
 */
package com.weltevia.android.core.data.model

data class ShowIfRaw(val questionId: String,
                     val givenAnswers: List<String>)
