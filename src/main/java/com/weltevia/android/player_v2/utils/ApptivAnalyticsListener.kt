/*
 * An ExoPlayer AnalyticsListener that holds a log callback but overrides no methods.
 */
package com.weltevia.android.player_v2.utils

import com.google.android.exoplayer2.analytics.AnalyticsListener

class ApptivAnalyticsListener(
    val log: (String) -> Unit
): AnalyticsListener
