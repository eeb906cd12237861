/*
 * Describes one challenge card (position, texts, image, tag, action, overlay gradient, logging
 * map) and serialises it into an Android Parcel. writeToParcel and the Parcel constructor walk the
 * fields in the same order. Nested tag, action and gradient objects are written inline through
 * their own writeToParcel and read back through their CREATORs. Strings need no flag because
 * writeString and readString already carry null themselves.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class ChallengeCard(
    var position: Int? = null,
    var title: String? = null,
    var subtitle: String? = null,
    var image: String? = null,
    var tag: ChallengeCardTag? = null,
    var action: ChallengeCardAction? = null,
    var backgroundOverlayGradient:
            BackgroundOverlayGradient? = null,
    val loggingContext: Map<String, String>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable field is preceded by a presence flag (0 = null, otherwise present)
    constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            // A flag of 0 means null. Any other value means the next int is the position.
            if (it != 0) parcel.readInt() else null
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let {
            if (it != 0) ChallengeCardTag.CREATOR.createFromParcel(parcel) as ChallengeCardTag else null
        },
        parcel.readInt().let {
            if (it != 0) ChallengeCardAction.CREATOR.createFromParcel(parcel) else null
        },
        parcel.readInt().let {
            if (it != 0) BackgroundOverlayGradient.CREATOR.createFromParcel(parcel) else null
        },
        parcel.readInt().let {
            // The map is stored as its size followed by alternating key and value strings. For
            // example, {a=b} is written as 1, 1, "a", "b" (flag, size, key, value).
            if (it != 0) {
                val size = parcel.readInt()
                // LinkedHashMap keeps the entries in the order they were written, and the size
                // sets the initial capacity.
                val loggingContext = LinkedHashMap<String, String>(size)
                for (pos in 0 until size) {
                    // The !! calls require non-null keys and values. A null string at either
                    // position throws while reading.
                    loggingContext[parcel.readString()!!] = parcel.readString()!!
                }
                loggingContext
            } else {
                null
            }
        }
    ) {}

    /**
     * Any change to the order or number of writes here must be mirrored in the Parcel constructor,
     * or every later field is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (position == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The !! is safe here because the null check above has just run. The nested writes
            // below rely on the same check.
            parcel.writeInt(position!!)
        }
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(image)

        if (tag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object's fields follow its flag directly in the same parcel, with no
            // length prefix, so the reader must consume exactly what was written.
            tag!!.writeToParcel(parcel, 0)
        }

        if (action == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            action!!.writeToParcel(parcel, 0)
        }

        if (backgroundOverlayGradient == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            backgroundOverlayGradient?.writeToParcel(parcel, 0)
        }

        if (loggingContext == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size is written before the entries so the reader knows how many key/value pairs
            // to expect.
            parcel.writeInt(loggingContext.size)
            loggingContext.forEach { (key, value) ->
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit a static CREATOR field on the class, which is
     * what Android needs to rebuild a Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<ChallengeCard> {
        override fun createFromParcel(parcel: Parcel): ChallengeCard {
            return ChallengeCard(parcel)
        }

        override fun newArray(size: Int): Array<ChallengeCard?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Both colours are required strings, written bottom first and then top.
     */
    data class BackgroundOverlayGradient(
        var bottomColor: String,
        var topColor: String
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Reads bottomColor and then topColor to match writeToParcel. A null at either position
         * throws.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(bottomColor)
            parcel.writeString(topColor)
        }

        companion object CREATOR : Parcelable.Creator<BackgroundOverlayGradient> {
            override fun createFromParcel(parcel: Parcel): BackgroundOverlayGradient {
                return BackgroundOverlayGradient(parcel)
            }

            override fun newArray(size: Int): Array<BackgroundOverlayGradient?> {
                return arrayOfNulls(size)
            }
        }
    }
}
