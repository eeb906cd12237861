package com.weltevia.android.features.player

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.core.data.model.Playlist
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.OnItemClickListener

import fm.feed.android.playersdk.AvailabilityListener
import fm.feed.android.playersdk.FeedAudioPlayer
import fm.feed.android.playersdk.FeedPlayerService
import fm.feed.android.playersdk.models.Station

/**
 * The music picker. Extras: SHOW_CURATED, the name of the workout's own playlist (null when it has
 * none); SHOW_ORIGINAL_ONLY, true when that playlist is the only choice; IS_PICKING_OFFLINE, true
 * when picking for a download, which offers the stations that can be downloaded.
 * The result (RESULT_OK) carries PICK_PLAYLIST_VALUE: "trainer_only", a feed.fm station name, or
 * null for the workout's own playlist. Backing out answers RESULT_CANCELED.
 */
class PickPlaylistActivity : ParentActivity(), OnItemClickListener<Playlist> {

    companion object {
        const val SHOW_CURATED = "SHOW_CURATED"
        const val SHOW_ORIGINAL_ONLY = "SHOW_ORIGINAL_ONLY"
        const val IS_PICKING_OFFLINE = "IS_PICKING_OFFLINE"
        const val PICK_PLAYLIST_VALUE = "PICK_PLAYLIST_VALUE"
        const val TRAINER_ONLY = "trainer_only"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_playlist)

        if (intent.getBooleanExtra(SHOW_ORIGINAL_ONLY, false)) {
            showPlaylists(emptyList())
            return
        }

        FeedPlayerService.getInstance(object : AvailabilityListener {
            override fun onPlayerAvailable(player: FeedAudioPlayer) {
                val stations = if (intent.getBooleanExtra(IS_PICKING_OFFLINE, false)) player.remoteOfflineStationList else player.stationList
                showPlaylists(listOf(Playlist(TRAINER_ONLY, getString(R.string.pick_playlist_trainer_only))) + stations.map { it.toPlaylist() })
            }

            override fun onPlayerUnavailable(e: Exception) {
                showPlaylists(listOf(Playlist(TRAINER_ONLY, getString(R.string.pick_playlist_trainer_only))))
            }
        })
    }

    /**
     * The workout's own playlist comes first, as the header row (null id, its name as subtitle),
     * then the choices, then the footer.
     */
    private fun showPlaylists(choices: List<Playlist>) {
        val data = listOfNotNull(intent.getStringExtra(SHOW_CURATED)?.let { Playlist(null, getString(R.string.pick_playlist_original), it) }) +
            choices + Playlist("footer")
        val adapter = PlaylistAdapter(this, data, this)
        findViewById<RecyclerView>(R.id.playlist_list).apply {
            layoutManager = GridLayoutManager(this@PickPlaylistActivity, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int) =
                        if (adapter.getItemViewType(position) == PlaylistAdapter.TYPE_ITEM) 1 else 2
                }
            }
            this.adapter = adapter
        }
    }

    private fun Station.toPlaylist() = Playlist(id?.toString(), name)

    override fun onItemClicked(item: Playlist) {
        val value = when (item.id) {
            null -> null
            TRAINER_ONLY -> TRAINER_ONLY
            else -> item.name
        }
        setResult(RESULT_OK, Intent().putExtra(PICK_PLAYLIST_VALUE, value))
        finish()
    }
}
