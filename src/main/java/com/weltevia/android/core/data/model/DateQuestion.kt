/*
 * Describes a question answered with a date, with a min, a max, a default and an optional earlier
 * answer, and carries it through an Android Parcel. toDate builds a Date from year, month and day
 * numbers, and toServerDate formats a Date as yyyy-MM-dd text. writeToParcel and createFromParcel
 * must process the fields in the same order.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

import java.text.SimpleDateFormat
import java.util.Date

data class DateQuestion(
    override val id: String,
    override val paramKey: String,
    override val text: String,
    override val note: String?,
    override val isSkippable: Boolean,
    override val nextQuestionId: String?,
    override val startQuestionnaireFlow: Boolean?,
    override val hideIfAnswered: Boolean?,
    override val headerImage: String?,
    val min: Date,
    val max: Date,
    val default: Date,
    val previouslySubmittedAnswer: Date?
) : BaseQuestion {
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    fun toDate(year: Int, month: Int, day: Int): Date {
        // The MM pattern counts months from 1, so callers pass 1 for January. SimpleDateFormat is
        // lenient by default, so month 13 rolls into the next year instead of failing.
        return dateFormat.parse("$year-$month-$day")!!
    }

    override fun hasPreviousAnswer(): Boolean {
        return previouslySubmittedAnswer != null
    }

    fun toServerDate(date: Date): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return sdf.format(date)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(paramKey)
        parcel.writeString(text)
        parcel.writeString(note)
        parcel.writeInt(if (isSkippable) 1 else 0)
        parcel.writeString(nextQuestionId)
        // A nullable Boolean is written as a presence Int and then, only when present, its value.
        // The reader mirrors this, so null writes one Int and false writes two.
        if (startQuestionnaireFlow != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (startQuestionnaireFlow) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (hideIfAnswered != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (hideIfAnswered) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(headerImage)
        // The dates are written as serializables. previouslySubmittedAnswer may be written as null
        // and is read back as Date?.
        parcel.writeSerializable(min)
        parcel.writeSerializable(max)
        parcel.writeSerializable(default)
        parcel.writeSerializable(previouslySubmittedAnswer)
    }

    companion object CREATOR : Parcelable.Creator<DateQuestion> {
        override fun createFromParcel(parcel: Parcel): DateQuestion {
            return DateQuestion(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                parcel.readSerializable() as Date,
                parcel.readSerializable() as Date,
                parcel.readSerializable() as Date,
                parcel.readSerializable() as Date?)
        }

        override fun newArray(size: Int): Array<DateQuestion?> {
            return arrayOfNulls(size)
        }
    }
}
