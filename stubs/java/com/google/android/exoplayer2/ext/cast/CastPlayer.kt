// Stand-in for ExoPlayer's cast extension CastPlayer (com.google.android.exoplayer2.ext.cast, extension-cast, not served):
// casting needs Google Play services and a cast device, neither of which is here, so no cast session ever becomes
// available: isCastSessionAvailable stays false, onCastSessionAvailable is never called, nothing is loaded or played
// remotely, and the app's local player plays.
package com.google.android.exoplayer2.ext.cast

import com.google.android.exoplayer2.Player
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.CastContext

class CastPlayer(private val castContext: CastContext) {

    private val listeners = mutableListOf<Player.EventListener>()
    private var sessionAvailabilityListener: SessionAvailabilityListener? = null

    val isCastSessionAvailable: Boolean
        get() = false

    val isPlaying: Boolean
        get() = false

    fun addListener(listener: Player.EventListener) {
        listeners.add(listener)
    }

    fun setSessionAvailabilityListener(listener: SessionAvailabilityListener?) {
        sessionAvailabilityListener = listener
    }

    /** Without a cast session there is no remote queue to load the items into. */
    fun loadItems(items: Array<MediaQueueItem>, startIndex: Int, positionMs: Long, repeatMode: Int) {
    }

    fun stop() {
    }

    fun release() {
        listeners.clear()
        sessionAvailabilityListener = null
    }
}
