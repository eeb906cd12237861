/*
 * Base holder for filter rows. Its bind does nothing until a subclass overrides it, and
 * CategoryFilterAdapter calls bind for each row.
 */
package com.weltevia.android.features.category.filter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.core.data.model.FilterType

open class BaseFilterViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {

    open fun bind(filter: FilterType) {

    }

}
