/*
 * Gson maps a trainer record onto this class, taking either "id" or "_id" and either "bioText" or
 * "bio", and sanitize turns it into a Trainer.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData
import com.google.gson.annotations.SerializedName

class TrainerRaw(
    @SerializedName(value = "id", alternate = ["_id"])
    val id: String?,
    var name: String?,
    val headshot: String?,
    val bodyshot: String?,
    @SerializedName(value = "bioText", alternate = ["bio"])
    val bio: String?,
    val key: String?,
    @SerializedName("bioBackground")
    var bioBackground: String? = null,
    val displayName: String?,
    val subtitle: String?,
    val videoUrl: String?) : RawData<Trainer> {

    override fun sanitize(): Trainer? {
        return try {
            // checkNotNull throws when id or displayName is null, and the catch turns that into a
            // null result, so no exception escapes.
            Trainer(checkNotNull(id).toString(), name, headshot, bodyshot, bio, key,
                    bioBackground, checkNotNull(displayName), subtitle, videoUrl)
        } catch (e: Exception) {
            null
        }
    }
}
