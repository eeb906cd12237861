/*
 * Mutable copy of a Trainer's id, name, headshot, bodyshot, bio, key, display name and subtitle,
 * built from a Trainer and turned back into one by toTrainer.
 */
package com.weltevia.android.core.data.room.offlineworkout.data

import com.weltevia.android.core.data.model.Trainer

data class TrainerEntity(
        var id: String,
        var name: String?,
        var headshot: String?,
        var bodyshot: String?,
        var bio: String?,
        var key: String?,
        var displayName: String?,
        var subtitle: String?
) {
    /**
     * Every field, including the non-null id, starts as an empty string rather than null.
     */
    constructor(): this("", "", "", "", "", "", "", "")

    constructor(trainer: Trainer): this(trainer.id,
            trainer.name,
            trainer.headshot,
            trainer.bodyshot,
            trainer.bio,
            trainer.key,
            trainer.displayName,
            trainer.subtitle)

    fun toTrainer(): Trainer {
        return  Trainer(id, name, headshot, bodyshot, bio, key, displayName = displayName, subtitle = subtitle)
    }
}
