/*
 * Trims a color and adds a missing leading '#', so " ff0000 " gives "#ff0000"; null stays null.
 */
@file:JvmName("CommonDataModels")

package com.weltevia.android.core.data.model

fun appendColorPoundSign(color: String?): String? {
  return color?.trim()?.let {
    if (!it.startsWith('#')) "#$it" else it
  }
}
