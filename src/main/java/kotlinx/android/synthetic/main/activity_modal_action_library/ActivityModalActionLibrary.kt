// Stand-in for the kotlin-android-extensions synthetic accessors of layout activity_modal_action_library.
package kotlinx.android.synthetic.main.activity_modal_action_library

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.weltevia.android.R
import com.weltevia.android.views.DayPickerSliderView
import com.weltevia.android.views.TimePickerSliderView

/**
 * Each property repeats its lookup on every access. None of them finds anything until
 * activity_modal_action_library is the activity's content view. An absent id fails the read,
 * because the declared type is non-null.
 */
val Activity.black_bg: View get() = findViewById(R.id.black_bg)
val Activity.list: LinearLayout get() = findViewById(R.id.list)
val Activity.library_back: ImageView get() = findViewById(R.id.library_back)
val Activity.library_title: TextView get() = findViewById(R.id.library_title)
val Activity.library_new_list: TextView get() = findViewById(R.id.library_new_list)
val Activity.action_schedule_layout: LinearLayout get() = findViewById(R.id.action_schedule_layout)
val Activity.action_schedule_icon: ImageView get() = findViewById(R.id.action_schedule_icon)
val Activity.action_schedule_title: TextView get() = findViewById(R.id.action_schedule_title)
val Activity.action_schedule_subtitle: TextView get() = findViewById(R.id.action_schedule_subtitle)
val Activity.action_schedule_action: ImageView get() = findViewById(R.id.action_schedule_action)
val Activity.library_recycler: RecyclerView get() = findViewById(R.id.library_recycler)
/**
 * Typed as LottieAnimationView, whereas several other layouts use a ProgressBar under the same id.
 * Progress code written against one of them cannot be moved here unchanged.
 */
val Activity.progress: LottieAnimationView get() = findViewById(R.id.progress)
val Activity.library_edit_layout: LinearLayout get() = findViewById(R.id.library_edit_layout)
/**
 * An AppCompatEditText: its text is the live Editable, which changes as the user types, so a value
 * read once goes stale.
 */
val Activity.library_create_edittext: AppCompatEditText get() = findViewById(R.id.library_create_edittext)
val Activity.library_text_count: TextView get() = findViewById(R.id.library_text_count)
val Activity.library_schedule_layout: LinearLayout get() = findViewById(R.id.library_schedule_layout)
/**
 * DayPickerSliderView and TimePickerSliderView are classes of this app. The layout must declare
 * exactly these classes at these ids, or the cast fails on first use.
 */
val Activity.library_schedule_days: DayPickerSliderView get() = findViewById(R.id.library_schedule_days)
val Activity.library_schedule_time: TimePickerSliderView get() = findViewById(R.id.library_schedule_time)
val Activity.library_divider: View get() = findViewById(R.id.library_divider)
val Activity.library_done: TextView get() = findViewById(R.id.library_done)
