package com.weltevia.android.features.player.local

/**
 * What the local and cast player listeners report back to the video player screen.
 */
interface LocalVideoPlayerEvents {
    fun showBuffering(buffering: Boolean)

    fun onVideoCompleted()

    fun onChromecastStarted()

    fun onError()
}
