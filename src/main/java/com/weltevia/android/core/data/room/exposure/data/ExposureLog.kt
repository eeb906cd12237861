/*
 * Data class pairing a log name and timestamp with a map of values.
 */
package com.weltevia.android.core.data.room.exposure.data

data class ExposureLog constructor(
    var timestamp: Long,

    var values: Map<String, Any>,

    var name: String
)
