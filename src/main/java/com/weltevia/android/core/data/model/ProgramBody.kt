/*
 * Holds a program's title and description, and supplies its icons as the child items of a
 * composite list row.
 */
package com.weltevia.android.core.data.model

import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewModel
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class ProgramBody(
    val title: String,
    val description: String?,
    val iconList: List<IconInfo>?
) : CompositeViewModel {

    override fun getItems(): List<ViewModel> {
        // A null iconList gives an empty list, so the adapter never receives null.
        return iconList?.toMutableList() ?: arrayListOf()
    }

}
