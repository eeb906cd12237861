/*
 * Holds one feed entry and moves it across Android Parcels by hand. writeToParcel writes the
 * fields in a fixed order, putting a 1 or 0 presence flag before each nullable non-string field,
 * and CREATOR.createFromParcel reads them back in exactly that order, so the two must always be
 * changed together. The companion also turns the lowercase value strings of Type into enum
 * constants.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class FeedContent(val activityId: Int?,
                       val overflow: List<Overflow?>?,
                       val tags: List<Tag>?,
                       val title: String?,
                       val type: FeedContent.Type,
                       val workout: WorkoutClass?,
                       val subtitle: String?,
                       val subtitleOverride: String?): Parcelable {

    enum class Type(val value: String) {
        EMPTY("empty"),
        WORKOUT("workout"),
        HABIT("habit"),
        GOLDEN_STREAK_SHARING("goldStreakSharing"),
        EXTERNAL_WORKOUT("externalWorkout")
    }

    companion object {
        /**
         * Keys each Type by its value string, so "goldStreakSharing" maps to
         * GOLDEN_STREAK_SHARING.
         */
        private val statusMap = Type.values().associateBy(Type::value)
        /**
         * A null or unrecognised string, such as "run", gives EMPTY instead of throwing.
         */
        fun getType(status: String?) = statusMap[status] ?: Type.EMPTY

        @JvmField
        val CREATOR = object : Parcelable.Creator<FeedContent> {
            // Reads in writeToParcel's order. Type is restored with valueOf on the enum name,
            // which throws if the name is not a constant.
            override fun createFromParcel(parcel: Parcel) = FeedContent(
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) {
                        // The size counts down to zero, and each overflow item carries its own 1
                        // or 0 flag, so null entries survive the round trip.
                        var size = parcel.readInt()
                        val list = ArrayList<Overflow?>(size)
                        while (size != 0) {
                            list.add(if (parcel.readInt() != 0) Overflow.CREATOR.createFromParcel(parcel) else null)
                            size--
                        }
                        list
                    } else null,
                    if (parcel.readInt() != 0) {
                        var size = parcel.readInt()
                        val list = ArrayList<Tag>(size)
                        while (size != 0) {
                            // Tags have no flag for each item, because the list holds only
                            // non-null elements.
                            list.add(Tag.CREATOR.createFromParcel(parcel))
                            size--
                        }
                        list
                    } else null,
                    parcel.readString(),
                    FeedContent.Type.valueOf(parcel.readString()),
                    if (parcel.readInt() != 0) parcelableCreator<WorkoutClass>().createFromParcel(parcel) else null,
                    parcel.readString(),
                    parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<FeedContent?>(size)
        }
    }

    /**
     * Each nullable field except the strings is preceded by 1 or 0. With no overflow, for example,
     * a single 0 is written and neither a size nor any items follow.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (activityId != null) {
            parcel.writeInt(1)
            parcel.writeInt(activityId)
        } else {
            parcel.writeInt(0)
        }
        if (overflow != null) {
            parcel.writeInt(1)
            parcel.writeInt(overflow.size)
            for (item in overflow) {
                if (item != null) {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
        if (tags != null) {
            parcel.writeInt(1)
            parcel.writeInt(tags.size)
            for (tag in tags) {
                tag.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(title)
        // Writes the enum name, such as "WORKOUT", not the value "workout", because the reader
        // uses valueOf.
        parcel.writeString(type.name)
        if (workout != null) {
            parcel.writeInt(1)
            workout.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(subtitle)
        parcel.writeString(subtitleOverride)
    }

    override fun describeContents(): Int {
        return 0
    }
}
