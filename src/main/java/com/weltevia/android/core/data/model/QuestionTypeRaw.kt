package com.weltevia.android.core.data.model

/**
 * A questionnaire question's type, as the server names it in QuestionRaw.type.
 */
enum class QuestionTypeRaw(val type: String) {
    PROFILE_PHOTO_UPLOAD("profilePhotoUpload"),
    MULTIPLE_CHOICE("multipleChoice"),
    PUSH_NOTIFICATION("pushNotification"),
    RANGE("range"),
    STRENGTH_RANGE("strengthRange"),
    PACE("pace"),
    HEIGHT("height"),
    DATE("date")
}
