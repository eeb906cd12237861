// Stand-in for the Feed.fm player SDK's FeedPlayerService (fm.feed.android.playersdk): the Feed.fm music service is a
// streaming service that cannot be had here. The stand-in player is always available; it keeps the stations it ships,
// the active station, volume, crossfade, notification style and play state, and reports them to its listeners.
package fm.feed.android.playersdk

import android.os.Handler
import android.os.Looper

object FeedPlayerService {
    private val player = FeedAudioPlayer()

    @JvmStatic
    fun getInstance(): FeedAudioPlayer = player

    /** The player is available: the listener hears so on the main thread, after this call returns. */
    @JvmStatic
    fun getInstance(listener: AvailabilityListener) {
        Handler(Looper.getMainLooper()).post { listener.onPlayerAvailable(player) }
    }
}
