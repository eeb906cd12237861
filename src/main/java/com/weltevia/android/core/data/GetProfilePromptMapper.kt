/*
 * Converts a raw profile prompt into its app model by calling sanitize, with no other logic.
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.ProfilePrompt
import com.weltevia.android.core.data.model.ProfilePromptRaw
import io.reactivex.functions.Function

internal object GetProfilePromptMapper : Function<ProfilePromptRaw, ProfilePrompt> {
    override fun apply(it: ProfilePromptRaw): ProfilePrompt = it.sanitize()
}
