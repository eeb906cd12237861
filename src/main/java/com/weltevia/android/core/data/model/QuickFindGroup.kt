/*
 * Describes one quick-find group (title, key, optional type, selection mode, optional show-more
 * settings and items) and makes it Parcelable. writeToParcel and Creator mirror each other field
 * by field: strings go through writeString/readString, the boolean as 1 or 0, the nullable limit
 * as a presence flag plus a value, and the items as a count followed by each item's own parcel
 * form. Moving a field on one side without the other misaligns every later read.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class QuickFindGroup(
    val title: String,
    val type: String?,
    val key: String,
    val isMultiSelect: Boolean,
    val showMoreText: String?,
    val showMoreLimit: Int?,
    val items: List<QuickFindItem>
) : Parcelable {

    class Creator : Parcelable.Creator<QuickFindGroup> {
        override fun createFromParcel(source: Parcel): QuickFindGroup {
            val title = source.readString()
            val type = source.readString()
            val key = source.readString()
            val isMultiSelect = source.readInt() != 0
            val showMoreText = source.readString()
            // A flag of 0 means no limit was stored, so a null limit and a limit of 0 stay
            // distinct. A limit of 3 is written as 1 then 3.
            val showMoreLimit = if (source.readInt() != 0) {
                source.readInt()
            } else {
                null
            }
            val listSize = source.readInt()
            val items = mutableListOf<QuickFindItem>()
            repeat(listSize) {
                items.add(QuickFindItem.CREATOR.createFromParcel(source))
            }

            return QuickFindGroup(
                title!!,
                type,
                key!!,
                isMultiSelect,
                showMoreText,
                showMoreLimit,
                items
            )
        }

        override fun newArray(size: Int): Array<QuickFindGroup?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(type)
        dest.writeString(key)
        dest.writeInt(if (isMultiSelect) 1 else 0)
        dest.writeString(showMoreText)
        if (showMoreLimit != null) {
            dest.writeInt(1)
            dest.writeInt(showMoreLimit)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(items.size)
        items.forEach {
            it.writeToParcel(dest, 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuickFindGroup> = Creator()
    }
}
