/*
 * Callback for a tap on a category, carrying that Category.
 */
package com.weltevia.android.listener

import com.weltevia.android.core.data.model.Category

interface OnCategoryClickListener {
    fun onCategoryClicked(item: Category)
}
