/*
 * Footer button with a title, colour strings and an optional action; @Parcelize lets it travel
 * through bundles.
 */
package com.weltevia.android.core.data.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FooterActions(
    val title: String,
    val backgroundColor: String,
    val textColor: String,
    val action: HcCtaAction?
):Parcelable
