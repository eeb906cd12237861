/*
 * Supplies a title-only row model for the renderer recycler adapter.
 */
package com.weltevia.android.core.data.model.ediplan

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class HabitHeaderAdd(
    val title: String
) : ViewModel
