/*
 * App-side fitness profile, made up of BaseQuestion items kept in order.
 */
package com.weltevia.android.core.data.model

data class FitnessProfile(val questions: List<BaseQuestion>)
