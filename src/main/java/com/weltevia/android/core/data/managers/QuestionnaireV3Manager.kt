package com.weltevia.android.core.data.managers

import com.weltevia.android.core.data.model.DataResponse

/**
 * Sends questionnaire answers, keeping them while they cannot be sent.
 */
interface QuestionnaireV3Manager {
    fun sendCachedData()

    fun submitQueue(submitionQueue: MutableList<DataResponse>)
}
