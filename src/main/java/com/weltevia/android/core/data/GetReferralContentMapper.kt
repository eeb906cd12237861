/*
 * Converts raw referral content into its app model for RxJava streams by delegating entirely to
 * sanitize.
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.ReferralContent
import com.weltevia.android.core.data.model.ReferralContentRaw
import io.reactivex.functions.Function

internal object GetReferralContentMapper : Function<ReferralContentRaw, ReferralContent> {
    override fun apply(it: ReferralContentRaw): ReferralContent = it.sanitize()
}
