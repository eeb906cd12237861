/*
 * Wraps one Category so callers can ask for its header later; each getHeader call delegates again,
 * with nothing cached between calls.
 */
package com.weltevia.android.core_ui

import android.content.Context

import com.weltevia.android.core.data.model.Category
import com.weltevia.android.core.data.model.CategoryHeader

/**
 * Builds a category's list header through Category.getHeader.
 */
class CategoryHeaderutility(private val category: Category) {
    fun getHeader(context: Context, isGeneratedCollection: Boolean): CategoryHeader =
            category.getHeader(context, isGeneratedCollection)
}
