/*
 * Holds one day's recommended workouts along with a header, metadata, a title, an optional
 * subtitle, a call-to-action and experiments, and moves them across a Parcel. writeToParcel and
 * Creator.createFromParcel are a pair and must keep the same field order. Each collection is
 * written as a count followed by its elements. Each nullable nested object is written as a 1 or 0
 * flag, with the object following only after a 1.
 */
package com.weltevia.android.features.recommendations

import android.os.Parcel
import android.os.Parcelable
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.model.parcelableCreator
import java.util.ArrayList
import java.util.LinkedHashMap

data class DailyRecommendations(
    val header: Header,
    val metadata: Map<String, String>,
    val title: String,
    val subtitle: String?,
    val workouts: List<WorkoutClass>,
    val cta: Cta?,
    val experiments: List<ExperimentToLog>? = null
) : Parcelable {

    class Creator : Parcelable.Creator<DailyRecommendations> {
        override fun createFromParcel(parcel: Parcel): DailyRecommendations =
            DailyRecommendations(
                parcelableCreator<Header>().createFromParcel(parcel) as Header,
                LinkedHashMap<String, String>().apply {
                    // The entry count comes first, then each entry as a key string followed by its
                    // value string; LinkedHashMap keeps the entries in the order they were
                    // written.
                    repeat(parcel.readInt()) {
                        put(
                            parcel.readString(),
                            parcel.readString()
                        )
                    }
                },
                parcel.readString(),
                parcel.readString(),
                ArrayList<WorkoutClass>().apply {
                    // The workout list has no presence flag, so an empty list is written and read
                    // back as just a count of 0.
                    repeat(parcel.readInt()) {
                        add(parcelableCreator<WorkoutClass>().createFromParcel(parcel) as WorkoutClass)
                    }
                },
                parcel.readInt().takeIf { it != 0 }
                    ?.run {
                        Cta.CREATOR.createFromParcel(parcel)
                    },
                parcel.readInt().takeIf { it != 0 }
                    ?.run {
                        // Experiments are read only after a flag of 1, and then a count. A flag of
                        // 0 gives null, which stays distinct from an empty list; an empty list is
                        // written as 1 followed by 0.
                        ArrayList<ExperimentToLog>().apply {
                            repeat(parcel.readInt()) {
                                add(ExperimentToLog.CREATOR.createFromParcel(parcel))
                            }
                        }
                    })

        override fun newArray(size: Int): Array<DailyRecommendations?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        header.writeToParcel(dest, 0)
        dest.writeInt(metadata.size)
        metadata.entries.forEach {
            dest.writeString(it.key)
            dest.writeString(it.value)
        }
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeInt(workouts.size)
        workouts.forEach { it.writeToParcel(dest, 0) }

        // The flag must come before the Cta so the reader knows whether to read one; writing it in
        // any other place would shift every later field.
        cta?.let { cta ->
            dest.writeInt(1)
            cta.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)

        experiments?.let { experiments ->
            dest.writeInt(1)
            dest.writeInt(experiments.size)
            experiments.forEach {
                it.writeToParcel(dest, 0)
            }
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
