// Stand-in for the kotlin-android-extensions synthetic accessors of layout activity_category_new.
package kotlinx.android.synthetic.main.activity_category_new

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.qhutch.elevationimageview.ElevationImageView
import com.weltevia.android.R

/**
 * Each getter calls findViewById on every access, with no caching. It works only once the
 * activity's content contains layout activity_category_new. A missing id fails at the access
 * instead of returning null.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.collapsing_toolbar: CollapsingToolbarLayout get() = findViewById(R.id.collapsing_toolbar)
val Activity.header_container: AppBarLayout get() = findViewById(R.id.header_container)
val Activity.toolbar_title: TextView get() = findViewById(R.id.toolbar_title)
/**
 * Typed as plain View, so callers get only View methods.
 */
val Activity.back_toolbar: View get() = findViewById(R.id.back_toolbar)
val Activity.collapsing_toolbar_title: AppCompatTextView get() = findViewById(R.id.collapsing_toolbar_title)
val Activity.bg_img: AppCompatImageView get() = findViewById(R.id.bg_img)
val Activity.bg_gradient: AppCompatImageView get() = findViewById(R.id.bg_gradient)
/**
 * The badge is a third-party ElevationImageView, so a layout swapping in a plain ImageView would
 * fail the cast at access.
 */
val Activity.badge: ElevationImageView get() = findViewById(R.id.badge)
val Activity.shimmer_view_badge: ShimmerFrameLayout get() = findViewById(R.id.shimmer_view_badge)
val Activity.header_progress_card: ConstraintLayout get() = findViewById(R.id.header_progress_card)
/**
 * A ConstraintLayout Group: setting its visibility also sets that of every view it references.
 */
val Activity.header_progress_container: Group get() = findViewById(R.id.header_progress_container)
/**
 * progress_bar and progress (below) are different ProgressBars with distinct ids.
 */
val Activity.progress_bar: ProgressBar get() = findViewById(R.id.progress_bar)
val Activity.progress_title: TextView get() = findViewById(R.id.progress_title)
val Activity.progress_left: AppCompatTextView get() = findViewById(R.id.progress_left)
val Activity.progress_right: AppCompatTextView get() = findViewById(R.id.progress_right)
val Activity.button_sort: AppCompatTextView get() = findViewById(R.id.button_sort)
val Activity.button_filter: LinearLayout get() = findViewById(R.id.button_filter)
val Activity.button_filter_text: AppCompatTextView get() = findViewById(R.id.button_filter_text)
val Activity.button_filter_icon: AppCompatImageView get() = findViewById(R.id.button_filter_icon)
/**
 * filters_bar and recycler are two separate RecyclerViews. Each needs its own adapter and layout
 * manager.
 */
val Activity.filters_bar: RecyclerView get() = findViewById(R.id.filters_bar)
val Activity.recycler: RecyclerView get() = findViewById(R.id.recycler)
/**
 * The last accessor, like the others, is looked up again on each read, so keeping it in a local
 * avoids repeated searches.
 */
val Activity.progress: ProgressBar get() = findViewById(R.id.progress)
