/*
 * Carries an ActionType with many optional ids, query strings, counts and flags, and turns them
 * into an Android Parcel and back. writeToParcel and Creator.createFromParcel must handle the
 * fields in the same order. Nullable Int and Boolean fields are written as a presence flag
 * followed by the value. The companion holds the CREATOR field that Android looks up, a factory
 * for a default instance, and a string-to-ActionType lookup.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The data class equality and copy cover every constructor parameter. Both Boolean fields default
 * to false rather than null, so a fresh instance writes them as present.
 */
data class CtaAction(
    var type: ActionType,
    var categoryId: String? = null,
    var subCategoryId: String? = null,
    var trainerId: String? = null,
    var programId: String? = null,
    var workoutId: String? = null,
    var challengeId: String? = null,
    var bucketId: String? = null,
    var searchId: String? = null,
    var listId: String? = null,
    var activityId: String? = null,
    var statType: String? = null,
    var url: String? = null,
    var quickfindQueryString: String? = null,
    var showsBackgroundOnLoad: Boolean? = false,
    var queryString: String? = null,
    var initialTab: String? = null,
    var feedId: String? = null,
    var id: String? = null,
    var title: String? = null,
    var minDaysPerWeek: Int? = null,
    var durationInDays: Int? = null,
    var planItemId: String? = null,
    val activityTypeId: String? = null,
    val attributionType: String? = null,
    val attributionId: String? = null,
    val contentType: String? = null,
    val ids: String? = null,
    val logInitialTab: String? = null,
    var userId: String? = null,
    val streakLength: Int? = null,
    val glossaryId: String? = null,
    val viewAsEarned: Boolean? = false,
    val userProgramProgressId: String? = null,
    val teamId: String? = null,
    var promoId: String? = null,
    var screenType: String? = null
) : Parcelable {

    // Not part of equals, hashCode, toString or the parcel.
    var clickSource: String? = null

    /**
     * The no-argument form uses NONE and every default, unlike emptyItem, which uses CATEGORY.
     */
    constructor() : this(ActionType.NONE)

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The type is stored by its enum name, so createFromParcel's valueOf needs that name to
        // still match a constant of ActionType.
        parcel.writeString(type.name)
        parcel.writeString(categoryId)
        parcel.writeString(subCategoryId)
        parcel.writeString(trainerId)
        parcel.writeString(programId)
        parcel.writeString(workoutId)
        parcel.writeString(challengeId)
        parcel.writeString(bucketId)
        parcel.writeString(searchId)
        parcel.writeString(listId)
        parcel.writeString(activityId)
        parcel.writeString(statType)
        parcel.writeString(url)
        parcel.writeString(quickfindQueryString)
        // The property is copied into a local so it can be smart-cast, since a var property cannot
        // be. A value of false writes 1 then 0. A value of true writes 1 then 1. Null writes only
        // 0.
        val showsBackgroundOnLoad = this.showsBackgroundOnLoad
        if (showsBackgroundOnLoad != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (showsBackgroundOnLoad) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(queryString)
        parcel.writeString(initialTab)
        parcel.writeString(feedId)
        parcel.writeString(id)
        parcel.writeString(title)
        // The same presence scheme applies to Ints: minDaysPerWeek = 3 writes 1 then 3, and null
        // writes a single 0. The reader checks the first int before reading a second one.
        val minDaysPerWeek = this.minDaysPerWeek
        if (minDaysPerWeek != null) {
            parcel.writeInt(1)
            parcel.writeInt(minDaysPerWeek)
        } else {
            parcel.writeInt(0)
        }
        val durationInDays = this.durationInDays
        if (durationInDays != null) {
            parcel.writeInt(1)
            parcel.writeInt(durationInDays)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(planItemId)
        parcel.writeString(activityTypeId)
        parcel.writeString(attributionType)
        parcel.writeString(attributionId)
        parcel.writeString(contentType)
        parcel.writeString(ids)
        parcel.writeString(logInitialTab)
        parcel.writeString(userId)
        // The stream after this point is only aligned if every earlier flag was followed by
        // exactly the number of ints the reader expects.
        val streakLength = this.streakLength
        if (streakLength != null) {
            parcel.writeInt(1)
            parcel.writeInt(streakLength)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(glossaryId)
        // This uses the same flag-then-value encoding as showsBackgroundOnLoad.
        val viewAsEarned = this.viewAsEarned
        if (viewAsEarned != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (viewAsEarned) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(userProgramProgressId)
        parcel.writeString(teamId)
        parcel.writeString(promoId)
        // This last write must stay matched with the last constructor argument in
        // createFromParcel. Any field added here needs the same position on both sides.
        parcel.writeString(screenType)
    }

    class Creator : Parcelable.Creator<CtaAction> {
        override fun createFromParcel(parcel: Parcel): CtaAction {
            // The arguments are positional, so each read lines up with the write at the same
            // index. clickSource is never written, so the rebuilt object has it as null.
            return CtaAction(
                ActionType.valueOf(parcel.readString()),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of nulls of the requested size, which Android fills as it reads.
         */
        override fun newArray(size: Int): Array<CtaAction?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * The JvmField annotation exposes CREATOR as a static field, which is where the Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CtaAction> = Creator()

        /**
         * Each access builds a new instance, so callers never share or mutate a common default.
         */
        val emptyItem: CtaAction
            get() = CtaAction(ActionType.CATEGORY)

        /**
         * Only delegates to ActionType.getType.
         */
        fun getType(type: String): ActionType{
            return ActionType.getType(type)
        }
    }
}
