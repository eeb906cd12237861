/*
 * Describes one overflow menu entry for a plan item (label, display style and the action it
 * triggers), shown in a renderer adapter and passed between components as a Parcelable.
 */
package com.weltevia.android.core.data.model.ediplan

import android.os.Parcel
import android.os.Parcelable
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class PlanItemOverflow(
    val text: String,
    val type: OverflowType,
    val action: PlanItemOverflowAction
) : ViewModel, Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them: text, then the enum name, then the
     * action's own fields. The enum lookup throws if the stored name is not a known constant.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        OverflowType.valueOf(parcel.readString()),
        PlanItemOverflowAction.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(type.name)
        // Writes the action's fields inline, with no type header, so the constructor must read
        // them back straight through PlanItemOverflowAction.CREATOR.
        action.writeToParcel(parcel, 0)
    }
    override fun describeContents(): Int = 0

    enum class OverflowType(val type: String) {
        DEFAULT("default"), DESTRUCTIVE("destructive")
    }

    companion object CREATOR : Parcelable.Creator<PlanItemOverflow> {
        override fun createFromParcel(parcel: Parcel): PlanItemOverflow {
            return PlanItemOverflow(parcel)
        }

        override fun newArray(size: Int): Array<PlanItemOverflow?> {
            return arrayOfNulls(size)
        }
    }

}
