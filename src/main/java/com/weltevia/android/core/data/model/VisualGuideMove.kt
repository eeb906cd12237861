/*
 * Holds one visual-guide move and turns it into an Android Parcel and back. Nullable Int and
 * object fields are written as a 1/0 presence flag followed by the value. Booleans are written as
 * 1 or 0, and strings are written directly. The Parcel constructor must read fields in exactly the
 * order writeToParcel writes them, and CREATOR is how Android rebuilds instances.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class VisualGuideMove(
        val alias: String? = null,
        val assets: Assets? = null,
        val id: Int?,
        val name: String? = null,
        val thumbUrl: String? = null,
        var timestamp: Int?,
        val hasVideo: Boolean = false,
        var fullscreen: Boolean = false // for the fullscreen VG mode
) : Parcelable {

    /**
     * Three optional asset strings, always written and read in the order form, muscle, video; a
     * null string is handled by Parcel's own string encoding, so no presence flag is used here.
     */
    data class Assets(val form: String?, val muscle: String?, val video: String?): Parcelable {
        constructor(source: Parcel): this(
                source.readString(),
                source.readString(),
                source.readString()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                this?.writeString(form)
                this?.writeString(muscle)
                this?.writeString(video)
            }
        }

        override fun describeContents() = 0

        companion object CREATOR: Parcelable.Creator<Assets> {
            override fun createFromParcel(source: Parcel) = Assets(source)
            override fun newArray(size: Int) = arrayOfNulls<Assets>(size)
        }
    }

    /**
     * Reads the exact sequence writeToParcel produces: alias, assets flag (then assets), id flag
     * (then id), name, thumbUrl, timestamp flag (then timestamp), hasVideo, fullscreen. For
     * example, an id of 42 arrives as ints 1 then 42, while a null id arrives as a single 0.
     */
    constructor(source: Parcel): this(
            source.readString(),
            source.readInt().let {
                if (it == 0)
                    null
                else
                    Assets.CREATOR.createFromParcel(source)
            },
            source.readInt().let {
                if (it == 0)
                    null
                else
                    source.readInt()
            },
            source.readString(),
            source.readString(),
            source.readInt().let {
                if (it == 0)
                    null
                else
                    source.readInt()
            },
            source.readInt().let {
                // Any nonzero int reads as true, matching the 1 that writeToParcel writes for
                // true.
                if (it == 0)
                    false
                else
                    true
            },
            source.readInt().let {
                if (it == 0)
                    false
                else
                    true
            }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            this?.writeString(alias)

            assets.let {
                if (it == null) {
                    this?.writeInt(0)
                } else {
                    this?.writeInt(1)
                    // Assets writes its strings inline into this same parcel, so the reader calls
                    // Assets.CREATOR on the same parcel right after reading the 1 flag.
                    it.writeToParcel(this, 0)
                }
            }

            id.let {
                if (it == null) {
                    this?.writeInt(0)
                } else {
                    this?.writeInt(1)
                    this?.writeInt(it)
                }
            }

            this?.writeString(name)
            this?.writeString(thumbUrl)

            timestamp.let {
                if (it == null) {
                    this?.writeInt(0)
                } else {
                    this?.writeInt(1)
                    this?.writeInt(it)
                }
            }

            this?.writeInt(if (hasVideo) 1 else 0)
            this?.writeInt(if (fullscreen) 1 else 0)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR: Parcelable.Creator<VisualGuideMove> {
        override fun createFromParcel(source: Parcel) = VisualGuideMove(source)
        override fun newArray(size: Int) = arrayOfNulls<VisualGuideMove>(size)
    }
}
