// Stand-in for the kotlin-android-extensions synthetic accessors of layout activity_recommendations.
package kotlinx.android.synthetic.main.activity_recommendations

import android.app.Activity
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R

/**
 * Each read looks the view up again in the activity's window. The lookups need
 * activity_recommendations as the content view, or the non-null type fails the read.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.back_toolbar: ImageView get() = findViewById(R.id.back_toolbar)
val Activity.toolbar_title: TextView get() = findViewById(R.id.toolbar_title)
val Activity.recycler: RecyclerView get() = findViewById(R.id.recycler)
val Activity.empty_workouts: TextView get() = findViewById(R.id.empty_workouts)
/**
 * progress is a ProgressBar in this layout, so the Lottie-typed progress of other packages would
 * fail the cast here.
 */
val Activity.progress: ProgressBar get() = findViewById(R.id.progress)
