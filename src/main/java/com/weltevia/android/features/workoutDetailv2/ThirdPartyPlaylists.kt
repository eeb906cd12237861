/*
 * Bundles third-party playlists as one composite adapter row, like Musics and Stats.
 */
package com.weltevia.android.features.workoutDetailv2

import com.weltevia.android.core.data.model.ThirdPartyPlaylist
import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewModel

data class ThirdPartyPlaylists(val listItems: List<ThirdPartyPlaylist>) : CompositeViewModel {
    /**
     * Copies listItems into a new mutable list on every call.
     */
    override fun getItems() = listItems.toMutableList()
}
