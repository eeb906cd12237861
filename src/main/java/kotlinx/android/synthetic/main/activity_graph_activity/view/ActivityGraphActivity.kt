// Stand-in for the kotlin-android-extensions synthetic accessors of layout activity_graph_activity.
package kotlinx.android.synthetic.main.activity_graph_activity.view

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.weltevia.android.R

/**
 * With a View receiver, findViewById searches only that view and its descendants. These reads work
 * on an inflated activity_graph_activity root, or on any view that holds it, and find nothing
 * outside that subtree.
 */
val View.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val View.title_toolbar: TextView get() = findViewById(R.id.title_toolbar)
val View.tabs: TabLayout get() = findViewById(R.id.tabs)
val View.graph_profile: RecyclerView get() = findViewById(R.id.graph_profile)
/**
 * The receiver type separates these from the Activity versions of the same names. With both
 * packages imported, a call on an Activity and a call on a View pick different getters.
 */
val View.data: RecyclerView get() = findViewById(R.id.data)
val View.all_time_layout: View get() = findViewById(R.id.all_time_layout)
val View.all_time_icon: ImageView get() = findViewById(R.id.all_time_icon)
val View.all_time_value: TextView get() = findViewById(R.id.all_time_value)
val View.all_time_text: TextView get() = findViewById(R.id.all_time_text)
val View.all_time_no_data_title: TextView get() = findViewById(R.id.all_time_no_data_title)
val View.all_time_no_data_subtitle: TextView get() = findViewById(R.id.all_time_no_data_subtitle)
val View.all_time_no_data_button: TextView get() = findViewById(R.id.all_time_no_data_button)
val View.progress: ProgressBar get() = findViewById(R.id.progress)
