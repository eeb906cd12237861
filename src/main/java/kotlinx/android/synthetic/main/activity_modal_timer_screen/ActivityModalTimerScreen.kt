// kotlinx.android.synthetic accessors for the views of layout activity_modal_timer_screen that the code uses.
package kotlinx.android.synthetic.main.activity_modal_timer_screen

import android.app.Activity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.core_ui.views.LinkEnabledTextView
import com.weltevia.android.views.CountdownView

/**
 * These resolve only after activity_modal_timer_screen is set as the content view. Before that, or
 * in another layout without the id, findViewById gives null and the non-null property type fails
 * the read.
 */
val Activity.dialog_container: LinearLayout get() = findViewById(R.id.dialog_container)
val Activity.progress: ProgressBar get() = findViewById(R.id.progress)
val Activity.timer_root_view: LinearLayout get() = findViewById(R.id.timer_root_view)
val Activity.top_caption: TextView get() = findViewById(R.id.top_caption)
val Activity.dialog_title: TextView get() = findViewById(R.id.dialog_title)
val Activity.countdown_view: CountdownView get() = findViewById(R.id.countdown_view)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.try_app: TextView get() = findViewById(R.id.try_app)
val Activity.introductory_pricing_fine_print: TextView get() = findViewById(R.id.introductory_pricing_fine_print)
/**
 * footer_text must be a LinkEnabledTextView in the layout, because the cast to that core_ui class
 * happens at each access.
 */
val Activity.footer_text: LinkEnabledTextView get() = findViewById(R.id.footer_text)
