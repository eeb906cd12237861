/*
 * Holds the action attached to a challenge card: a type string plus challenge and bucket
 * identifiers, all optional. It round-trips through an Android Parcel as three strings in field
 * order.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class ChallengeCardAction(
    var type: String? = null,
    var challengeId: String? = null,
    var bucketId: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads type, challengeId and bucketId in the same order writeToParcel writes them. Null
     * values come back as null because readString carries them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(challengeId)
        parcel.writeString(bucketId)
    }

    companion object CREATOR : Parcelable.Creator<ChallengeCardAction> {
        override fun createFromParcel(parcel: Parcel): ChallengeCardAction {
            return ChallengeCardAction(parcel)
        }

        override fun newArray(size: Int): Array<ChallengeCardAction?> {
            return arrayOfNulls(size)
        }
    }


}
