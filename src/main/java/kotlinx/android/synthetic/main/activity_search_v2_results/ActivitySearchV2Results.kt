// Stand-in for the kotlin-android-extensions synthetic accessors of layout activity_search_v2_results.
package kotlinx.android.synthetic.main.activity_search_v2_results

import android.app.Activity
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R

/**
 * button_cancel, recyclerview_results and progress have the same names and types as in the search
 * v2 accessors. Code using those three works with either package imported, since the lookup uses
 * only the id and the type.
 */
val Activity.search_title: AppCompatTextView get() = findViewById(R.id.search_title)
val Activity.button_cancel: AppCompatTextView get() = findViewById(R.id.button_cancel)
val Activity.recyclerview_results: RecyclerView get() = findViewById(R.id.recyclerview_results)
val Activity.progress: ProgressBar get() = findViewById(R.id.progress)
