// Stand-in for the kotlin-android-extensions synthetic accessors of layout activity_graph_activity.
package kotlinx.android.synthetic.main.activity_graph_activity

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.weltevia.android.R

/**
 * Every read calls findViewById again and searches the window's view tree, since nothing is
 * cached. A view used many times in one pass can be held in a local. If the shown layout lacks the
 * id, findViewById gives null, and the non-null type makes the read fail on the spot.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.title_toolbar: TextView get() = findViewById(R.id.title_toolbar)
val Activity.tabs: TabLayout get() = findViewById(R.id.tabs)
val Activity.graph_profile: RecyclerView get() = findViewById(R.id.graph_profile)
val Activity.data: RecyclerView get() = findViewById(R.id.data)
val Activity.all_time_layout: View get() = findViewById(R.id.all_time_layout)
val Activity.all_time_icon: ImageView get() = findViewById(R.id.all_time_icon)
val Activity.all_time_value: TextView get() = findViewById(R.id.all_time_value)
val Activity.all_time_text: TextView get() = findViewById(R.id.all_time_text)
val Activity.all_time_no_data_title: TextView get() = findViewById(R.id.all_time_no_data_title)
val Activity.all_time_no_data_subtitle: TextView get() = findViewById(R.id.all_time_no_data_subtitle)
val Activity.all_time_no_data_button: TextView get() = findViewById(R.id.all_time_no_data_button)
/**
 * The same R.id.progress is a ProgressBar here but a LottieAnimationView in other layouts'
 * accessors. Importing the accessors of a layout other than the one shown makes the use fail with
 * a ClassCastException.
 */
val Activity.progress: ProgressBar get() = findViewById(R.id.progress)
