/*
 * Validates raw audio file data into an AudioObject, requiring both a URL and a file type.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

class AudioObjectRaw(
    val fileUrl: String?,
    var fileType: String?,
    val contentType: String?,
    val isDefault: Boolean?,
    val unit: String?,
    val language: String?,
    val duration: Int?
) : RawData<AudioObject> {
    override fun sanitize(): AudioObject? {
        var audioObject: AudioObject? = null
        try {
            // A null fileUrl or fileType throws on !!, and the catch turns that into a null
            // result; a missing contentType is replaced by an empty string.
            audioObject = AudioObject(
                fileUrl = this.fileUrl!!,
                fileType = this.fileType!!,
                contentType = this.contentType ?: "",
                isDefault = this.isDefault,
                unit = this.unit,
                language = this.language,
                duration = this.duration
            )
        } catch (ignored: Exception) {
        }
        return audioObject
    }

}
