/*
 * Immutable pair of icon URL and title, usable as a renderer adapter item.
 */
package com.weltevia.android.core.data.model

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class IconInfo constructor(val iconUrl: String, val title: String) : ViewModel
