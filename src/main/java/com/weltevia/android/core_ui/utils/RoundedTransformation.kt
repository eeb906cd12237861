package com.weltevia.android.core_ui.utils

import android.content.Context
import com.squareup.picasso.Transformation
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

/**
 * Picasso transformation that rounds all four corners by 4 dp, the radius of the tinted shape
 * UiUtils.loadImage puts behind the image.
 */
class RoundedTransformation(context: Context) : Transformation by RoundedCornersTransformation(
    (4 * context.resources.displayMetrics.density).toInt(), 0
)
