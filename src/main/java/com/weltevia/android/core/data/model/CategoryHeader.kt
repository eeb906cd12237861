/*
 * Models a category header item as a WelteviaItem. It carries title and caption strings, a link,
 * optional filter flags, a type string and an optional image set. writeToParcel and Creator share
 * one field order, with 1/0 markers ahead of the two optional objects.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

class CategoryHeader(
        var name: String? = null,
        var link: String? = null,
        var linkText: String? = null,
        var headerTitle: String? = null,
        var headerTopCaption: String? = null,
        var headerSubtitle: String? = null,
        var showFilters: ClsFilters? = null,
        var type: String? = null,
        var imageSet: Images? = null) : WelteviaItem() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(link)
        parcel.writeString(linkText)
        parcel.writeString(headerTitle)
        parcel.writeString(headerTopCaption)
        parcel.writeString(headerSubtitle)
        // The marker tells the reader whether a ClsFilters body follows. A 0 means the field comes
        // back null.
        if (showFilters != null) {
            parcel.writeInt(1)
            showFilters!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(type)
        if (imageSet != null) {
            parcel.writeInt(1)
            imageSet!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<CategoryHeader> {
        override fun createFromParcel(`in`: Parcel): CategoryHeader {
            // Kotlin evaluates arguments left to right, so these inline reads consume the parcel
            // in the order writeToParcel wrote it. Reordering the constructor parameters would
            // misalign every later read.
            return CategoryHeader(
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    if (`in`.readInt() != 0) ClsFilters.CREATOR.createFromParcel(`in`) else null,
                    `in`.readString(),
                    if (`in`.readInt() != 0) Images.CREATOR.createFromParcel(`in`) else null
            )
        }

        override fun newArray(size: Int): Array<CategoryHeader?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CategoryHeader> = Creator()
    }

}
