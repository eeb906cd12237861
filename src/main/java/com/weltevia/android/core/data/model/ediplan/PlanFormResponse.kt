/*
 * Wraps the root element of a sanitized plan form tree.
 */
package com.weltevia.android.core.data.model.ediplan

data class PlanFormResponse(
    val form: PlanFormElement
)
