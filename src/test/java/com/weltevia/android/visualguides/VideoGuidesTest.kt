/*
 * Tests the move guide player. A tap on the first move row of a workout's detail screen starts
 * VideoGuidesActivity, whose pager shows one MoveVideoFragment per move while the PlayerView's
 * player plays each move's guide video from a file in the app cache. The helpers find and tap that
 * row, open the started screen, and read back which move is on screen. The tests then poll the
 * player's state with runUntil. One test pages forward, then reopens the screen with media
 * fetching down to show the cached file is reused unchanged; the other shows that a failed
 * download hides the video area.
 */
package com.weltevia.android.visualguides

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.model.VisualGuideMove
import com.weltevia.android.features.visualguidesplayer.MoveVideoFragment
import com.weltevia.android.features.visualguidesplayer.VideoGuidesActivity
import com.weltevia.android.legacy_core.R
import com.weltevia.android.player.PlayerAppTest
import io.reactivex.android.plugins.RxAndroidPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.annotation.Config
import java.io.File

@Config(qualifiers = "w400dp-h2000dp")
class VideoGuidesTest : PlayerAppTest() {

    /**
     * Depth-first search of the view tree: it checks a view before its children, and children in
     * index order, returning the first view whose id is root_container. It returns null when there
     * is none, which makes the !! in openFirstMove throw.
     */
    private fun moveRow(v: View): View? = if (v.id == R.id.root_container) v
    else (v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().mapNotNull { moveRow(g.getChildAt(it)) }.firstOrNull() }

    /** Opens the guides of a workout's first move from its detail screen, as a tap on the move does. */
    private fun openFirstMove(workoutId: String): VideoGuidesActivity {
        moveRow(detail(workoutId).window.decorView)!!.performClick()
        idle()
        // The start intent comes from the tap; the activity is then built by open rather than by
        // the click itself.
        val intent = nextStarted()!!
        // As on a device, the moves' answer reaches the screen after it has resumed.
        RxAndroidPlugins.reset()
        return open(VideoGuidesActivity::class.java, intent)
    }

    /**
     * Of the MoveVideoFragments the manager holds, exactly one must be resumed, the page on
     * screen; single throws if none or several are. The name comes from the VisualGuideMove passed
     * in the fragment's MOVE argument.
     */
    private fun shownMove(guides: VideoGuidesActivity) = guides.supportFragmentManager.fragments
        .filterIsInstance<MoveVideoFragment>().single { it.isResumed }.arguments!!.getParcelable<VisualGuideMove>(MoveVideoFragment.MOVE)!!.name

    /**
     * The file where the test expects a move's downloaded guide video,
     * cacheDir/moves/<id>/guide.mp4; the player's URI and the file's modification time are checked
     * against it.
     */
    private fun guideVideo(move: VisualGuideMove) = File(app.cacheDir, "moves/${move.id}/guide.mp4")

    @Test
    fun movesShowTheFirstMoveStepToTheNextAndPlayGuideVideosDownloadedOnce() {
        signUp()
        // Fetched through the app's ApiService to get the move ids that the expected file paths
        // are built from; by the checks below, moves[0] is Goblet Squat and moves[1] is Bent-over
        // Row.
        val moves = koin<ApiService>().getClassMoves("w-full-body-strength").blockingGet().moves
        val guides = openFirstMove("w-full-body-strength")
        val exo = guides.findViewById<PlayerView>(R.id.video_view).player!!
        runUntil { exo.playbackState == Player.STATE_READY }

        assertEquals("Goblet Squat", shownMove(guides))
        assertEquals(Uri.fromFile(guideVideo(moves[0])), exo.currentMediaItem?.playbackProperties?.uri)
        assertEquals(Player.STATE_READY, exo.playbackState)
        assertEquals(View.VISIBLE, guides.findViewById<View>(R.id.video_moves).visibility)

        // Sets the page directly instead of swiping. The wait below holds until the player has
        // both switched to the second move's file and become ready.
        guides.findViewById<ViewPager2>(R.id.pager).currentItem = 1
        runUntil { exo.currentMediaItem?.playbackProperties?.uri == Uri.fromFile(guideVideo(moves[1])) && exo.playbackState == Player.STATE_READY }
        assertEquals("Bent-over Row", shownMove(guides))
        assertEquals(Player.STATE_READY, exo.playbackState)

        // Downloaded once: opened again while no media can be fetched, the move plays its cached video, untouched.
        val downloaded = guideVideo(moves[0]).lastModified()
        backend.mediaDown = true
        val reopened = openFirstMove("w-full-body-strength")
        val again = reopened.findViewById<PlayerView>(R.id.video_view).player!!
        // Waiting for either outcome lets a failed load end the wait too, instead of polling for
        // readiness that never comes; the asserts then tell which outcome it was.
        runUntil { again.playbackState == Player.STATE_READY || again.playerError != null }
        assertNull(again.playerError)
        assertEquals(Player.STATE_READY, again.playbackState)
        assertEquals(downloaded, guideVideo(moves[0]).lastModified())

        // Closed with Back, the screens leave no progress update behind: the app runs on for seconds without a crash.
        back(reopened)
        back(guides)
        idle(5_000)
    }

    @Test
    fun aFailedGuideDownloadHidesTheVideo() {
        signUp()
        // Set before the screen opens, so the very first guide download already fails.
        backend.mediaDown = true
        val guides = openFirstMove("w-hiit-ride")
        val exo = guides.findViewById<PlayerView>(R.id.video_view).player!!
        runUntil { exo.playerError != null }

        assertNotNull(exo.playerError)
        // GONE rather than INVISIBLE: once the guide fails, the video area takes no room.
        assertEquals(View.GONE, guides.findViewById<View>(R.id.video_moves).visibility)
    }
}
