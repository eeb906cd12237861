/*
 * Describes what an overflow entry does (move, edit or delete) and whether bulk delete is allowed,
 * stored in a Parcel as the enum name followed by a flag.
 */
package com.weltevia.android.core.data.model.ediplan

import android.os.Parcel
import android.os.Parcelable

data class PlanItemOverflowAction(
    val type: PlanItemOverflowActionType,
    var supportsBulkDelete: Boolean
) : Parcelable {

    /**
     * Parcel has no boolean read here, so any non-zero int counts as true.
     */
    constructor(parcel: Parcel) : this(
        PlanItemOverflowActionType.valueOf(parcel.readString()),
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        // Stores 1 for true and 0 for false, which the constructor reads back as readInt() != 0.
        parcel.writeInt(if (supportsBulkDelete) 1 else 0)
    }

    override fun describeContents(): Int = 0

    enum class PlanItemOverflowActionType(val type: String) {
        MOVE("move"), EDIT("edit"), DELETE("delete")
    }

    companion object CREATOR : Parcelable.Creator<PlanItemOverflowAction> {
        override fun createFromParcel(parcel: Parcel): PlanItemOverflowAction {
            return PlanItemOverflowAction(parcel)
        }

        override fun newArray(size: Int): Array<PlanItemOverflowAction?> {
            return arrayOfNulls(size)
        }
    }
}
