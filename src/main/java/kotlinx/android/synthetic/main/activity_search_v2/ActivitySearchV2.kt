// Stand-in for the kotlin-android-extensions synthetic accessors of layout activity_search_v2.
package kotlinx.android.synthetic.main.activity_search_v2

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Space
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R

/**
 * Every read searches the window again, but it finds the same view object each time. A listener
 * set through one read therefore stays in place for later reads.
 */
val Activity.search_view: AppCompatEditText get() = findViewById(R.id.search_view)
val Activity.quickfilter_button: AppCompatTextView get() = findViewById(R.id.quickfilter_button)
/**
 * end_space is an android.widget.Space, which draws nothing and only takes up room in the layout.
 */
val Activity.end_space: Space get() = findViewById(R.id.end_space)
val Activity.button_cancel: AppCompatTextView get() = findViewById(R.id.button_cancel)
val Activity.recyclerview_recent_search: RecyclerView get() = findViewById(R.id.recyclerview_recent_search)
val Activity.recyclerview_results: RecyclerView get() = findViewById(R.id.recyclerview_results)
/**
 * layout_empty_result is a LinearLayout in this layout but a ConstraintLayout in the quickfind
 * accessors, so the imported package must match the shown layout.
 */
val Activity.layout_empty_result: LinearLayout get() = findViewById(R.id.layout_empty_result)
val Activity.button_quick_find: AppCompatTextView get() = findViewById(R.id.button_quick_find)
val Activity.progress: ProgressBar get() = findViewById(R.id.progress)
