/*
 * Turns nullable raw list fields into a SavedList. id and name are required; every other field
 * falls back to a default. Any missing required field makes sanitize return null, not a partial
 * list.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

class SavedListRaw(
    val id: String?,
    val name: String?,
    val count: Int?,
    val isListEditable: Boolean?,
    val isContentEditable: Boolean?,
    val iconUrl: String?,
    val tintColor: String?,
    val type: String?,
    val selected: Boolean?,
    val isCurrent: Boolean?,
    val pinToTop: Boolean?,
    val workouts: List<WorkoutClassRaw>?,
    val errorMessage: String?
) : RawData<SavedList> {

    override fun sanitize(): SavedList? {
        return try {
            // A null id or name throws here, and the catch returns null.
            val id = id!!
            val name = name!!
            val count = count ?: 0
            val isListEditable = isListEditable ?: true
            val isContentEditable = isContentEditable ?: true
            val iconUrl = iconUrl ?: ""
            // Defaults to an empty string, while SavedList's own default tintColor is null.
            val tintColor = tintColor ?: ""
            val type = when (type) {
                "favorites" -> SavedList.Type.FAVORITES
                "todo" -> SavedList.Type.TODO
                "premium" -> SavedList.Type.PREMIUM
                else -> SavedList.Type.USER
            }
            val selected = selected ?: false
            val isCurrent = isCurrent ?: false
            val pinToTop = pinToTop ?: false
            // Workouts that fail to sanitize are dropped, so three raw entries with one bad one
            // give two. count is kept as sent, not recomputed.
            val workouts = workouts?.mapNotNull { it.sanitize() }?.toMutableList() ?: mutableListOf()
            val errorText = errorMessage ?: ""
            SavedList(
                id,
                name,
                count,
                isListEditable,
                isContentEditable,
                iconUrl,
                tintColor,
                type,
                selected,
                isCurrent,
                pinToTop,
                workouts,
                errorText
            )
        } catch (e: Exception) {
            null
        }
    }
}
