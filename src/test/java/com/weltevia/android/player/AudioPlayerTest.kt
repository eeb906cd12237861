/*
 * Runs streamed and downloaded audio workouts through the detail, player and music picker screens
 * under Robolectric. The shadows named in the Config route transport controls, metadata and
 * playback state between sessions and controllers through MediaSessionRouter, whose lists are
 * cleared after each test. An MP3 decoder is registered before each test so ExoPlayer can decode.
 * play() opens the screens in the order the app starts them and hands the picker's result back to
 * the player. The tests then poll with runUntil on the music service connection's playback state,
 * the feed player's private fields or the views.
 */
package com.weltevia.android.player

import android.app.Activity
import android.content.Intent
import android.media.MediaFormat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.TextView
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.util.MimeTypes
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.features.player.PickPlaylistActivity
import com.weltevia.android.features.player.PlayerActivity
import com.weltevia.android.features.player.PlayerViewModel
import com.weltevia.android.features.summary.v3.SummaryV3Activity
import com.weltevia.android.legacy_core.R
import fm.feed.android.playersdk.FeedAudioPlayer
import fm.feed.android.playersdk.FeedPlayerService
import fm.feed.android.playersdk.State
import fm.feed.android.playersdk.models.Station
import io.reactivex.android.plugins.RxAndroidPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.android.viewmodel.ext.android.getViewModel
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

@Config(shadows = [ShadowRoutedMediaSession::class, ShadowRoutedMediaController::class, ShadowRoutedTransportControls::class])
class AudioPlayerTest : PlayerAppTest() {

