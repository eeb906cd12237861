// Stand-in for the Feed.fm player SDK's search result models (fm.feed.android.playersdk.models), as the app's own
// SearchResults reads them from a search response with Gson.
package fm.feed.android.playersdk.models

class Artist(val id: String?, val name: String?) {
    override fun toString(): String = "Artist(id=$id, name=$name)"
}

class Release(val id: String?, val title: String?) {
    override fun toString(): String = "Release(id=$id, title=$title)"
}

class Playlist(val id: String?, val name: String?) {
    override fun toString(): String = "Playlist(id=$id, name=$name)"
}

class AudioFile(val id: String?, val title: String?) {
    override fun toString(): String = "AudioFile(id=$id, title=$title)"
}

class ArtistResults(val artists: List<Artist>?)

class PlaylistResults(val playLists: List<Playlist>?)

class ReleaseResults(val releases: List<Release>?)

class StationResults(val stations: List<Station>?)

class TrackResults(val audioFiles: List<AudioFile>?)
