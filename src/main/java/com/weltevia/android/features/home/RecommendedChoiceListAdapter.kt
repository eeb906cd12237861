/*
 * Binds a fixed list of recommended choices to rows, passing each row its item, the shared style
 * and the click listener. isModal is stored but not read here, and one view type serves every
 * position.
 */
package com.weltevia.android.features.home

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.core.data.model.RecommendedChoice
import com.weltevia.android.core.data.model.RecommendedStyle

class RecommendedChoiceListAdapter(val items: List<RecommendedChoice>, val recommendedStyle: RecommendedStyle, val isModal: Boolean, var listener: (RecommendedChoice) -> Unit): RecyclerView.Adapter<RecommendedChoiceListViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecommendedChoiceListViewHolder, position: Int) {
        holder.bind(items[position], recommendedStyle, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RecommendedChoiceListViewHolder.create(parent)

}
