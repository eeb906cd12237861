/*
 * Turns raw audio data into an AudioInfo, sanitizing each file entry.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

class AudioInfoRaw(
    val files: List<AudioObjectRaw>,
    val cloudfrontResourceAccess: CloudfrontResourceAccess
) : RawData<AudioInfo> {
    override fun sanitize(): AudioInfo? {
        var audioInfo: AudioInfo? = null
        try {
            // Files whose sanitize returns null are dropped, so the list may end up empty; any
            // exception yields null instead.
            audioInfo = AudioInfo(
                files = this.files.mapNotNull { it.sanitize() },
                cloudfrontResourceAccess = this.cloudfrontResourceAccess
            )
        } catch (ignored: Exception) {
        }
        return audioInfo
    }
}
