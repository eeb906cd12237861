/*
 * Holds the data for one badge's detail view and converts it to and from an Android Parcel.
 * writeToParcel appends the fields in a fixed order, and Creator.createFromParcel reads them back
 * in exactly that order, so the two must always change together. Each nullable nested object is
 * preceded by an int flag, where 1 means it follows and 0 means it is absent. Cta and Highlight
 * write their fields inline into the same parcel. loggingContext is written as a flag, then an
 * entry count, then key/value string pairs.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

public data class BadgeDetails constructor(
    val id: String,
    val name: String,
    val image: String,
    val subtitle: String?,
    val badgeLevelName: String?,
    val description: String?,
    val progress: BadgeProgress?,
    val cta: Cta?,
    val supportsProgressBar: Boolean,
    val loggingContext: Map<String, String>? = null
) : Parcelable {

    public data class Cta constructor(
        val text: String,
        val highlight: Highlight,
        val action: CtaAction?
    ) : Parcelable {

        public class Creator : Parcelable.Creator<Cta> {

            /**
             * Reads the text, then the two Highlight strings inline, then the presence flag for
             * action, mirroring the order in writeToParcel.
             */
            public override fun createFromParcel(p: Parcel): Cta = Cta(
                text = p.readString()!!,
                highlight = Highlight.CREATOR.createFromParcel(p),
                action =
                    when {
                        // A nonzero flag means a CtaAction was written right after it. A zero flag
                        // means the action is null and nothing more is read for it.
                        p.readInt() != 0 -> CtaAction.CREATOR.createFromParcel(p)
                        else -> null
                    }
            )

            public override fun newArray(size: Int): Array<Cta?> = arrayOfNulls(size)
        }

        public override fun describeContents(): Int = 0

        /**
         * For a Cta with a null action, the parcel receives the text, the two highlight colour
         * strings and then 0.
         */
        public override fun writeToParcel(dest: Parcel, flags: Int) {
            dest?.also {
                it.writeString(text)
                // Highlight is non-null, so it is written with no presence flag, and the reader
                // decodes it directly.
                highlight.writeToParcel(it, 0)
                when {
                    action != null -> {
                        it.writeInt(1)
                        action!!.writeToParcel(it, 0)
                    }

                    else -> it.writeInt(0)
                }
            }
        }

        public companion object {

            @JvmField
            public val CREATOR: Parcelable.Creator<Cta> = Creator()
        }
    }

    public data class Highlight constructor(
        val backgroundColor: String,
        val textColor: String
    ) : Parcelable {

        public class Creator : Parcelable.Creator<Highlight> {

            /**
             * Both colours are read with !!, so a null string at either position makes
             * unparcelling throw.
             */
            public override fun createFromParcel(p: Parcel): Highlight = Highlight(
                backgroundColor = p.readString()!!,
                textColor = p.readString()!!
            )

            public override fun newArray(size: Int): Array<Highlight?> = arrayOfNulls(size)
        }

        public override fun describeContents(): Int = 0

        /**
         * Writes backgroundColor then textColor, the order the Creator reads them.
         */
        public override fun writeToParcel(dest: Parcel, flags: Int) {
            dest?.also {
                it.writeString(backgroundColor)
                it.writeString(textColor)
            }
        }

        public companion object {

            @JvmField
            public val CREATOR: Parcelable.Creator<Highlight> = Creator()
        }
    }

    public class Creator : Parcelable.Creator<BadgeDetails> {

        @Suppress("UNCHECKED_CAST")
        public override fun createFromParcel(p: Parcel): BadgeDetails = BadgeDetails(
            id = p.readString()!!,
            name = p.readString()!!,
            image = p.readString()!!,
            subtitle = p.readString(),
            badgeLevelName = p.readString(),
            description = p.readString(),
            progress =
                when {
                    p.readInt() != 0 -> BadgeProgress.CREATOR.createFromParcel(p)
                    else -> null
                },
            cta =
                when {
                    p.readInt() != 0 -> Cta.CREATOR.createFromParcel(p)
                    else -> null
                },
            supportsProgressBar = p.readInt() != 0,
            loggingContext =
                when {
                    p.readInt() != 0 -> {
                        // Entry count followed by key/value pairs
                        var size = p.readInt()
                        // A LinkedHashMap keeps entries in the order they were written. For
                        // example, the map {"k":"v"} is parcelled as 1, 1, "k", "v" and comes back
                        // as the same single entry.
                        LinkedHashMap<String?, String?>(size).apply {
                            while (size != 0) {
                                put(p.readString(), p.readString())
                                size--
                            }
                        } as Map<String, String>
                    }
                    else -> null
                }
        )

        public override fun newArray(size: Int): Array<BadgeDetails?> = arrayOfNulls(size)
    }

    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.also {
            it.writeString(id)
            it.writeString(name)
            it.writeString(image)
            it.writeString(subtitle)
            it.writeString(badgeLevelName)
            it.writeString(description)
            when {
                progress != null -> {
                    it.writeInt(1)
                    progress!!.writeToParcel(it, 0)
                }
                else -> it.writeInt(0)
            }
            when {
                cta != null -> {
                    it.writeInt(1)
                    cta!!.writeToParcel(it, 0)
                }
                else -> it.writeInt(0)
            }
            // Parcel has no boolean write here, so the flag is stored as 1 or 0.
            it.writeInt(if (supportsProgressBar) 1 else 0)
            when {
                loggingContext != null -> {
                    it.writeInt(1)
                    // The count goes before the pairs so the reader knows how many to consume. An
                    // empty map writes 1 then 0 and reads back as an empty map, which stays
                    // distinct from null, written as a single 0.
                    it.writeInt(loggingContext!!.size)
                    loggingContext!!.entries.forEach { entry ->
                        it.writeString(entry.key)
                        it.writeString(entry.value)
                    }
                }
                else -> it.writeInt(0)
            }
        }
    }

    public companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<BadgeDetails> = Creator()
    }
}
