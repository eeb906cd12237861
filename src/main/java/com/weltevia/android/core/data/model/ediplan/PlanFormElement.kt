/*
 * Models one node of a nested plan form tree (its kind, display text and optional plan item link)
 * for list rendering and for passing through Android parcels. writeToParcel flattens the node and
 * its children depth-first. Creator reads the fields back in exactly the same order and rebuilds
 * the children recursively through CREATOR.
 */
package com.weltevia.android.core.data.model.ediplan

import android.os.Parcel
import android.os.Parcelable

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class PlanFormElement(
    val iconUrl: String?,
    val title: String,
    val type: FormType,
    val items: List<PlanFormElement>?,
    val planItemId: String?,
    val description: String?,
    val explanation: String?,
    val image: String?
) : ViewModel, Parcelable {
    enum class FormType (val type: String) {
        LIST("list"),
        PLAN_ITEM("plan_item"),
        HABIT_LIST("habitList"),
        HABIT("habit"),
        PLAN_TEMPLATE("planTemplate")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iconUrl)
        parcel.writeString(title)
        // Writes the enum constant name rather than its type string, because the reader rebuilds
        // it with valueOf.
        parcel.writeString(type.name)
        // Presence flag, then the size and the nested elements
        items?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for(item in it)
                item.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(planItemId)
        parcel.writeString(description)
        parcel.writeString(explanation)
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlanFormElement> = PlanFormElement.Creator()
    }

    class Creator : Parcelable.Creator<PlanFormElement> {
        override fun createFromParcel(parcel: Parcel): PlanFormElement {
            return with(parcel) {
                // Arguments are read in write order. A null title or type throws a
                // NullPointerException, and an unrecognised name makes valueOf throw.
                PlanFormElement(
                    readString(),
                    readString()!!,
                    FormType.valueOf(readString()!!),
                    when {readInt() != 0 -> {
                        // A non-zero presence flag means a count follows; for example, a count of
                        // 2 means two nested elements are read next.
                        val sizeList = readInt()
                        ArrayList<PlanFormElement>(sizeList).apply {
                            repeat(sizeList) {
                                add(CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                    else -> null},
                    readString(),
                    readString(),
                    readString(),
                    readString()
                )
            }
        }

        override fun newArray(size: Int): Array<PlanFormElement?> {
            return arrayOfNulls(size)
        }
    }
}
