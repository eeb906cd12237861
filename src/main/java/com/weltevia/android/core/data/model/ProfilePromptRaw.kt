/*
 * Raw form of ProfilePrompt; sanitize converts each prompt that is present, and null prompts stay
 * null.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

data class ProfilePromptRaw(
  var namePrompt: QuestionPromptRaw? = null,
  var photoPrompt: QuestionPromptRaw? = null
) : RawData<ProfilePrompt> {
  override fun sanitize() =
    ProfilePrompt(namePrompt?.sanitize(), photoPrompt?.sanitize())
}
