// kotlinx.android.synthetic accessors (View receivers) for the views of layout item_plan_modal that the code uses.
package kotlinx.android.synthetic.main.item_plan_modal.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.weltevia.android.R

/**
 * Each read searches from the receiver down. Call these on the inflated item_plan_modal row, for
 * instance a RecyclerView holder's itemView, to reach that row's own frame, check mark and texts.
 */
val View.modal_plan_frame: LinearLayout get() = findViewById(R.id.modal_plan_frame)
val View.modal_plan_check: ImageView get() = findViewById(R.id.modal_plan_check)
val View.modal_plan_top_caption: TextView get() = findViewById(R.id.modal_plan_top_caption)
val View.modal_plan_price: TextView get() = findViewById(R.id.modal_plan_price)
val View.modal_plan_subtitle: TextView get() = findViewById(R.id.modal_plan_subtitle)
val View.modal_plan_price_subtitle: TextView get() = findViewById(R.id.modal_plan_price_subtitle)
