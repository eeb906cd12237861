package com.weltevia.android.core.data.model

/**
 * What choosing an answer does besides recording it, as the server names it in AnswerRaw.action.
 */
enum class AnswerActionType(val type: String) {
    NONE("none"),
    PUSH_PERMISSION("pushPermission")
}
