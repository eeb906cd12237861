/*
 * Groups a challenge's header, optional footer and feed, and two lists of renderable view models;
 * only the header is required.
 */
package com.weltevia.android.core.data.model

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import java.util.HashMap

data class ChallengeDetail(
    val bodySections: List<ViewModel>?,
    val footer: ChallengeFooter?,
    val feed: ChallengeFeed?,
    val header: ChallengeHeader,
    val informationSheetSections: List<ViewModel>?,
    val loggingContext: HashMap<String, String>? = null
)
