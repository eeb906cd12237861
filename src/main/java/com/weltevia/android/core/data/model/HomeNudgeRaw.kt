/*
 * Maps raw nudge data to HomeNudge, sanitizing only the action; cta passes through unchanged.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

data class HomeNudgeRaw(
    var cta: String? = null,
    var action: CtaActionRaw? = null
) : RawData<HomeNudge> {

    override fun sanitize(): HomeNudge? {
        return HomeNudge(cta, action?.sanitize())
    }
}
