/*
 * Moves a screen's display content between Android components as a Parcelable tree, with Overlay
 * and its Social as nested parcelable parts. Each writeToParcel emits fields in declaration order
 * and puts a 1/0 presence int before every nullable object or list. Each Parcel constructor
 * consumes exactly that sequence. Reads are positional and carry no field names, so any change to
 * a field's position or encoding must be made the same way on both sides.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class ViewData(
    var audience: List<Map<String, String>>? = null,
    var topCaption: TextWithColors? = null,
    var title: TextWithColors? = null,
    var description: TextWithColors? = null,
    var backgroundImage: String? = null,
    var backgroundColor: String? = null,
    var overlay: Overlay? = null,
    var subtitles: List<TextWithColors>? = null,
    var finePrintText: String? = null,
    var modalCta: String? = null,
    var modalTitle: String? = null,
    var plans: List<Plan>? = null
) : Parcelable {
    /**
     * Arguments are evaluated top to bottom, so each read matches the write at the same position
     * in writeToParcel; reordering either side shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it != 0) {
            // This is the outer count of maps; for audience [{a=b},{}] the stream is 1, 2, 1, a,
            // b, 0.
            val size = parcel.readInt()
            ArrayList<Map<String, String>>(size).apply {
                for (i in 0 until size) {
                    add(mutableMapOf<String, String>().apply {
                        // The range end is evaluated once, so the pair count is read before any
                        // key or value, and a count of 0 yields an empty map.
                        for (j in 0 until parcel.readInt()) {
                            // The key is read before the value, matching the order of the
                            // writeString calls in writeToParcel.
                            put(parcel.readString(), parcel.readString())
                        }
                    })
                }
            }
        } else {
            null
        } },
        parcel.readInt().let { if (it != 0) TextWithColors.CREATOR.createFromParcel(parcel) else null },
        parcel.readInt().let { if (it != 0) TextWithColors.CREATOR.createFromParcel(parcel) else null },
        parcel.readInt().let { if (it != 0) TextWithColors.CREATOR.createFromParcel(parcel) else null },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it != 0) Overlay.CREATOR.createFromParcel(parcel) else null },
        parcel.readInt().let { if (it != 0) {
            // A count is followed by that many TextWithColors records, each read in turn by its
            // own CREATOR, which must consume exactly what its writeToParcel wrote or every later
            // field misaligns.
            val size = parcel.readInt()
            ArrayList<TextWithColors>(size).apply {
                for (j in 0 until size) {
                    add(TextWithColors.CREATOR.createFromParcel(parcel))
                }
            }
        } else {
            null
        } },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it != 0) {
            // Same list layout as subtitles, with each element handed to Plan's CREATOR.
            val size = parcel.readInt()
            ArrayList<Plan>(size).apply {
                for (j in 0 until size) {
                    add(Plan.CREATOR.createFromParcel(parcel))
                }
            }
        } else {
            null
        } }
    )

    /**
     * Mirrors the Parcel constructor field for field; a null list or object writes only its 0
     * marker and nothing else.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(audience?.let { 1 } ?: 0)
        audience?.let {
            parcel.writeInt(it.size)
            for (i in it) {
                // Each map's entry count comes before its key and value strings, so the reader
                // knows how many pairs to pull.
                parcel.writeInt(i.size)
                for (j in i) {
                    parcel.writeString(j.key)
                    parcel.writeString(j.value)
                }
            }
        }
        parcel.writeInt(topCaption?.let { 1 } ?: 0)
        topCaption?.writeToParcel(parcel, 0)
        parcel.writeInt(title?.let { 1 } ?: 0)
        title?.writeToParcel(parcel, 0)
        parcel.writeInt(description?.let { 1 } ?: 0)
        description?.writeToParcel(parcel, 0)
        // Strings carry no presence int because Parcel's writeString and readString encode null
        // themselves.
        parcel.writeString(backgroundImage)
        parcel.writeString(backgroundColor)
        parcel.writeInt(overlay?.let { 1 } ?: 0)
        overlay?.writeToParcel(parcel, 0)
        parcel.writeInt(subtitles?.let { 1 } ?: 0)
        subtitles?.let {
            parcel.writeInt(it.size)
            for (i in it) {
                i.writeToParcel(parcel, 0)
            }
        }
        parcel.writeString(finePrintText)
        parcel.writeString(modalCta)
        parcel.writeString(modalTitle)
        parcel.writeInt(plans?.let { 1 } ?: 0)
        plans?.let {
            parcel.writeInt(it.size)
            for (i in it) {
                i.writeToParcel(parcel, 0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Uses the same presence-marker scheme for its two texts and its Social, so its record sits
     * inline in ViewData's stream at the overlay position.
     */
    data class Overlay(
        var title: TextWithColors? = null,
        var description: TextWithColors? = null,
        var social: Social? = null
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readInt().let { if (it != 0) TextWithColors.CREATOR.createFromParcel(parcel) else null },
            parcel.readInt().let { if (it != 0) TextWithColors.CREATOR.createFromParcel(parcel) else null },
            parcel.readInt().let { if (it != 0) Social.CREATOR.createFromParcel(parcel) else null }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(title?.let { 1 } ?: 0)
            title?.writeToParcel(parcel, 0)
            parcel.writeInt(description?.let { 1 } ?: 0)
            description?.writeToParcel(parcel, 0)
            parcel.writeInt(social?.let { 1 } ?: 0)
            social?.writeToParcel(parcel, 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Overlay> {
            override fun createFromParcel(parcel: Parcel): Overlay {
                return Overlay(parcel)
            }

            override fun newArray(size: Int): Array<Overlay?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Social(
        var viewType: String? = null,
        var image: String? = null,
        var title: TextWithColors? = null
    ) : Parcelable {
        /**
         * Two plain strings, then a marker-guarded title, in the same order that writeToParcel
         * writes them.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().let { if (it != 0) TextWithColors.CREATOR.createFromParcel(parcel) else null }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(viewType)
            parcel.writeString(image)
            parcel.writeInt(title?.let { 1 } ?: 0)
            title?.writeToParcel(parcel, 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Social> {
            override fun createFromParcel(parcel: Parcel): Social {
                return Social(parcel)
            }

            override fun newArray(size: Int): Array<Social?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Lets Parcel and Bundle APIs rebuild ViewData through the Parcel constructor; newArray
     * supplies the typed array those APIs ask for.
     */
    companion object CREATOR : Parcelable.Creator<ViewData> {
        override fun createFromParcel(parcel: Parcel): ViewData {
            return ViewData(parcel)
        }

        override fun newArray(size: Int): Array<ViewData?> {
            return arrayOfNulls(size)
        }
    }
}
