package com.weltevia.android.player_v2.core

import com.google.android.exoplayer2.RendererConfiguration
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectorResult

/**
 * Base of track selectors that give each audio renderer its own track group, so several audio
 * tracks (the trainer's voice and the music) play at once. Subclasses choose the selections in
 * selectTracks and wrap them with getResult.
 */
abstract class MultiAudioTrackSelector : TrackSelector() {

    override fun onSelectionActivated(info: Any?) {}

    /**
     * Renderers whose configuration is null stay disabled; each selection must be an
     * ExoTrackSelection, as AdaptiveTrackSelection is.
     */
    @Suppress("UNCHECKED_CAST")
    protected fun getResult(rendererConfigurations: Array<RendererConfiguration?>, definitions: Array<TrackSelection?>): TrackSelectorResult {
        val selections = Array(definitions.size) { definitions[it] as ExoTrackSelection? }
        return TrackSelectorResult(rendererConfigurations as Array<RendererConfiguration>, selections as Array<ExoTrackSelection>, null)
    }
}
