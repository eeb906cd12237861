/*
 * Describes a featured article with text, an optional background, a share URL, a call-to-action
 * and a logging map, and serializes it to a Parcel field by field. Each nullable nested value is
 * preceded by an int marker, 1 when present and 0 when null. createFromParcel reads markers and
 * fields in exactly the write order, so adding or reordering a field needs matching changes on
 * both sides.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

import java.util.LinkedHashMap

data class FeaturedArticle(
    var viewType: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val background: Background? = null,
    val shareUrl: String? = null,
    val action: CtaAction? = null,
    val loggingContext: Map<String, String>? = null,
    var isShare: Boolean? = false
) : HomeItem {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(viewType)
        writeString(title)
        writeString(subtitle)
        // Background and CtaAction write their own fields inline after the marker and are read
        // back through their CREATOR objects.
        if (background != null) {
            writeInt(1)
            background.writeToParcel(dest, 0)
        } else {
            writeInt(0)
        }
        writeString(shareUrl)
        if (action != null) {
            writeInt(1)
            action.writeToParcel(dest, 0)
        } else {
            writeInt(0)
        }
        if (loggingContext != null) {
            writeInt(1)
            // The map goes out as its size followed by alternating key and value strings; two
            // entries give 1, 2, k1, v1, k2, v2.
            writeInt(loggingContext.size)
            loggingContext.forEach {
                writeString(it.key)
                writeString(it.value)
            }
        } else {
            writeInt(0)
        }
        // isShare takes a presence marker plus its value, so null, false and true are written as
        // 0, then 1 0, then 1 1.
        if (isShare != null) {
            writeInt(1)
            writeInt(if (isShare == true) 1 else 0)
        } else {
            writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeaturedArticle> = object : Parcelable.Creator<FeaturedArticle> {
            override fun createFromParcel(source: Parcel): FeaturedArticle = with(source) {
                FeaturedArticle(
                    readString(),
                    readString(),
                    readString(),
                    if (readInt() != 0) Background.CREATOR.createFromParcel(source) else null,
                    readString(),
                    if (readInt() != 0) CtaAction.CREATOR.createFromParcel(source) else null,
                    if (readInt() != 0) {
                        val size = readInt()
                        // A LinkedHashMap keeps entries in the order they were written, matching
                        // the sender's iteration order.
                        val loggingContext = LinkedHashMap<String, String>(size)
                        (0 until size).forEach { loggingContext[readString()] = readString() }
                        loggingContext
                    } else {
                        null
                    },
                    if (readInt() != 0) readInt() != 0 else null
                )
            }

            override fun newArray(size: Int): Array<FeaturedArticle?> = arrayOfNulls(size)
        }
    }
}
