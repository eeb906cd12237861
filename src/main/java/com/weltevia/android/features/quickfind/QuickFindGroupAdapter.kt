/*
 * Adapter for the outer list of quick-find groups: it keeps its own copy of the given groups and
 * creates one QuickFindGroupHolder per row, each sharing the same recycled view pool and
 * QuickFindViewModel, then binds each holder to the group at its position.
 */
package com.weltevia.android.features.quickfind

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.QuickFindGroup
import com.weltevia.android.legacy_core.R

class QuickFindGroupAdapter(
    private val quickFindViewModel: QuickFindViewModel,
    private val sharedRecyclerPool: RecyclerView.RecycledViewPool
) : RecyclerView.Adapter<QuickFindGroupHolder>() {

    private val items = mutableListOf<QuickFindGroup>()

    /**
     * Replaces the contents but notifies nothing, so the caller must trigger a refresh after
     * calling this.
     */
    fun setItems(items: List<QuickFindGroup>) {
        this.items.clear()
        this.items.addAll(items)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickFindGroupHolder {



        val inflate: (Int) -> View = { layoutRes ->
            LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        }

        return when (viewType) {
            1 -> QuickFindGroupHolder(inflate(R.layout.quickfind_group), sharedRecyclerPool, quickFindViewModel)
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: QuickFindGroupHolder, position: Int) {
        // A position past the end of the list binds nothing instead of throwing.
        items.getOrNull(position)?.let {
            holder.bind(it)
        }
    }

    override fun getItemViewType(position: Int): Int {

        return 1

    }
}
