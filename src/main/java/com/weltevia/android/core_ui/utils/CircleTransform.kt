package com.weltevia.android.core_ui.utils

import com.squareup.picasso.Transformation
import jp.wasabeef.picasso.transformations.CropCircleTransformation

/**
 * Picasso transformation that crops the image to a centred circle (avatars, trainer faces).
 */
class CircleTransform : Transformation by CropCircleTransformation()
