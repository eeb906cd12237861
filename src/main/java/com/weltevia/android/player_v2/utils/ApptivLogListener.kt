/*
 * An ExoPlayer Player.EventListener that turns player events into text lines for the log callback
 * given at construction. The events cover playback parameter, track, timeline, loading, state,
 * repeat, shuffle and suppression changes, as well as errors, processed seeks and position jumps.
 * Every override follows one pattern: it first calls the interface's default handler, then logs a
 * line naming the class, the event and its arguments. The class keeps no state of its own.
 */
package com.weltevia.android.player_v2.utils

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray

class ApptivLogListener(
    val log: (String) -> Unit
) : Player.EventListener {

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        super.onPlaybackParametersChanged(playbackParameters)
        log("ApptivLogListener onPlaybackParametersChanged playbackParameters: $playbackParameters")
    }

    override fun onSeekProcessed() {
        super.onSeekProcessed()
        log("ApptivLogListener onSeekProcessed")
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
        super.onTracksChanged(trackGroups, trackSelections)
        log("ApptivLogListener onTracksChanged trackGroups: $trackGroups - trackSelections: $trackSelections")
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        super.onPlayerError(error)
        log("ApptivLogListener onPlayerError error: $error")
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        super.onLoadingChanged(isLoading)
        log("ApptivLogListener onLoadingChanged isLoading: $isLoading")
    }

    /**
     * The reason is logged as the raw integer code, not as a named constant.
     */
    override fun onPositionDiscontinuity(reason: Int) {
        super.onPositionDiscontinuity(reason)
        log("ApptivLogListener onPositionDiscontinuity reason: $reason")
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        super.onRepeatModeChanged(repeatMode)
        log("ApptivLogListener onRepeatModeChanged repeatMode: $repeatMode")
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        super.onShuffleModeEnabledChanged(shuffleModeEnabled)
        log("ApptivLogListener onShuffleModeEnabledChanged shuffleModeEnabled: $shuffleModeEnabled")
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
        super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason)
        log("ApptivLogListener onPlaybackSuppressionReasonChanged playbackSuppressionReason: $playbackSuppressionReason")
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        super.onTimelineChanged(timeline, reason)
        log("ApptivLogListener onTimelineChanged timeline: $timeline - reason: $reason")
    }

    /**
     * The older overload that also carries a manifest is overridden too, so a call to either form
     * is logged; the two lines differ only by the manifest field.
     */
    override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
        super.onTimelineChanged(timeline, manifest, reason)
        log("ApptivLogListener onTimelineChanged timeline: $timeline - manifest: $manifest - reason: $reason")
    }

    /**
     * playbackState is logged as the raw integer state code, and playWhenReady is logged beside it
     * so that both parts of the player's readiness are recorded together.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super.onPlayerStateChanged(playWhenReady, playbackState)
        log("ApptivLogListener onPlayerStateChanged playWhenReady: $playWhenReady - playbackState: $playbackState")
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        log("ApptivLogListener onIsPlayingChanged isPlaying: $isPlaying")
    }
}
