/*
 * Turns raw subtype fields into a WorkoutSubtype under the RawData contract.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

class WorkoutSubtypeRaw constructor(
    val tag: String?,
    val displayOrder: Int?,
    val name: String
): RawData<WorkoutSubtype> {
    /**
     * Any exception thrown while building the model yields null instead.
     */
    override fun sanitize(): WorkoutSubtype? = try {
        WorkoutSubtype(
                tag,
                displayOrder,
                name
                )
    } catch (e: Exception) {
        null
    }

}
