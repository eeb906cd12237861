/*
 * Gives each audio renderer its own track group and leaves every other renderer without a
 * selection. Audio renderers are matched to groups in the order they appear, counted by
 * audioIndex. The group for each is found by a fixed index rule over the period's TrackGroupArray.
 * Renderers with no selection get a null configuration, so getResult reports them as disabled.
 */
package com.weltevia.android.player_v2.core

import android.content.Context

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.RendererCapabilities
import com.google.android.exoplayer2.RendererConfiguration
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectorResult
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter

class WelteviaMultiAudioTrackSelector(private val context: Context) : MultiAudioTrackSelector() {

    override fun selectTracks(rendererCapabilities: Array<RendererCapabilities>, trackGroups: TrackGroupArray, periodId: MediaSource.MediaPeriodId, timeline: Timeline): TrackSelectorResult {
        val definitions = arrayOfNulls<TrackSelection>(rendererCapabilities.size)
        var audioIndex = 0
        for (rendererIndex in rendererCapabilities.indices) {
            val trackType = rendererCapabilities[rendererIndex].trackType
            if (trackType == C.TRACK_TYPE_AUDIO) {
                // With exactly two groups where group 1 holds one track, audio renderer n uses
                // group n. Otherwise it uses group 2n+1, so with five groups the first two audio
                // renderers take groups 1 and 3.
                val audioTrackGroupIndex = if (trackGroups.length == 2 && trackGroups[1].length == 1) audioIndex else audioIndex * 2 + 1

                // Audio renderers whose computed group is past the end get nothing. The first one
                // is the exception: if its index equals the group count, it still gets a group.
                if (trackGroups.length > audioTrackGroupIndex || (audioIndex == 0 && trackGroups.length == audioTrackGroupIndex)) {
                    val groupIndex = when {
                        // Fallback for the first audio renderer: with a single group the rule
                        // gives index 1, which is out of range, so it uses group 0.
                        audioIndex == 0 && trackGroups.length == audioTrackGroupIndex -> audioTrackGroupIndex - 1
                        else -> audioTrackGroupIndex
                    }
                    val trackGroup = trackGroups[groupIndex]
                    // Only track 0 of the group is offered, and each selection gets its own new
                    // bandwidth meter.
                    definitions[rendererIndex] = AdaptiveTrackSelection(trackGroup, IntArray(1), DefaultBandwidthMeter.Builder(context).build())
                    audioIndex++
                }
            }
        }
        val rendererConfigurations = arrayOfNulls<RendererConfiguration>(rendererCapabilities.size)
        for (i in rendererConfigurations.indices) {
            rendererConfigurations[i] = when {
                // A null RendererConfiguration tells the player to disable that renderer.
                definitions[i] != null -> RendererConfiguration.DEFAULT
                else -> null
            }
        }
        return getResult(rendererConfigurations, definitions)
    }
}
