package com.weltevia.android.core.data.room.exposure.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * All fields are mutable; values maps each key to a value of any type.
 */
@Entity(tableName = "exposureLogs")
data class ExposureLog constructor(
    @PrimaryKey var timestamp: Long,

    var values: Map<String, Any>,

    var name: String
)
