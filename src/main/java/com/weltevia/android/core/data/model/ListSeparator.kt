/*
 * Marks a separator row for the renderer-based RecyclerView adapter.
 */
package com.weltevia.android.core.data.model

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class ListSeparator(val name: String = "separator") : ViewModel
