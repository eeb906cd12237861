// kotlinx.android.synthetic accessors (View receivers) for the views of layout item_subtitle that the code uses.
package kotlinx.android.synthetic.main.item_subtitle.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.weltevia.android.R

val View.subtitle_txt: TextView get() = findViewById(R.id.subtitle_txt)
val View.subtitle_img: ImageView get() = findViewById(R.id.subtitle_img)
