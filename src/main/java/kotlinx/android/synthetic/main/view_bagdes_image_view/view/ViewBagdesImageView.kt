// Stand-in for the kotlin-android-extensions synthetic accessors of layout view_bagdes_image_view (View receivers).
package kotlinx.android.synthetic.main.view_bagdes_image_view.view

import android.view.View
import android.widget.ImageSwitcher
import android.widget.ImageView
import com.weltevia.android.R

val View.imageSwitcher: ImageSwitcher get() = findViewById(R.id.imageSwitcher)
val View.singleImage: ImageView get() = findViewById(R.id.singleImage)
