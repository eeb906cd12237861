/*
 * Moves a screen configuration through an Android Parcel: styling strings, a list of plans, a
 * selected-state object, a header and an optional footer. Each writeToParcel writes fields in a
 * fixed order, and the matching CREATOR reads them back in exactly that order, so the two must
 * always change together. Nullable objects and lists are preceded by an int flag, 1 or 0. Modular
 * delegates to Plan, and Plan delegates to Cta.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class Modular(
    var backgroundImage: String? = null,
    var backgroundGradientImage: String? = null,
    var closeButtonColor: String? = null,
    var cellLayoutType: String? = null,
    var cellInteractionType: String? = null,
    var plans: List<Plan>,
    var cellSelectedState: CellSelectedState,
    var header: Header,
    var footerText: TextWithColor? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * readString restores null by itself, so the five strings need no flag, and the non-null plans
     * list carries only its size.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(backgroundImage)
        dest.writeString(backgroundGradientImage)
        dest.writeString(closeButtonColor)
        dest.writeString(cellLayoutType)
        dest.writeString(cellInteractionType)
        // An empty list writes just 0, and no plan data follows it.
        dest.writeInt(plans.size)
        plans.forEach { it.writeToParcel(dest, 0) }
        // The selected state and header are non-null, so they have no flag and are always read.
        cellSelectedState.writeToParcel(dest, 0)
        header.writeToParcel(dest, 0)
        // A present footer writes 1 followed by its fields; null writes only 0, which the reader
        // turns back into null.
        footerText?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<Modular> {

        /**
         * Kotlin evaluates these arguments left to right, which keeps each read lined up with the
         * matching write.
         */
        override fun createFromParcel(source: Parcel): Modular =
            Modular(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt().takeIf { it != 0 }?.let {
                    // A count of 0 skips this block, and the elvis supplies an empty list, so
                    // plans is never null after reading.
                    val list = mutableListOf<Plan>()
                    repeat(it) {
                        list.add(Plan.CREATOR.createFromParcel(source))
                    }
                    list
                } ?: mutableListOf(),
                CellSelectedState.CREATOR.createFromParcel(source),
                parcelableCreator<Header>().createFromParcel(source),
                source.readInt().takeIf { it != 0 }?.let { TextWithColor.CREATOR.createFromParcel(source) }
            )

        override fun newArray(size: Int): Array<Modular?> =
            arrayOfNulls(size)
    }

    data class Plan(
        var isSelected: Boolean = false,
        var backgroundColor: String? = null,
        var backgroundOpacity: Float? = null,
        var borderColor: String? = null,
        var productId: String,
        var cta: Cta,
        var title: TextWithColor? = null,
        var priceLabel: TextWithColor? = null,
        var topCaption: TextWithColor? = null,
        var subtitles: List<TextWithColor>? = null
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The reader treats any non-zero int as true.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isSelected) 1 else 0)
            dest.writeString(backgroundColor)
            // The flag keeps null apart from a real value: 0.5f is written as 1 followed by 0.5f,
            // while null is written as 0 alone.
            backgroundOpacity?.let {
                dest.writeInt(1)
                dest.writeFloat(it)
            } ?: dest.writeInt(0)
            dest.writeString(borderColor)
            // productId is non-null here, so the reader's !! at this position holds for parcels
            // written by this method.
            dest.writeString(productId)
            cta.writeToParcel(dest, 0)
            title?.let {
                dest.writeInt(1)
                it.writeToParcel(dest, 0)
            } ?: dest.writeInt(0)
            priceLabel?.let {
                dest.writeInt(1)
                it.writeToParcel(dest, 0)
            } ?: dest.writeInt(0)
            topCaption?.let {
                dest.writeInt(1)
                it.writeToParcel(dest, 0)
            } ?: dest.writeInt(0)
            // An empty list writes 1 and then 0 and reads back as an empty list, while null writes
            // a single 0 and reads back as null.
            subtitles?.let { subs ->
                dest.writeInt(1)
                dest.writeInt(subs.size)
                subs.forEach {
                    it.writeToParcel(dest, 0)
                }
            } ?: dest.writeInt(0)
        }

        companion object CREATOR : Parcelable.Creator<Plan> {

            override fun createFromParcel(source: Parcel): Plan =
                Plan(
                    source.readInt() != 0,
                    source.readString(),
                    source.readInt().takeIf { it != 0 }?.let { source.readFloat() },
                    source.readString(),
                    source.readString()!!,
                    Cta.CREATOR.createFromParcel(source),
                    source.readInt().takeIf { it != 0 }?.let { TextWithColor.CREATOR.createFromParcel(source) },
                    source.readInt().takeIf { it != 0 }?.let { TextWithColor.CREATOR.createFromParcel(source) },
                    source.readInt().takeIf { it != 0 }?.let { TextWithColor.CREATOR.createFromParcel(source) },
                    // presence flag, then the element count
                    source.readInt().takeIf { it != 0 }?.let {
                        // Skipping this size read would shift every later read.
                        val size = source.readInt()
                        val list = mutableListOf<TextWithColor>()
                        repeat(size) {
                            list.add(TextWithColor.CREATOR.createFromParcel(source))
                        }
                        list
                    }
                )

            override fun newArray(size: Int): Array<Plan?> =
                arrayOfNulls(size)
        }

        data class Cta(
            var title: String? = null,
            var textColor: String? = null,
            var backgroundColor: String? = null
        ) : Parcelable {

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Only nullable strings are written here, so no presence flags are needed.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(title)
                dest.writeString(textColor)
                dest.writeString(backgroundColor)
            }

            companion object CREATOR : Parcelable.Creator<Cta> {

                override fun createFromParcel(source: Parcel): Cta =
                    Cta(
                        source.readString(),
                        source.readString(),
                        source.readString()
                    )

                override fun newArray(size: Int): Array<Cta?> =
                    arrayOfNulls(size)
            }
        }
    }
}
