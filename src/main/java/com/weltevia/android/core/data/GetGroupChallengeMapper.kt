/*
 * Converts a raw challenge detail into its app model; the whole conversion is the single sanitize
 * call.
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.ChallengeDetail
import com.weltevia.android.core.data.model.ChallengeDetailRaw
import io.reactivex.functions.Function

internal object GetGroupChallengeMapper : Function<ChallengeDetailRaw, ChallengeDetail> {
    override fun apply(it: ChallengeDetailRaw): ChallengeDetail = it.sanitize()
}
