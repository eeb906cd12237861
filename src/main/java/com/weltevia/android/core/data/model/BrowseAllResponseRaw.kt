/*
 * Holds a raw browse-all response and converts it into a BrowseAllResponse.
 */
package com.weltevia.android.core.data.model

class BrowseAllResponseRaw(
  val header: BrowseAllResponseHeader,
  val title: String,
  val subtitle: String,
  val filterTypes: List<FilterType>,
  val workouts: List<WorkoutClassRaw>,
  val loggingContext: Map<String, Any>?
  ) {

  fun sanitize(): BrowseAllResponse {
    // Workouts whose sanitize returns null are dropped, while the other fields pass through
    // unchanged.
    return BrowseAllResponse(header, title, subtitle, filterTypes, workouts.mapNotNull { it.sanitize() }, loggingContext)
  }
}
