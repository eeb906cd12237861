// View accessors of layout item_modal_segmentation_list_notification, in place of the kotlin-android-extensions plugin.
package kotlinx.android.synthetic.main.item_modal_segmentation_list_notification.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.weltevia.android.R

/**
 * title is looked up as a TextView and bg as an ImageView, unlike the View-typed bg of the workout
 * detail accessors. The import decides which type the code sees.
 */
val View.title: TextView get() = findViewById(R.id.title)
val View.subtitle: TextView get() = findViewById(R.id.subtitle)
val View.icon: ImageView get() = findViewById(R.id.icon)
val View.bg: ImageView get() = findViewById(R.id.bg)
val View.bg_border: View get() = findViewById(R.id.bg_border)
val View.topCaption: TextView get() = findViewById(R.id.topCaption)
