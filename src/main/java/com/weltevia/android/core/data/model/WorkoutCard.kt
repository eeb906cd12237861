/*
 * Holds the display data for one workout card and sends it across Android Parcel boundaries by
 * hand. writeToParcel and CREATOR.createFromParcel must handle fields in exactly the same order.
 * Each nullable non-string value is preceded by an int flag, 1 for present and 0 for absent.
 * cardPosition and dateTime are mutable and default to null.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

data class WorkoutCard(
    val viewType: String,
    val active: Boolean?,
    val topCaption: String?,
    val title: String,
    val subtitle: String?,
    val leftIcon: String?,
    val rightIcon: String?,
    val description: String?,
    val action: Action?,
    val topCaptionColor: String?,
    val cta: StatCardCta?,
    var cardPosition: Int? = null,
    var dateTime: DateTime? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(viewType)
        // A nullable Boolean takes two ints when set and one when null: true writes 1,1, false
        // writes 1,0, and null writes only 0.
        active?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(topCaption)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(leftIcon)
        parcel.writeString(rightIcon)
        parcel.writeString(description)
        // Action and cta are flattened inline after their flag, so the reader must consume them
        // with matching creators before reading topCaptionColor.
        action?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(topCaptionColor)
        cta?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        cardPosition?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        // dateTime uses Java serialization, which accepts null; the reader casts it back to
        // DateTime?.
        parcel.writeSerializable(dateTime)
    }

    companion object CREATOR : Parcelable.Creator<WorkoutCard> {
        override fun createFromParcel(parcel: Parcel): WorkoutCard {
            // viewType and title are required; a null string read here throws instead of building
            // a card.
            val viewType = parcel.readString()!!
            // The value int is read only when the flag is non-zero, matching the one-int form the
            // writer uses for null.
            val active = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            val topCaption = parcel.readString()
            val title = parcel.readString()!!
            val subtitle = parcel.readString()
            val leftIcon = parcel.readString()
            val rightIcon = parcel.readString()
            val description = parcel.readString()
            val action = if (parcel.readInt() != 0) parcelableCreator<Action>().createFromParcel(parcel) else null
            val topCaptionColor = parcel.readString()
            val cta = if (parcel.readInt() != 0) StatCardCta.createFromParcel(parcel) else null
            // The same flag scheme applies here, so a stored position of 0 is read back as 0 and
            // not as null.
            val cardPosition = if (parcel.readInt() != 0) parcel.readInt() else null
            val dateTime = parcel.readSerializable() as DateTime?
            return WorkoutCard(viewType, active, topCaption, title, subtitle, leftIcon, rightIcon, description, action, topCaptionColor, cta, cardPosition, dateTime)
        }

        override fun newArray(size: Int): Array<WorkoutCard?> {
            return arrayOfNulls(size)
        }
    }
}
