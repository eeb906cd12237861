/*
 * Holds the data for one statistics card and converts it into an Android Parcel and back.
 * writeToParcel and Creator.createFromParcel must handle the fields in exactly the same order.
 * Before every nullable field except weekdays, an int flag is written: 1 when the value is present
 * and 0 when it is null, so the reader knows whether a value follows. CREATOR in the companion
 * object is the entry point the Parcelable framework uses to rebuild instances.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The last two counts have no default values, so every caller must pass them, even if only as
 * null.
 */
data class StatCard constructor(val viewType: ViewType,
                                val title: String,
                                val action: CtaAction? = null,
                                val nudge: CardNudge? = null,
                                val weekdays: List<String>? = null,
                                val dates: List<WelteviaDate>? = null,
                                val leftContainer: Container? = null,
                                val rightContainer: Container? = null,
                                val decimalPlaces: Int? = null,
                                val todayHighlight: Highlight? = null,
                                val consecutiveWeeksWorkedOut: Int?,
                                val workoutsFinishedThisWeek: Int?) : Parcelable {
    /**
     * Returning 0 declares that no special contents, such as file descriptors, are included.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here defines the format. If a field is added, removed or reordered,
     * createFromParcel must change in step, or every later read will pick up the wrong values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(viewType.name)
        parcel.writeString(title)
        if (action != null) {
            parcel.writeInt(1)
            // Nested parcelables are written inline with flags 0, so their own creators read them
            // back from this same position.
            action.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (nudge != null) {
            parcel.writeInt(1)
            nudge.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // writeStringList handles null itself, so weekdays gets no presence flag;
        // createStringArrayList on the read side restores it.
        parcel.writeStringList(weekdays)
        if (dates != null) {
            parcel.writeInt(1)
            // The size follows the flag so the reader knows how many records to read. For example,
            // three dates are written as 1, 3, and then three date records.
            parcel.writeInt(dates.size)
            for (date in dates) {
                date.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (leftContainer != null) {
            parcel.writeInt(1)
            leftContainer.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (rightContainer != null) {
            parcel.writeInt(1)
            rightContainer.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (decimalPlaces != null) {
            parcel.writeInt(1)
            parcel.writeInt(decimalPlaces)
        } else {
            parcel.writeInt(0)
        }
        if (todayHighlight != null) {
            parcel.writeInt(1)
            todayHighlight.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (consecutiveWeeksWorkedOut != null) {
            parcel.writeInt(1)
            parcel.writeInt(consecutiveWeeksWorkedOut)
        } else {
            parcel.writeInt(0)
        }
        if (workoutsFinishedThisWeek != null) {
            parcel.writeInt(1)
            parcel.writeInt(workoutsFinishedThisWeek)
        } else {
            parcel.writeInt(0)
        }
    }

    class Creator: Parcelable.Creator<StatCard> {
        override fun createFromParcel(parcel: Parcel): StatCard {
            // valueOf throws if the stored name matches no ViewType constant.
            val viewType = ViewType.valueOf(parcel.readString())
            val title = parcel.readString()
            val action = if (parcel.readInt() != 0) CtaAction.CREATOR.createFromParcel(parcel) else null
            val cardNudge = if (parcel.readInt() != 0) CardNudge.CREATOR.createFromParcel(parcel) else null
            val weekdays = parcel.createStringArrayList()
            var dates: ArrayList<WelteviaDate>? = null
            if (parcel.readInt() != 0) {
                val datesSize = parcel.readInt()
                dates = ArrayList(datesSize)
                // This loop counts down from the written size. A size of 0 yields an empty list,
                // not null; null comes only from a 0 flag.
                var i = datesSize
                while (i != 0) {
                    dates.add(parcelableCreator<WelteviaDate>().createFromParcel(parcel))
                    i--
                }
            }
            val leftDetails = if (parcel.readInt() != 0) Container.CREATOR.createFromParcel(parcel) else null
            val rightDetails = if (parcel.readInt() != 0) Container.CREATOR.createFromParcel(parcel) else null
            // A 0 flag gives null without reading a value, matching the write side, which wrote
            // nothing after that flag.
            val decimalPlaces = if (parcel.readInt() != 0) parcel.readInt() else null
            val todayHighlight = if (parcel.readInt() != 0) Highlight.CREATOR.createFromParcel(parcel) else null
            val consecutiveWeeksWorkedOut = if (parcel.readInt() != 0) parcel.readInt() else null
            val workoutsFinishedThisWeek = if (parcel.readInt() != 0) parcel.readInt() else null
            return StatCard(viewType, title, action, cardNudge, weekdays, dates, leftDetails,
                    rightDetails, decimalPlaces, todayHighlight, consecutiveWeeksWorkedOut, workoutsFinishedThisWeek)
        }

        /**
         * Gives the framework an array to fill; every entry starts as null.
         */
        override fun newArray(size: Int): Array<StatCard?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StatCard> = Creator()
    }
}
