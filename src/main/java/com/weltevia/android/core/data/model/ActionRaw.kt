/*
 * Converts nullable parsed fields into an Action; if either field is null, `!!` throws and
 * sanitize returns null.
 */
package com.weltevia.android.core.data.model

class ActionRaw(private val type: ActionType?, private val workoutId: String?) :
    com.weltevia.android.core.data.RawData<Action> {
    override fun sanitize(): Action? =
        try {
            Action(type!!, workoutId!!)
        } catch (e: Exception) {
            null
        }
}
