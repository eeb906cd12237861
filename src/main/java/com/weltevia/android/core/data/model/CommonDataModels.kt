@file:JvmName("CommonDataModels")

package com.weltevia.android.core.data.model

/**
 * Trims and adds a missing '#', e.g. " 00ff00" becomes "#00ff00"; null stays null.
 */
fun String?.appendColorPoundSign(): String? {
  return this?.trim()?.let {
    if (!it.startsWith('#')) "#$it" else it
  }
}
