/*
 * Holds the display settings for a timed screen with selectable plans and turns them into an
 * Android Parcel and back. Each class pairs a Parcel constructor with a writeToParcel that must
 * handle the same fields in the same order. Nested objects are written inline through their own
 * writeToParcel and read back through their CREATOR. Nullable objects use
 * writeTypedObject/readTypedObject, which add a presence flag, and nullable lists and floats use
 * an explicit 1/0 int. Non-null nested objects are written with no flag, so the reader assumes
 * they are always there.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Root model; header, timer, cellSelectedState and plans are required, and every other field may
 * be null and stays null after a parcel round trip.
 */
data class ModularTimed(
    var experiments: List<TimerExperiment>? = null,
    var audiences: List<String>? = null,
    var backgroundColor: String? = null,
    var header: Header,
    var timer: Timer,
    var cellSelectedState: CellSelectedState,
    var cellLayoutType: String? = null,
    var cellInteractionType: String? = null,
    var plans: List<TimerPlan>,
    var footerText: TextWithColor? = null,
    var introductoryPricingFinePrint: String? = null
) : Parcelable {
    /**
     * One plan cell; productId and cta are required, and the text parts and strikethroughPlan are
     * optional.
     */
    data class TimerPlan(
        var isSelected: Boolean = false,
        var backgroundColor: String? = null,
        var borderColor: String? = null,
        var productId: String,
        var fallbackProductId: String? = null,
        var cta: Cta,
        var title: TextWithColor? = null,
        var priceLabel: TextWithColor? = null,
        var topCaption: TextWithColor? = null,
        var strikethroughPlan: StrikethroughPlan? = null
    ) : Parcelable {
        data class Cta(
            var title: String? = null,
            var textColor: String? = null,
            var backgroundColor: String? = null
        ) : Parcelable {
            /**
             * Reads the three strings in the order writeToParcel wrote them; a null string comes
             * back as null.
             */
            constructor(source: Parcel) : this(
                source.readString(),
                source.readString(),
                source.readString()
            )

            override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                writeString(title)
                writeString(textColor)
                writeString(backgroundColor)
            }

            /**
             * Returns 0 because no file descriptors are parcelled; the same holds for each
             * describeContents here.
             */
            override fun describeContents() = 0

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Cta> = object : Parcelable.Creator<Cta> {
                    override fun createFromParcel(source: Parcel): Cta = Cta(source)
                    override fun newArray(size: Int): Array<Cta?> = arrayOfNulls(size)
                }
            }
        }

        data class StrikethroughPlan(
            var productId: String? = null,
            var text: String? = null,
            var textColor: String? = null,
            var strikethroughColor: String? = null
        ) : Parcelable {
            constructor(source: Parcel) : this(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            )

            override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                writeString(productId)
                writeString(text)
                writeString(textColor)
                writeString(strikethroughColor)
            }

            override fun describeContents() = 0

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<StrikethroughPlan> = object : Parcelable.Creator<StrikethroughPlan> {
                    override fun createFromParcel(source: Parcel): StrikethroughPlan = StrikethroughPlan(source)
                    override fun newArray(size: Int): Array<StrikethroughPlan?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * Mirrors writeToParcel step by step; a shift in order here would feed each later field
         * the wrong bytes.
         */
        constructor(source: Parcel) : this(
            source.readInt() != 0,
            source.readString(),
            source.readString(),
            source.readString()!!,
            source.readString(),
            Cta.CREATOR.createFromParcel(source),
            source.readTypedObject(TextWithColor.CREATOR),
            source.readTypedObject(TextWithColor.CREATOR),
            source.readTypedObject(TextWithColor.CREATOR),
            source.readTypedObject(StrikethroughPlan.CREATOR)
        )

        /**
         * The Boolean goes out as an int, for example true becomes 1, and the constructor turns
         * any non-zero value back into true.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt((if (isSelected) 1 else 0))
            writeString(backgroundColor)
            writeString(borderColor)
            writeString(productId)
            writeString(fallbackProductId)
            // Cta is written with no presence flag, which is why the constructor calls Cta.CREATOR
            // directly instead of readTypedObject.
            cta.writeToParcel(this, 0)
            // writeTypedObject writes 0 for null, or 1 and then the object, and readTypedObject in
            // the constructor reads it the same way.
            writeTypedObject(title, 0)
            writeTypedObject(priceLabel, 0)
            writeTypedObject(topCaption, 0)
            writeTypedObject(strikethroughPlan, 0)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TimerPlan> = object : Parcelable.Creator<TimerPlan> {
                override fun createFromParcel(source: Parcel): TimerPlan = TimerPlan(source)
                override fun newArray(size: Int): Array<TimerPlan?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel below writes them.
     */
    constructor(source: Parcel) : this(
        // Presence flag, then the element count and the elements
        if (source.readInt() != 0) {
            val size = source.readInt()
            ArrayList<TimerExperiment>(size).apply {
                repeat(size) { add(TimerExperiment.CREATOR.createFromParcel(source)) }
            }
        } else null,
        source.createStringArrayList(),
        source.readString(),
        parcelableCreator<Header>().createFromParcel(source),
        Timer.CREATOR.createFromParcel(source),
        CellSelectedState.CREATOR.createFromParcel(source),
        source.readString(),
        source.readString(),
        source.readInt().let { size ->
            ArrayList<TimerPlan>(size).apply {
                // Reads exactly as many plans as the count written before them, so an empty list
                // round-trips as an empty list, not null.
                repeat(size) { add(TimerPlan.CREATOR.createFromParcel(source)) }
            }
        },
        source.readTypedObject(TextWithColor.CREATOR),
        source.readString()
    )

    /**
     * Layout for experiments: a flag, then the count and the elements. For two experiments it
     * writes 1, 2, then each element. For null it writes only 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The local copy lets Kotlin smart-cast the mutable property to non-null inside the if.
        val experiments = experiments
        if (experiments != null) {
            dest.writeInt(1)
            dest.writeInt(experiments.size)
            for (experiment in experiments) {
                experiment.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
        // writeStringList records a null list differently from an empty one, and
        // createStringArrayList keeps that difference on the way back.
        dest.writeStringList(audiences)
        dest.writeString(backgroundColor)
        header.writeToParcel(dest, 0)
        timer.writeToParcel(dest, 0)
        cellSelectedState.writeToParcel(dest, 0)
        dest.writeString(cellLayoutType)
        dest.writeString(cellInteractionType)
        // plans is non-null, so only the count is written with no presence flag, and the elements
        // follow right after it.
        dest.writeInt(plans.size)
        for (plan in plans) {
            plan.writeToParcel(dest, 0)
        }
        dest.writeTypedObject(footerText, 0)
        dest.writeString(introductoryPricingFinePrint)
    }

    override fun describeContents() = 0

    /**
     * Timer colours and opacities; the opacities are nullable floats, which Parcel cannot store
     * directly.
     */
    data class Timer(
        var textColor: String? = null,
        var captionTextColor: String? = null,
        var captionOpacity: Float? = null,
        var backgroundColor: String? = null,
        var backgroundOpacity: Float? = null
    ) : Parcelable {
        /**
         * Each opacity is read only when its preceding flag is non-zero, otherwise it is left
         * null.
         */
        constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            if (source.readInt() != 0) source.readFloat() else null,
            source.readString(),
            if (source.readInt() != 0) source.readFloat() else null
        )

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(textColor)
            writeString(captionTextColor)
            // Presence flag before each nullable float
            captionOpacity?.let {
                // For captionOpacity 0.5 this writes 1 and then 0.5; for null the elvis branch
                // writes only 0.
                writeInt(1)
                writeFloat(it)
            } ?: writeInt(0)
            writeString(backgroundColor)
            backgroundOpacity?.let {
                writeInt(1)
                writeFloat(it)
            } ?: writeInt(0)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Timer> = object : Parcelable.Creator<Timer> {
                override fun createFromParcel(source: Parcel): Timer = Timer(source)
                override fun newArray(size: Int): Array<Timer?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        /**
         * The entry point the framework uses to rebuild a ModularTimed; newArray returns an array
         * of nulls of the requested size.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ModularTimed> =
            object : Parcelable.Creator<ModularTimed> {
                override fun createFromParcel(source: Parcel): ModularTimed =
                    ModularTimed(source)

                override fun newArray(size: Int): Array<ModularTimed?> = arrayOfNulls(size)
            }
    }
}
