/*
 * Builds a CategoryHeader from a Category by copying its header fields and choosing a type label.
 */
package com.weltevia.android.core_ui

import android.content.Context

import com.weltevia.android.core.data.model.Category
import com.weltevia.android.core.data.model.CategoryHeader
import com.weltevia.android.core.util.Strings

fun Category.getHeader(context: Context, isGeneratedCollection: Boolean): CategoryHeader {
    val header = CategoryHeader()
    header.name = name
    header.headerSubtitle = headerSubtitle
    header.headerTitle = headerTitle
    header.headerTopCaption = headerTopCaption
    header.link = link
    header.linkText = linkText
    header.imageSet = images
    // Type precedence: a non-empty top caption wins, then the collection label for generated
    // collections, else program when showClassType is set, otherwise category.
    if (Strings.notEmpty(headerTopCaption)) {
        header.type = headerTopCaption
    } else if (isGeneratedCollection) {
        header.type = context.getString(R.string.type_collection)
    } else {
        header.type = context.getString(if (showClassType) R.string.type_program else R.string.type_category)
    }
    return header
}
