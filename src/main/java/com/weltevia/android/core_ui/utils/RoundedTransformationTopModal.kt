package com.weltevia.android.core_ui.utils

import com.squareup.picasso.Transformation
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

/**
 * Picasso transformation for a modal's header image: rounds the corners named by cornerType by
 * radius px, with margin px cut from each side.
 */
class RoundedTransformationTopModal(radius: Int, margin: Int, cornerType: CornerType) :
    Transformation by RoundedCornersTransformation(
        radius, margin, RoundedCornersTransformation.CornerType.valueOf(cornerType.name)
    ) {

    enum class CornerType { TOP }
}
