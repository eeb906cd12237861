/*
 * Holds a compact reference to a plan item plus the user's choices for it, and can expand into a
 * full PlanItem or travel through a Parcel. toPlanItem fetches the item through the supplied
 * lookup and overlays these fields. The parcel form is four strings, then an entry count, then
 * key/value pairs, which createFromParcel reads in that same order.
 */
package com.weltevia.android.core.data.model.ediplan

import android.os.Parcel
import android.os.Parcelable

data class PlanItemLite(val planItemId: String, val userPlanJoinPlanItemId: String?, val targetObjectId: String? = null, var userTimePreference: String?, val configuration: Map<String, String>): Parcelable
{
    fun toPlanItem(getItemById: (String) -> PlanItem): PlanItem
    {
        // The overlay is applied to the object returned by copy(), not to the one getItemById
        // returns.
        return getItemById(planItemId).copy().apply {
            selectedConfiguration = this@PlanItemLite.configuration
            this.userPlanJoinPlanItemId = this@PlanItemLite.userPlanJoinPlanItemId
            userTimePreference = this@PlanItemLite.userTimePreference
            this.targetObjectId = this@PlanItemLite.targetObjectId
        }
    }

    override fun describeContents(): Int
    {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        parcel.writeString(planItemId)
        parcel.writeString(userPlanJoinPlanItemId)
        parcel.writeString(targetObjectId)
        parcel.writeString(userTimePreference)
        // The count precedes the pairs so the reader knows how many key/value reads to make; an
        // empty map writes only 0.
        parcel.writeInt(configuration.size)
        configuration.entries.forEach {
            parcel.writeString(it.key)
            parcel.writeString(it.value)
        }
    }

    companion object CREATOR: Parcelable.Creator<PlanItemLite>
    {
        override fun createFromParcel(parcel: Parcel): PlanItemLite
        {
            val planItemId = parcel.readString()
            val userPlanJoinPlanItemId = parcel.readString()
            val targetObjectId = parcel.readString()
            val userTimePreference = parcel.readString()
            val configurationSize = parcel.readInt()

            val configuration = mutableMapOf<String, String>().apply {
                for(i in 0 until configurationSize)
                {
                    // The key is read before the value, matching writeToParcel's order.
                    this[parcel.readString()] = parcel.readString()
                }
            }

            return PlanItemLite(planItemId, userPlanJoinPlanItemId, targetObjectId, userTimePreference, configuration)
        }

        override fun newArray(size: Int): Array<PlanItemLite?>
        {
            return arrayOfNulls(size)
        }
    }

}
