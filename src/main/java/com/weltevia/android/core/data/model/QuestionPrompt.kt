/*
 * Carries a question prompt through Android parcels: its header, title, description, primary and
 * secondary Cta highlights, background image and photo-pick switch. A parcel holds no field names,
 * so the private Parcel constructor must read the fields in exactly the order writeToParcel writes
 * them. Adding or reordering a field means changing both sides together.
 */
package com.weltevia.android.core.data.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

data class QuestionPrompt(
    var header: TextHighlight?=null,
    var title: String?=null,
    var description: String?=null,
    var primaryCta: TextHighlight,
    var secondaryCta: TextHighlight?,
    var backgroundImage: String? = null,
    var isPhotoPick: Boolean = false
) : Parcelable {
    /**
     * Each nullable TextHighlight is preceded by an int flag, 1 when present, and is read only
     * when that flag is nonzero.
     */
    @SuppressLint("ParcelClassLoader")
    private constructor(
        `in`: Parcel
    ) : this(
        if (`in`.readInt() != 0) TextHighlight.CREATOR.createFromParcel(`in`) else null,
        `in`.readString(),
        `in`.readString(),
        TextHighlight.CREATOR.createFromParcel(`in`),
        if (`in`.readInt() != 0) TextHighlight.CREATOR.createFromParcel(`in`) else null,
        `in`.readString(),
        `in`.readInt() != 0
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (header != null) {
            dest.writeInt(1)
            header?.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(title)
        dest.writeString(description)
        // primaryCta is written with no flag because it is non-null, so the reader parses a
        // TextHighlight here unconditionally.
        primaryCta.writeToParcel(dest, 0)
        if (secondaryCta != null) {
            dest.writeInt(1)
            secondaryCta?.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(backgroundImage)
        dest.writeInt(if (isPhotoPick) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuestionPrompt> = object : Parcelable.Creator<QuestionPrompt> {
            override fun createFromParcel(source: Parcel): QuestionPrompt? {
                return QuestionPrompt(source)
            }

            override fun newArray(size: Int): Array<QuestionPrompt?> {
                return arrayOfNulls(size)
            }
        }
    }
}
