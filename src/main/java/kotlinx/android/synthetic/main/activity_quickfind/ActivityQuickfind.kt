// Stand-in for the kotlin-android-extensions synthetic accessors of layout activity_quickfind.
package kotlinx.android.synthetic.main.activity_quickfind

import android.app.Activity
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R

/**
 * R.id.toolbar is one id shared by several layouts. The imported accessor package only fixes the
 * declared type; the view found is whatever the current content view holds under that id.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.title_toolbar: TextView get() = findViewById(R.id.title_toolbar)
val Activity.recycler_view: RecyclerView get() = findViewById(R.id.recycler_view)
/**
 * layout_empty_result is a ConstraintLayout here but a LinearLayout in the search v2 accessors, so
 * the import must match the layout shown.
 */
val Activity.layout_empty_result: ConstraintLayout get() = findViewById(R.id.layout_empty_result)
val Activity.button_edit: AppCompatTextView get() = findViewById(R.id.button_edit)
val Activity.floating_bar: ConstraintLayout get() = findViewById(R.id.floating_bar)
val Activity.apply_button: AppCompatTextView get() = findViewById(R.id.apply_button)
val Activity.progress_layout: RelativeLayout get() = findViewById(R.id.progress_layout)