    /** The host has no audio decoders: one for MP3 (here always silent) that turns each frame into its 1152 silent samples. */
    @Before
    fun mp3Decoder() {
        // ExoPlayer keeps the decoders it looked up (none, in earlier tests) for the process.
        MediaCodecUtil.clearDecoderInfoCache()
        // ExoPlayer looks decoders up by MIME type, so this format makes the codec match MPEG
        // audio.
        val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, MimeTypes.AUDIO_MPEG) }
        // The codec is marked as a decoder in both its info and its capabilities, so the lookup
        // counts it as one.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("host.mp3.decoder").setIsEncoder(false)
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setIsEncoder(false).build())
            .build())
        // Each input buffer is consumed whole by moving its position to its limit. Each one yields
        // 1152 * 2 = 2304 zero bytes of output.
        ShadowMediaCodec.addDecoder("host.mp3.decoder", ShadowMediaCodec.CodecConfig(8192, 8192) { input, output ->
            input.position(input.limit())
            output.put(ByteArray(1152 * 2))
        })
    }

    @After
    fun forgetSessionsAndDecoder() {
        // The router is a process-wide object, so without these calls this test's sessions and
        // controllers would stay in it for the next tests.
        MediaSessionRouter.sessions.clear()
        MediaSessionRouter.controllers.clear()
        // Cleared again so the decoder found here does not stay cached for tests that do not
        // register it.
        MediaCodecUtil.clearDecoderInfoCache()
    }

    /** Starts a streamed workout from its detail screen; its player first opens the music picker, where the user taps [music]. */
    private fun play(id: String, music: String): PlayerActivity {
        // The Start tap must lead to the audio player screen.
        val intent = start(id)!!
        assertEquals(PlayerActivity::class.java.name, intent.component?.className)
        // Reset before the player opens, so that, as on a device, its main-thread work is posted
        // rather than run in line.
        RxAndroidPlugins.reset()
        val player = open(PlayerActivity::class.java, intent)
        // On creation the player asks for the music picker for a result; this takes that request.
        val request = shadowOf(player).nextStartedActivityForResult
        // Drops the picker's intent from the queue nextStarted() reads, so later checks see only
        // what starts after it.
        nextStarted()
        val picker = open(PickPlaylistActivity::class.java, request.intent)
        tap(picker.window.decorView, music)
        // Robolectric does not deliver activity results by itself; this hands the picker's result
        // code and intent to the player, which is how the player gets the music chosen.
        shadowOf(player).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        return player
    }

    @Test
    fun audioWorkoutPlaysThroughMusicServiceWithTheStationPicked() {
        payingUser()
        val first = play("w-power-vinyasa", "Rock")
        val firstVm = first.getViewModel<PlayerViewModel>()
        // This LiveData from the first screen is read again after that screen is closed, through
        // the pause, the seek and the end.
        val state = firstVm.getMusicServiceConnection().playbackState
        // The wait also stops on STATE_ERROR, so a failed start ends it early, and the next
        // assertion prints the state.
        runUntil { state.value?.state == PlaybackStateCompat.STATE_PLAYING || state.value?.state == PlaybackStateCompat.STATE_ERROR }
        assertEquals(state.value.toString(), PlaybackStateCompat.STATE_PLAYING, state.value?.state)
        val metadata = firstVm.mediaMetadata.value!!
        assertEquals("w-power-vinyasa", metadata.id)
        assertEquals("Power Vinyasa", metadata.title)
        // 35 minutes: 35 * 60 * 1000 = 2,100,000 ms.
        assertEquals(35 * 60 * 1000L, metadata.duration)
        // The station picked plays beside the workout (read from the feed.fm stand-in, which has no getters for them).
        val feed = FeedPlayerService.getInstance()
        // Reads a private field declared in FeedAudioPlayer by reflection. getDeclaredField looks
        // only at that class's own fields, so the instance must be a FeedAudioPlayer.
        val kept = { name: String -> FeedAudioPlayer::class.java.getDeclaredField(name).apply { isAccessible = true }.get(feed) }
        // The station starts apart from the workout's own playback, so the test waits for it
        // separately.
        runUntil { kept("state") == State.PLAYING }
        assertEquals("Rock", (kept("activeStation") as Station?)?.name)
        assertEquals(State.PLAYING, kept("state"))

        // Closed with Back, the workout plays on; Start again reopens its player on it, with no music picker.
        back(first)
        RxAndroidPlugins.reset()
        val player = open(PlayerActivity::class.java, start("w-power-vinyasa")!!)
        // Reopening a playing workout starts nothing, so there is no picker request.
        assertNull(nextStarted())
        val vm = player.getViewModel<PlayerViewModel>()
        // Metadata reaches the new screen through the controller callbacks, which are posted, so
        // the test waits for it.
        runUntil { vm.mediaMetadata.value != null }
        assertEquals("w-power-vinyasa", vm.mediaMetadata.value?.id)
        // Read through the first screen's connection: it still reports playing after Back.
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state.value?.state)
        assertEquals("Rock", (kept("activeStation") as Station?)?.name)

        player.findViewById<View>(R.id.player_play_pause).performClick()
        runUntil { state.value?.state == PlaybackStateCompat.STATE_PAUSED }
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state.value?.state)
        // While paused, the button shows the play icon.
        assertEquals(R.drawable.ic_player_play, vm.mediaButtonRes.value)

        // 60,000 ms is one minute. The position is then read back as a Long in the playback state.
        vm.seekTo(60_000)
        runUntil { state.value?.position == 60_000L }
        assertEquals(60_000L, state.value?.position)

        // Ending the workout stops the audio and opens the summary.
        player.findViewById<View>(R.id.player_end_video).performClick()
        var next: Intent? = null
        // The assignment inside the condition keeps the first started intent, since each
        // nextStarted() call takes it off the queue.
        runUntil { next = nextStarted(); next != null }
        assertEquals(SummaryV3Activity::class.java.name, next?.component?.className)
        assertEquals("w-power-vinyasa", next?.getParcelableExtra<WorkoutClass>("workout_class")?.id)
        // Ending stops the session, whose state falls to STATE_NONE.
        runUntil { state.value?.state == PlaybackStateCompat.STATE_NONE }
        assertEquals(PlaybackStateCompat.STATE_NONE, state.value?.state)
    }

    @Test
    fun movesOfAMoveSyncWorkoutFollowItsPosition() {
        payingUser()
        val player = play("w-upper-body-power", "Original playlist")
        val vm = player.getViewModel<PlayerViewModel>()
        val state = vm.getMusicServiceConnection().playbackState
        val move = player.findViewById<TextView>(R.id.player_move_name)
        val next = player.findViewById<TextView>(R.id.player_next_move)
        // The move name is filled only once the position is known, so the wait needs both
        // conditions.
        runUntil { state.value?.state == PlaybackStateCompat.STATE_PLAYING && move.text.isNotEmpty() }
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.player_moves).visibility)
        assertEquals("Move 1: Bench Press", move.text.toString())
        assertEquals("Next: One-arm Row at 17:00", next.text.toString())

        // 1,100,000 ms is 18:20. That is past the second move at 17:00 (1,020,000 ms) and before
        // 27:00 (1,620,000 ms), so move 2 is current and Suitcase Carry is next.
        vm.seekTo(1_100_000)
        runUntil { move.text.toString() == "Move 2: One-arm Row" }
        assertEquals("Move 2: One-arm Row", move.text.toString())
        assertEquals("Next: Suitcase Carry at 27:00", next.text.toString())
    }

    @Test
    fun trainerOnlyPickedForADownloadTakesTheVoiceWhichPlaysOfflineForTheWholeWorkout() {
        payingUser()
        val detail = detail("w-power-vinyasa")
        detail.findViewById<View>(R.id.workout_offline).performClick()
        // The detail asks for the picker after the click rather than in line, so the test waits
        // for the request.
        runUntil { shadowOf(detail).peekNextStartedActivityForResult() != null }
        val request = shadowOf(detail).nextStartedActivityForResult
        assertEquals(PickPlaylistActivity::class.java.name, request.intent.component?.className)

        val picker = open(PickPlaylistActivity::class.java, request.intent)
        assertTrue(texts(picker.window.decorView).containsAll(listOf("Original playlist", "Electronic", "Trainer only")))
        tap(picker.window.decorView, "Trainer only")
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The picker returns the choice under PICK_PLAYLIST_VALUE.
        assertEquals("trainer_only", shadowOf(picker).resultIntent.getStringExtra(PickPlaylistActivity.PICK_PLAYLIST_VALUE))

        // Handed back to the detail screen by hand, as in play().
        shadowOf(detail).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // "Trainer only" makes the detail download the trainer's voice alone.
        val workout = detail.viewModel.workout.value!!
        // Trainer only: the voice has a download URL and the music has none.
        assertNotNull(workout.offlineUrl)
        assertNull(workout.offlineMusicUrl)
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.workout_download_progress_layout).visibility)
        // The download runs in the background; the label turns to available_offline when it ends.
        runUntil { detail.viewModel.downloadProgress.value?.label == R.string.available_offline }
        assertEquals(R.string.available_offline, detail.viewModel.downloadProgress.value?.label)

        // Played from its download, the workout lasts as long as it does streamed.
        val intent = start("w-power-vinyasa")!!
        // A downloaded workout is started with PLAY_OFFLINE set.
        assertTrue(intent.getBooleanExtra(PlayerActivity.PLAY_OFFLINE, false))
        RxAndroidPlugins.reset()
        val player = open(PlayerActivity::class.java, intent)
        val metadata = player.getViewModel<PlayerViewModel>().mediaMetadata
        // The duration is known only once the file is read; a missing value counts as 0, so the
        // wait needs a positive one.
        runUntil { (metadata.value?.duration ?: 0) > 0 }
        // 35:00 matches the 2,100,000 ms the streamed workout reports.
        assertEquals("35:00", player.findViewById<TextView>(R.id.player_duration).text.toString())
    }
}
