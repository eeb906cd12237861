/*
 * Gson-side footer button that turns itself into FooterActions through sanitize. The three strings
 * are copied unchanged. The nested action is sanitized only when present, so a footer without an
 * action keeps a null action.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData
import com.google.gson.annotations.SerializedName

data class FooterActionsRaw(
    @SerializedName("title")
    val title: String,

    @SerializedName("backgroundColor")
    val backgroundColor: String,

    @SerializedName("textColor")
    val textColor: String,

    @SerializedName("action")
    val action: HcCtaActionRaw?
): RawData<FooterActions> {
    override fun sanitize(): FooterActions {
        return FooterActions(title, backgroundColor, textColor, action?.sanitize())
    }
}
