/*
 * An ExoPlayer AudioListener that sends audio attribute and volume changes to the supplied log
 * callback as text, after first calling the interface's default handler for each event.
 */
package com.weltevia.android.player_v2.utils

import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.audio.AudioListener

class ApptivAudioListener(
    val log: (String) -> Unit
) : AudioListener {

    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {
        super.onAudioAttributesChanged(audioAttributes)
        log("ApptivAudioListener onAudioAttributesChanged audioAttributes: $audioAttributes")
    }

    override fun onVolumeChanged(volume: Float) {
        super.onVolumeChanged(volume)
        log("ApptivAudioListener onVolumeChanged volume: $volume")
    }
}
