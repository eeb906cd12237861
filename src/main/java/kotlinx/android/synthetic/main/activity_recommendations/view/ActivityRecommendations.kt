// Stand-in for the kotlin-android-extensions synthetic accessors of layout activity_recommendations.
package kotlinx.android.synthetic.main.activity_recommendations.view

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R

/**
 * With a View receiver, each getter searches only that view and its children. Call it on the
 * inflated activity_recommendations root or on an ancestor of these views.
 */
val View.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val View.back_toolbar: ImageView get() = findViewById(R.id.back_toolbar)
val View.toolbar_title: TextView get() = findViewById(R.id.toolbar_title)
val View.recycler: RecyclerView get() = findViewById(R.id.recycler)
val View.empty_workouts: TextView get() = findViewById(R.id.empty_workouts)
/**
 * When the id lies outside the subtree, findViewById gives null, and the non-null type makes the
 * read fail.
 */
val View.progress: ProgressBar get() = findViewById(R.id.progress)
