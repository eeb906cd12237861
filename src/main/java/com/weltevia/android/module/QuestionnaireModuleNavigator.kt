package com.weltevia.android.module

import android.content.Context
import android.content.Intent

/**
 * Entry point of the questionnaire module.
 */
interface QuestionnaireModuleNavigator {
    fun getQuestionnaireActivity(context: Context, isOnboarding: Boolean, fromHome: Boolean = false): Intent
}
