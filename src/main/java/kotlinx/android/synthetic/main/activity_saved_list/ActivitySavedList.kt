// Stand-in for the kotlin-android-extensions synthetic accessors of layout activity_saved_list.
package kotlinx.android.synthetic.main.activity_saved_list

import android.app.Activity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.weltevia.android.R

/**
 * Each access resolves the view from the activity's window with no cache. The lookups succeed only
 * while activity_saved_list is the content view.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.title_toolbar: TextView get() = findViewById(R.id.title_toolbar)
val Activity.recycler: RecyclerView get() = findViewById(R.id.recycler)
val Activity.list_empty: LinearLayout get() = findViewById(R.id.list_empty)
val Activity.empty_back: AppCompatTextView get() = findViewById(R.id.empty_back)
/**
 * This progress is a LottieAnimationView, unlike the ProgressBar progress of other layouts, so
 * importing another package's progress would fail the cast.
 */
val Activity.progress: LottieAnimationView get() = findViewById(R.id.progress)
/**
 * The delete layout and its name, delete and cancel children are each found by id, not through the
 * FrameLayout. Each of them must therefore exist somewhere in the window's view tree.
 */
val Activity.library_list_delete_layout: FrameLayout get() = findViewById(R.id.library_list_delete_layout)
val Activity.library_list_delete_name: AppCompatTextView get() = findViewById(R.id.library_list_delete_name)
val Activity.library_list_delete: AppCompatTextView get() = findViewById(R.id.library_list_delete)
val Activity.library_list_delete_cancel: AppCompatTextView get() = findViewById(R.id.library_list_delete_cancel)
