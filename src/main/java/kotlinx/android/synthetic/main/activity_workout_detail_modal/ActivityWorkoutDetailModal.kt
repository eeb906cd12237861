/*
 * Typed getters for the views of layout activity_workout_detail_modal. Each one searches the
 * activity's window by id on every read, with nothing cached. They work only once this layout is
 * the content view, and then they return the views it currently holds.
 */
package kotlinx.android.synthetic.main.activity_workout_detail_modal

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R

/**
 * bg is a plain View, so only View members such as visibility, alpha or click listeners apply to
 * it without a cast.
 */
val Activity.bg: View get() = findViewById(R.id.bg)
val Activity.content: LinearLayout get() = findViewById(R.id.content)
val Activity.workout_tabbar: LinearLayout get() = findViewById(R.id.workout_tabbar)
val Activity.workout_start_workout: Button get() = findViewById(R.id.workout_start_workout)
val Activity.workout_items: RecyclerView get() = findViewById(R.id.workout_items)
val Activity.workout_close: ImageView get() = findViewById(R.id.workout_close)
val Activity.workout_trainer_img: ImageView get() = findViewById(R.id.workout_trainer_img)
val Activity.workout_schedule: ImageView get() = findViewById(R.id.workout_schedule)
val Activity.workout_bookmark: ImageView get() = findViewById(R.id.workout_bookmark)
val Activity.workout_offline: ImageView get() = findViewById(R.id.workout_offline)
val Activity.workout_share: ImageView get() = findViewById(R.id.workout_share)
val Activity.workout_download_cancel: ImageView get() = findViewById(R.id.workout_download_cancel)
val Activity.workout_schedule_remove: ImageView get() = findViewById(R.id.workout_schedule_remove)
val Activity.workout_saved_nudge: TextView get() = findViewById(R.id.workout_saved_nudge)
val Activity.workout_schedule_nudge: LinearLayout get() = findViewById(R.id.workout_schedule_nudge)
val Activity.workout_schedule_time: TextView get() = findViewById(R.id.workout_schedule_time)
/**
 * workout_download_progress is found directly by id, so a read succeeds even while its
 * workout_download_progress_layout parent is hidden.
 */
val Activity.workout_download_progress_layout: LinearLayout get() = findViewById(R.id.workout_download_progress_layout)
val Activity.workout_download_progress: ProgressBar get() = findViewById(R.id.workout_download_progress)
val Activity.icon_video: ImageView get() = findViewById(R.id.icon_video)
val Activity.workout_new: TextView get() = findViewById(R.id.workout_new)
/**
 * workout_new and workout_completed are separate TextViews, so changing the visibility of one
 * leaves the other as it is.
 */
val Activity.workout_completed: TextView get() = findViewById(R.id.workout_completed)
val Activity.workout_title: TextView get() = findViewById(R.id.workout_title)
val Activity.workout_trainer: TextView get() = findViewById(R.id.workout_trainer)
val Activity.workout_subtitle: TextView get() = findViewById(R.id.workout_subtitle)
