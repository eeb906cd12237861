// Stand-in for ExoPlayer's cast extension SessionAvailabilityListener (com.google.android.exoplayer2.ext.cast).
package com.google.android.exoplayer2.ext.cast

interface SessionAvailabilityListener {
    fun onCastSessionAvailable()
    fun onCastSessionUnavailable()
}
