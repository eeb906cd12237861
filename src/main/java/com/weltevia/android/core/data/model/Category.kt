/*
 * Models a content category that can be passed between Android components as a Parcel. It holds
 * display strings, optional filter flags and images, child items of mixed WelteviaItem subtypes
 * and an optional parent category. writeToParcel and the nested Creator share one field order, and
 * each nullable object is guarded by a 1/0 int marker.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.weltevia.android.core.util.Strings

class Category(
        var id: String? = null,
        var name: String? = null,
        var showHeader: Boolean = false,
        var hasSubCategories: Boolean = false,
        var link: String? = null,
        var linkText: String? = null,
        var headerTitle: String? = null,
        var headerTopCaption: String? = null,
        var headerSubtitle: String? = null,
        var showFilters: ClsFilters? = null,
        var images: Images? = null,
        var children: List<WelteviaItem>? = null,
        var showClassType: Boolean = false,
        var created: String? = null,
        var parentCategory: Category? = null,
        var position: Int = -1,
        var getAvailableContent: Boolean = false) : WelteviaItem() {

    /**
     * Returns the background image URL, or null when there are no images or Strings.notEmpty
     * rejects the value, so callers only need a null check.
     */
    fun backUrl(): String? {
        return if (images != null && Strings.notEmpty(images!!.background)) images!!.background else null
    }

    /**
     * Applies the same rule as backUrl to the icon.
     */
    fun iconUrl(): String? {
        return if (images != null && Strings.notEmpty(images!!.icon)) images!!.icon else null
    }

    /**
     * True only when showFilters exists and at least one of its duration, resistance, speed or
     * incline flags is set. For example, speed set alone makes isEmpty false, so the button is
     * shown.
     */
    fun showFilterButton(): Boolean {
        // && binds tighter than ||, so this reads as: null, or all four flags false.
        val isEmpty = (showFilters == null || !showFilters!!.duration && !showFilters!!.resistance && !showFilters!!.speed && !showFilters!!.incline)
        return !isEmpty
    }

    /**
     * Booleans go out as 1/0 ints, and each nullable object is preceded by a presence marker.
     * Creator.createFromParcel must read in exactly this order, so any new field needs a matching
     * read at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(if (showHeader) 1 else 0)
        parcel.writeInt(if (hasSubCategories) 1 else 0)
        parcel.writeString(link)
        parcel.writeString(linkText)
        parcel.writeString(headerTitle)
        parcel.writeString(headerTopCaption)
        parcel.writeString(headerSubtitle)
        if (showFilters != null) {
            parcel.writeInt(1)
            showFilters!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (images != null) {
            parcel.writeInt(1)
            images!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // The layout is marker, count, then items. An empty list writes 1 then 0 and reads back as
        // an empty list, not null.
        if (children != null) {
            parcel.writeInt(1)
            parcel.writeInt(children!!.size)
            for (item in children!!) {
                // writeParcelable records each child's class, so mixed WelteviaItem subtypes come
                // back as their own types.
                parcel.writeParcelable(item, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (showClassType) 1 else 0)
        parcel.writeString(created)
        // The parent is written in full through its own writeToParcel, including its children and
        // its own parent, and is read back with Category.CREATOR.
        if (parentCategory != null) {
            parcel.writeInt(1)
            parentCategory!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(position)
        parcel.writeInt(if (getAvailableContent) 1 else 0)
    }

    class Creator : Parcelable.Creator<Category> {
        override fun createFromParcel(`in`: Parcel): Category {
            val id = `in`.readString()
            val name = `in`.readString()
            val showHeader = `in`.readInt() != 0
            val hasSubCategories = `in`.readInt() != 0
            val link = `in`.readString()
            val linkText = `in`.readString()
            val headerTitle = `in`.readString()
            val headerTopCaption = `in`.readString()
            val headerSubtitle = `in`.readString()
            var showFilters: ClsFilters? = null
            if (`in`.readInt() != 0) showFilters = ClsFilters.CREATOR.createFromParcel(`in`)

            val images = if (`in`.readInt() != 0) Images.CREATOR.createFromParcel(`in`) else null
            var childrenList: ArrayList<WelteviaItem>? = null
            if (`in`.readInt() != 0) {
                var childrenSize = `in`.readInt()
                childrenList = ArrayList<WelteviaItem>(childrenSize)
                // Counts down from the stored size, so a size of 0 skips the loop.
                while (childrenSize != 0) {
                    // Category's class loader resolves the class name that writeParcelable stored
                    // for each child.
                    val item = `in`.readParcelable<WelteviaItem>(Category::class.java.classLoader)
                    childrenList!!.add(item)
                    childrenSize--
                }
            }
            val showClassType = `in`.readInt() != 0
            val created = `in`.readString()
            var parentCategory: Category? = null
            if (`in`.readInt() != 0) parentCategory = Category.CREATOR.createFromParcel(`in`)
            val position = `in`.readInt()
            val getAvailableContent = `in`.readInt() != 0

            return Category(
                    id,
                    name,
                    showHeader,
                    hasSubCategories,
                    link,
                    linkText,
                    headerTitle,
                    headerTopCaption,
                    headerSubtitle,
                    showFilters,
                    images,
                    childrenList,
                    showClassType,
                    created,
                    parentCategory,
                    position,
                    getAvailableContent)
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Category> = Creator()
    }
}
