/*
 * Models a multiple-choice question with its answer options and any earlier selection, and turns
 * it into an Android Parcel and back. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in the same order, because a Parcel holds no field names and is read in sequence.
 * Nullable Booleans and Ints carry a presence int ahead of the value. Answers go in as a count
 * followed by each AnswerItem's own parcel form.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class MultipleChoiceQuestion(
    override val id: String,
    override val paramKey: String,
    override val text: String,
    override val note: String?,
    override val isSkippable: Boolean,
    override val nextQuestionId: String?,
    override val startQuestionnaireFlow: Boolean?,
    override val hideIfAnswered: Boolean?,
    override val headerImage: String?,
    val maxNumberSelected: Int?,
    val minNumberSelected: Int?,
    val isMultiSelect: Boolean,
    val answers: List<AnswerItem>,
    val previouslySubmittedAnswer: List<String>?,
    val listType: String?
) : BaseQuestion, Parcelable {

    /**
     * An empty but non-null list still counts as a previous answer; only a null list makes this
     * false.
     */
    override fun hasPreviousAnswer() = previouslySubmittedAnswer != null

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(paramKey)
            writeString(text)
            writeString(note)
            writeInt(if (isSkippable) 1 else 0)
            writeString(nextQuestionId)
            // A nullable value takes one or two ints: a presence flag, then the value only when
            // present. For example true becomes 1,1, false 1,0 and null a lone 0.
            if (startQuestionnaireFlow != null) {
                writeInt(1)
                writeInt(if (startQuestionnaireFlow) 1 else 0)
            } else {
                writeInt(0)
            }
            if (hideIfAnswered != null) {
                writeInt(1)
                writeInt(if (hideIfAnswered) 1 else 0)
            } else {
                writeInt(0)
            }
            writeString(headerImage)
            if (maxNumberSelected != null) {
                writeInt(1)
                writeInt(maxNumberSelected)
            } else {
                writeInt(0)
            }
            if (minNumberSelected != null) {
                writeInt(1)
                writeInt(minNumberSelected)
            } else {
                writeInt(0)
            }
            writeInt(if (isMultiSelect) 1 else 0)
            // The count comes first so the reader knows how many AnswerItem records follow; each
            // item writes itself into the same parcel.
            writeInt(answers.count())
            answers.forEach { item ->
                item.writeToParcel(this, 0)
            }
            // A null list is written as a negative length, which createStringArrayList reads back
            // as null, so an empty list and a missing one stay distinct.
            writeStringList(previouslySubmittedAnswer)
            writeString(listType)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultipleChoiceQuestion> = object : Parcelable.Creator<MultipleChoiceQuestion> {
            override fun createFromParcel(source: Parcel): MultipleChoiceQuestion {

                val id: String = source.readString()
                val paramKey: String = source.readString()
                val text: String = source.readString()
                val note: String? = source.readString()
                val isSkippable = source.readInt() != 0
                val nextQuestionId: String? = source.readString()
                // This mirrors the writer: the second int is read only when the flag is non-zero,
                // otherwise it would swallow the next field.
                val startQuestionnaireFlow: Boolean? = if (source.readInt() != 0) {
                    source.readInt() != 0
                } else {
                    null
                }
                val hideIfAnswered: Boolean? = if (source.readInt() != 0) {
                    source.readInt() != 0
                } else {
                    null
                }
                val headerImage: String? = source.readString()
                val maxNumberSelected: Int? = if (source.readInt() != 0) {
                    source.readInt()
                } else {
                    null
                }
                val minNumberSelected: Int? = if (source.readInt() != 0) {
                    source.readInt()
                } else {
                    null
                }
                val isMultiSelect: Boolean = source.readInt() != 0

                val answerCount: Int = source.readInt()
                val answers: MutableList<AnswerItem> = mutableListOf()

                // A count of 0 gives the empty range 1..0, so nothing is read; a count of 2 reads
                // two AnswerItem records in the order they were written.
                for (i in 1..answerCount) {
                    answers.add(AnswerItem.CREATOR.createFromParcel(source))
                }

                val previouslySubmittedAnswer: List<String>? = source.createStringArrayList()
                // listType is read inline as the last argument; it still comes off the parcel
                // last, after every local above, matching the writer.
                return MultipleChoiceQuestion(
                    id,
                    paramKey,
                    text,
                    note,
                    isSkippable,
                    nextQuestionId,
                    startQuestionnaireFlow,
                    hideIfAnswered,
                    headerImage,
                    maxNumberSelected,
                    minNumberSelected,
                    isMultiSelect,
                    answers,
                    previouslySubmittedAnswer,
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<MultipleChoiceQuestion?> {
                return arrayOfNulls(size)
            }
        }
    }
}
