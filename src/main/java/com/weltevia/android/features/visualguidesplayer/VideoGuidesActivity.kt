/*
 * Full-screen host activity for the visual guides player. It reads its launch extras, picks how to
 * build the VideoGuidesFragment, puts it in the fragment root, and gives collaborators that
 * fragment's view model through MoveActivity. The two companion getIntent builders write the same
 * keys the lazy properties read.
 */
package com.weltevia.android.features.visualguidesplayer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.weltevia.android.core.data.model.VisualGuideMove
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.legacy_core.R
import timber.log.Timber

class VideoGuidesActivity : ParentActivity(), MoveActivity {

  lateinit var movesFragment: VideoGuidesFragment

  private val move: VisualGuideMove? by lazy { intent?.getParcelableExtra<VisualGuideMove>(MOVE)}
  /**
   * If the intent or extra is missing, these fall back to position 0 and empty strings instead of
   * failing.
   */
  private val position: Int by lazy { intent?.getIntExtra(POSITION, 0) ?: 0 }
  private val workoutId: String by lazy { intent?.getStringExtra(WORKOUT_ID) ?: "" }
  private val clickSource: String by lazy { intent?.getStringExtra(CLICK_SOURCE) ?: "" }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The title feature must be requested before setContentView, because Android rejects window
    // feature requests once content has been added.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE)
    this.window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    setContentView(R.layout.activity_workout_moves_v2)

    Timber.d("Moves fragment activity move: $move")
    Timber.d("Moves fragment activity position: $position")
    Timber.d("Moves fragment activity workoutId: $workoutId")
    Timber.d("Moves fragment activity clickSource: $clickSource")

    // A move extra picks the fragment's no-argument builder. Otherwise position, workout id and
    // click source are passed on, with false as the last argument.
    movesFragment = if(move != null){ VideoGuidesFragment.getIntent() }
    else{ VideoGuidesFragment.getIntent(position, workoutId, clickSource, false)  }

    supportFragmentManager.beginTransaction().apply {
      replace(R.id.fragment_root, movesFragment)
      commitAllowingStateLoss()
    }
  }

  /**
   * This throws if called before onCreate has assigned movesFragment, or while the fragment's vm
   * is still null.
   */
  override fun getViewModel(): VideoGuideViewModel = movesFragment.vm!!

  companion object {

    const val POSITION = "position"
    const val WORKOUT_ID = "workout_id"
    const val MOVE = "move"
    const val CLICK_SOURCE = "click_source"

    fun getIntent(context: Context, position: Int, workoutId: String, clickSource: String): Intent {
      return Intent(context, VideoGuidesActivity::class.java).apply {
        putExtra(POSITION, position)
        putExtra(WORKOUT_ID, workoutId)
        putExtra(CLICK_SOURCE, clickSource)
      }
    }

    fun getIntent(context: Context, move: VisualGuideMove): Intent {
      return Intent(context, VideoGuidesActivity::class.java).apply {
        putExtra(MOVE, move)
      }
    }
  }
}
