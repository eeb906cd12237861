/*
 * Holds one category's header text, link, paging offset, images, filter switches and raw workout
 * list as immutable values, with the nested types grouping the image strings and filter flags.
 */
package com.weltevia.android.core.data.model

/**
 * All seventeen properties are non-null with no defaults, so each must be given when constructing;
 * equality and copy cover every one.
 */
data class CategoryV2(
    val associatedClassType: String,
    val created: String,
    val detailedName: String,
    val hasSubCategories: Boolean,
    val headerSubtitle: String,
    val headerTitle: String,
    val headerTopCaption: String,
    val id: String,
    val images: Images,
    val link: String,
    val linkText: String,
    val name: String,
    val nextPageOffset: String,
    val showClassType: Boolean,
    val showFilters: ShowFilters,
    val showHeader: Boolean,
    val workouts: List<WorkoutClassRaw>
) {
    /**
     * Four required strings, compared by value.
     */
    data class Images(
        val icon: String,
        val background: String,
        val expandedBackground: String,
        val averageColor: String
    )

    /**
     * Seven required Boolean flags, one per filter.
     */
    data class ShowFilters(
        val duration: Boolean,
        val speed: Boolean,
        val resistance: Boolean,
        val incline: Boolean,
        val trainer: Boolean,
        val difficulty: Boolean,
        val status: Boolean
    )
}
