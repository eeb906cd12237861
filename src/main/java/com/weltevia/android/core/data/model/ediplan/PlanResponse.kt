/*
 * Holds a plan's days as PlanDayLite values and implements the recycler adapter library's
 * ViewModel interface.
 */
package com.weltevia.android.core.data.model.ediplan

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class PlanResponse(
    val days: List<PlanDayLite>
) : ViewModel
