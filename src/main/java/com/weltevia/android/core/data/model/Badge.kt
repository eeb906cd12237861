/*
 * Badge holds the display data for one badge, serves as a list view model, and can be sent through
 * a Parcel. writeToParcel writes the fields in a fixed order, putting an int flag (1 or 0) before
 * the action, the nullable Boolean, the progress and the map. The Parcel constructor reads them
 * back in exactly that order, so adding, removing or reordering a field means changing both sides
 * together.
 */
package com.weltevia.android.core.data.model

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import com.weltevia.android.core.util.toColor
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class Badge(
    val id: String,
    val name: String,
    val image: String,
    val backgroundColor: String?,
    val action: CtaAction?,
    val subtitle: String?,
    val badgeLevelName: String?,
    val description: String?,
    val supportsProgressBar: Boolean? = false,
    val progress: BadgeProgress?,
    val loggingContext: Map<String, String>? = null,
) : ViewModel, Parcelable {
    /**
     * Uses the parsed backgroundColor, and falls back to Color.BLUE when backgroundColor is null
     * or toColor yields null.
     */
    fun getColor() = backgroundColor?.toColor() ?: Color.BLUE

    /**
     * Reads must mirror writeToParcel step for step; id, name and image are asserted with !!, so a
     * parcel holding null there throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() != 0) {
            CtaAction.CREATOR.createFromParcel(parcel) as CtaAction
        } else {
            null
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) {
            // The second int carries the value: false is written as 1 then 0 and comes back false,
            // while null is written as a single 0.
            parcel.readInt() != 0
        } else null,
        if (parcel.readInt() != 0) {
            BadgeProgress.CREATOR.createFromParcel(parcel) as BadgeProgress
        } else null,
        if (parcel.readInt() != 0) {
            parcel.readInt().let { size ->
                val pairs = ArrayList<Pair<String, String>>()
                // Reads exactly size key/value pairs, so size 0 yields an empty map rather than
                // null.
                while (pairs.size < size) {
                    pairs.add(
                        Pair(
                            parcel.readString()!!,
                            parcel.readString()!!
                        )
                    )
                }

                pairs.toMap()
            }
        } else null,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(image)
        parcel.writeString(backgroundColor)
        if (action != null) {
            parcel.writeInt(1)
            // The nested action's bytes follow its flag directly, so CtaAction's CREATOR must
            // consume exactly what this call writes.
            action.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(subtitle)
        parcel.writeString(badgeLevelName)
        parcel.writeString(description)
        if (supportsProgressBar != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (supportsProgressBar) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (progress != null) {
            parcel.writeInt(1)
            progress.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (loggingContext != null) {
            parcel.writeInt(1)
            // The entry count goes before the entries so the reader knows how many pairs to read.
            parcel.writeInt(loggingContext.size)
            loggingContext.forEach { entry ->
                parcel.writeString(entry.key)
                parcel.writeString(entry.value)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through a static field named CREATOR, which this named companion
     * provides.
     */
    companion object CREATOR : Parcelable.Creator<Badge> {
        override fun createFromParcel(parcel: Parcel): Badge {
            return Badge(parcel)
        }

        override fun newArray(size: Int): Array<Badge?> {
            return arrayOfNulls(size)
        }
    }
}
