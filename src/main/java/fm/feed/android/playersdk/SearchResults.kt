/*
 * Holds one search response parsed by Gson, with one nullable group per result kind, each bound to
 * its JSON key by annotation; a group stays null when its key is absent.
 */
package fm.feed.android.playersdk

import com.google.gson.annotations.SerializedName

import fm.feed.android.playersdk.models.ArtistResults
import fm.feed.android.playersdk.models.PlaylistResults
import fm.feed.android.playersdk.models.ReleaseResults
import fm.feed.android.playersdk.models.StationResults
import fm.feed.android.playersdk.models.TrackResults

class SearchResults {
    /**
     * Private setters mean these values are written only by Gson's reflective field access, never
     * by callers.
     */
    @SerializedName("artist_results")
    var artistResults: ArtistResults? = null
        private set

    @SerializedName("playlist_results")
    var playListResults: PlaylistResults? = null
        private set

    @SerializedName("release_results")
    var releaseResults: ReleaseResults? = null
        private set

    @SerializedName("station_results")
    var stationResults: StationResults? = null
        private set

    @SerializedName("track_results")
    var trackResults: TrackResults? = null
        private set

    override fun toString(): String {
        // Safe calls print a missing group as "null" instead of throwing.
        return "{ artists: ${artistResults?.artists}, \n tracks: ${trackResults?.audioFiles} \n " +
                "releases:${releaseResults?.releases} " +
                "\n playlists: ${playListResults?.playLists}" +
                " \n  " +
                " stations: ${stationResults?.stations}}"
    }
}
