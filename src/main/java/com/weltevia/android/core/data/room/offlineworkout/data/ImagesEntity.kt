/*
 * Stores the five image fields offline and copies them to and from the Images model. Each
 * conversion copies the fields positionally, with no validation.
 */
package com.weltevia.android.core.data.room.offlineworkout.data

import com.weltevia.android.core.data.model.Images

data class ImagesEntity(
    var icon: String? = "",
    var averageColor: String? = "",
    var background: String? = "",
    var expandedBackground: String? = "",
    var shareable: String? = "") {


  /**
   * Arguments pass positionally in declaration order, so reordering either class's fields silently
   * swaps values.
   */
  constructor(images: Images) : this(
      images.icon,
      images.averageColor,
      images.background,
      images.expandedBackground,
      images.shareable)

  fun toImages(): Images {
    return Images(icon, averageColor, background, expandedBackground, shareable)
  }
}
