package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

class TrainerV2Raw(
    val id: String?, // unique trainer id
    val displayName: String?, // trainer's name to display
    val subtitle: String?, // trainer's title to display
    val headerImageUrl: String?, // header image to display
    val videoUrl: String?) : RawData<TrainerV2> { // video url to play

    /**
     * Returns null when id is missing, so that record is dropped. The other fields may stay null.
     */
    override fun sanitize(): TrainerV2? {
        return try {
            TrainerV2(checkNotNull(id).toString(), displayName, subtitle, headerImageUrl, videoUrl)
        } catch (e: Exception) {
            null
        }
    }
}
