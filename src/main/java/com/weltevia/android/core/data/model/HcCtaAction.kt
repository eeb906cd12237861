/*
 * Describes an action with a type, optional ids, an optional time and optional workout figures,
 * and flattens it into a Parcel for Android. writeToParcel and Creator.createFromParcel must
 * handle the fields in the same order, and each nullable double carries a 0 or 1 flag ahead of its
 * value. The companion exposes CREATOR and getType, which maps a raw string onto Type and falls
 * back to UNKNOWN.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class HcCtaAction(
    val type: Type,
    val queryString: String?,
    val activityTypeId: String?,
    val attributionType: String?,
    val attributionId: String?,
    val activityId: String?,
    val workoutId: String?,
    val challengeId: String?,
    val activityTime: DateTime? = null,
    val workoutType: String? = null,
    val duration: Double? = null,
    val calories: Double? = null,
    val distance: Double? = null,
    val planItemId: String? = null,
    val programId: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum is written by constant name, not by its value string; createFromParcel reverses
        // this with valueOf, which throws on a name it does not know.
        parcel.writeString(type.name)
        parcel.writeString(queryString)
        parcel.writeString(activityTypeId)
        parcel.writeString(attributionType)
        parcel.writeString(attributionId)
        parcel.writeString(activityId)
        parcel.writeString(workoutId)
        parcel.writeString(challengeId)
        // DateTime is written as a Serializable and cast back on read, so a null time stays null.
        parcel.writeSerializable(activityTime)
        parcel.writeString(workoutType)
        // Each nullable double is preceded by 1 when present or 0 when null; for example, a
        // duration of 12.5 writes 1 then 12.5, while null writes only 0.
        duration?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)

        calories?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)

        distance?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)

        parcel.writeString(planItemId)
        parcel.writeString(programId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<HcCtaAction> {
        /**
         * Reads in exactly the order writeToParcel writes; a flag of 0 yields null without
         * consuming a double.
         */
        override fun createFromParcel(parcel: Parcel): HcCtaAction {
            return HcCtaAction(
                Type.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as DateTime?,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<HcCtaAction?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Keys are each constant's value string, so lookups use text such as logUserActivity
         * rather than enum names.
         */
        private val typeMap = Type.values().associateBy(Type::value)

        @JvmField
        val CREATOR: Parcelable.Creator<HcCtaAction> = Creator()

        /**
         * Any string not in typeMap, including one that differs only in case, gives UNKNOWN
         * instead of throwing.
         */
        fun getType(type: String): Type {
            return typeMap[type] ?: Type.UNKNOWN
        }
    }

    enum class Type(val value: String) {
        /**
         * Each SerializedName matches its value string, so Gson reads and writes the same text
         * that getType and toString use.
         */
        @SerializedName("unknown")
        UNKNOWN("unknown"),
        @SerializedName("logUserActivity")
        LOG_USER_ACTIVITY("logUserActivity"),
        @SerializedName("nonWelteviaWorkout")
        NON_WELTEVIA_WORKOUT("nonWelteviaWorkout"),
        @SerializedName("dhcRecommendations")
        HC_RECOMMENDATIONS("dhcRecommendations"),
        @SerializedName("deleteExternalWorkout")
        DELETE_EXTERNAL_WORKOUT("deleteExternalWorkout"),
        @SerializedName("editExternalWorkout")
        EDIT_EXTERNAL_WORKOUT("editExternalWorkout"),
        @SerializedName("goldStreakShare")
        GOLDEN_STREAK("goldStreakShare"),
        @SerializedName("workoutDetails")
        WORKOUT_DETAILS("workoutDetails"),
        @SerializedName("groupChallengeDetails")
        GROUP_CHALLENGE_DETAILS("groupChallengeDetails"),
        @SerializedName("viewProgramWorkouts")
        VIEW_PROGRAM_WORKOUTS("viewProgramWorkouts"),
        @SerializedName("programV2")
        PROGRAM_V2("programV2"),
        @SerializedName("planItemDetails")
        PLAN_ITEM_DETAILS("planItemDetails");

        override fun toString(): String {
            return value
        }
    }
}
