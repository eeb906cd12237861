/*
 * Feeds the suggested programs to the carousel. The activity hands over the list and itself as the
 * click listener, and each bound card receives its program, whether it is the only card, and that
 * listener.
 */
package com.weltevia.android.features.onboarding.suggestprogram

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.core.data.model.SuggestProgram
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.OnItemClickListener

class SuggestProgramAdapter : RecyclerView.Adapter<SuggestProgramHolder>() {
    private var items: List<SuggestProgram> = listOf()
    private var itemListener: OnItemClickListener<SuggestProgram>? = null

    fun setItems(items: List<SuggestProgram>) {
        this.items = items
        // The whole list is replaced at once, so every visible card is rebound.
        notifyDataSetChanged()
    }

    fun setListener(itemListener: SuggestProgramActivity) {
        this.itemListener = itemListener
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestProgramHolder {
        return SuggestProgramHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_suggest_program, parent, false))
    }

    override fun onBindViewHolder(holder: SuggestProgramHolder, position: Int) {
        // itemCount == 1 tells the holder not to narrow a lone card.
        holder.bind(items[position], itemCount == 1, itemListener)
    }
}
