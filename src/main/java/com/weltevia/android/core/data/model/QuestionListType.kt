/*
 * Names three layout styles for a question list as string constants.
 */
package com.weltevia.android.core.data.model

class QuestionListType(val type: String) {
    companion object {
        const val FULL_WIDTH = "fullWidth"
        const val CENTERED = "centered"
        const val TWO_COLUMN = "twoColumn"
    }
}
