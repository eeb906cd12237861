// Stand-in for the Feed.fm player SDK's listener interfaces (fm.feed.android.playersdk).
package fm.feed.android.playersdk

import fm.feed.android.playersdk.models.Station

interface AvailabilityListener {
    fun onPlayerAvailable(player: FeedAudioPlayer)
    /**
     * Never called in these stubs, which always report the player available; the real SDK can
     * report it unavailable.
     */
    fun onPlayerUnavailable(e: Exception)
}

interface StateListener {
    fun onStateChanged(state: State)
}

interface StationDownloadListener {
    fun onDownloadProgress(station: Station, totalDownloads: Int, pendingDownloads: Int, interruptedDownloads: Int)
}
