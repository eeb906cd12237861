/*
 * Models one plan entry so that it can be passed between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same order.
 * Nested Parcelable fields and previousStatus are each preceded by an int presence flag. Plain
 * strings rely on writeString, which stores null by itself. Enums travel by their constant name,
 * while getStatus and getType turn lowercase wire values into enums and fall back to defaults.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * previousStatus is the only var, so it can be set after construction, while sanitize in
 * PlanItemRaw leaves it null.
 */
data class PlanItem(
    val type: Type,
    val itemType: String,
    val status: Status,
    val image: String?,
    val title: String,
    val description: String?,
    val explanation: String?,
    val content: FeedContent?,
    val primaryCta: Cta?,
    val secondaryCta: Cta?,
    var previousStatus: Status?,
    val overlay: Overlay?,
    val subtitle: String?,
    val sortKey: String?,
    val backgroundColor: String?,
    val attributionType: String?,
    val attributionId: String?,
    val action: HcCtaAction?,
    val overflow: List<Overflow?>?
) : Parcelable {

    /**
     * value holds the lowercase wire string that getStatus looks up, while parcels carry the
     * constant name.
     */
    enum class Status(val value: String) {
        EMPTY("empty"),
        GOLD_STAR("goldStar"),
        CHECK("check")
    }

    enum class Type(val value: String) {
        WORKOUT("workout"),
        HABIT("habit"),
        EXTERNAL_WORKOUT("externalWorkout"),
        GOLDEN_STREAK_SHARING("goldStreakSharing")
    }

    override fun describeContents(): Int = 0

    /**
     * The write order here is the read order in createFromParcel, so adding, removing or moving a
     * field on only one side shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The name (for example "GOLD_STAR") is written rather than value ("goldStar") because the
        // reader calls valueOf, which matches names only.
        parcel.writeString(type.name)
        parcel.writeString(itemType)
        parcel.writeString(status.name)
        parcel.writeString(image)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(explanation)

        // A 1 is followed by the object's own data, and a 0 stands alone. The reader treats any
        // nonzero int as present.
        content?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }

        primaryCta?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }

        secondaryCta?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }

        // A present previousStatus is written as flag 1 followed by its enum name.
        previousStatus?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: run {
            parcel.writeInt(0)
        }

        overlay?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }

        parcel.writeString(subtitle)
        parcel.writeString(sortKey)
        parcel.writeString(backgroundColor)
        parcel.writeString(attributionType)
        parcel.writeString(attributionId)

        action?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }

        // The layout is a list flag, then the size, then a flag per element, so null entries keep
        // their positions. For example, [a, null] writes 1, 2, 1, a's data, 0.
        overflow?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { item ->
                if (item != null) {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } ?: run {
            parcel.writeInt(0)
        }
    }


    companion object {

        /**
         * Both maps are keyed by wire value, so "goldStar" maps to GOLD_STAR.
         */
        private val statusMap: Map<String, Status> = Status.values().associateBy(Status::value)
        private val typeMap: Map<String, Type> = Type.values().associateBy(Type::value)

        @JvmField
        val CREATOR : Parcelable.Creator<PlanItem> = object : Parcelable.Creator<PlanItem> {
            override fun createFromParcel(parcel: Parcel): PlanItem {
                // The !! reads on type, itemType, status and title throw if the parcel holds null
                // there. valueOf also throws on a name that is not a constant.
                return PlanItem(
                    type = Type.valueOf(parcel.readString()!!),
                    itemType = parcel.readString()!!,
                    status = Status.valueOf(parcel.readString()!!),
                    image = parcel.readString(),
                    title = parcel.readString()!!,
                    description = parcel.readString(),
                    explanation = parcel.readString(),
                    content = if (parcel.readInt() != 0) FeedContent.CREATOR.createFromParcel(parcel) else null,
                    primaryCta = if (parcel.readInt() != 0) Cta.CREATOR.createFromParcel(parcel) else null,
                    secondaryCta = if (parcel.readInt() != 0) Cta.CREATOR.createFromParcel(parcel) else null,
                    previousStatus = if (parcel.readInt() != 0) Status.valueOf(parcel.readString()!!) else null,
                    overlay = if (parcel.readInt() != 0) Overlay.CREATOR.createFromParcel(parcel) else null,
                    subtitle = parcel.readString(),
                    sortKey = parcel.readString(),
                    backgroundColor = parcel.readString(),
                    attributionType = parcel.readString(),
                    attributionId = parcel.readString(),
                    action = if (parcel.readInt() != 0) HcCtaAction.CREATOR.createFromParcel(parcel) else null,
                    overflow = if (parcel.readInt() != 0) {
                        // The list is presized to the stored count, and each slot is filled with
                        // an Overflow or with null according to its flag.
                        val size = parcel.readInt()
                        ArrayList<Overflow?>(size).apply {
                            repeat(size) {
                                if (parcel.readInt() != 0) {
                                    add(Overflow.CREATOR.createFromParcel(parcel))
                                } else {
                                    add(null)
                                }
                            }
                        }
                    } else {
                        null
                    }
                )
            }

            override fun newArray(size: Int): Array<PlanItem?> {
                return arrayOfNulls(size)
            }

        }

        /**
         * Lookup is exact, so "check" gives CHECK, while "Check" or an unknown string gives EMPTY.
         */
        fun getStatus(status: String): Status {
            return statusMap[status] ?: Status.EMPTY
        }

        /**
         * An unmatched string such as "run" falls back to WORKOUT. "externalWorkout" gives
         * EXTERNAL_WORKOUT.
         */
        fun getType(type: String): Type {
            return typeMap[type] ?: Type.WORKOUT
        }
    }
}
