/*
 * Holds raw challenge detail sections and converts them into a ChallengeDetail through sanitize.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData
import java.util.HashMap

class ChallengeDetailRaw(
    val bodySections: List<BodySectionRaw>?,
    val footer: ChallengeFooter?,
    val feed: ChallengeFeed?,
    val header: ChallengeHeader,
    val informationSheetSections: List<BodySectionRaw>?,
    var loggingContext: HashMap<String, String>? = null
) : RawData<ChallengeDetail> {
    /**
     * A null list stays null, while any section whose sanitize returns null is dropped; other
     * fields pass through unchanged.
     */
    override fun sanitize(): ChallengeDetail = ChallengeDetail(
        bodySections?.mapNotNull { it.sanitize() },
        footer,
        feed,
        header,
        informationSheetSections?.mapNotNull { it.sanitize() },
        loggingContext
    )
}
