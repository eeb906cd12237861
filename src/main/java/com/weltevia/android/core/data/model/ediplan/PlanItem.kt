/*
 * PlanItem holds one plan entry, shown as a list row and sent between Android components as a
 * Parcelable. The subtitle is worked out from the item's configurations and the keys the user
 * picked. writeToParcel and Creator must walk the fields in exactly the same order, because a
 * parcel carries no field names. Nested overflow and configuration entries are written with their
 * own writeToParcel, and each list is preceded by its length.
 */
package com.weltevia.android.core.data.model.ediplan

import android.os.Parcel
import android.os.Parcelable
import com.weltevia.android.core.util.notEmpty
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class PlanItem(
    val planItemId: String,
    val type: PlanItemType,
    val iconUrl: String,
    var title: String,
    val name: String? = null,
    val color: String,
    val overflow: List<PlanItemOverflow>,
    var configuration: List<PlanItemConfiguration>,
    var selectedConfiguration: Map<String, String>,
    var targetObjectId: String? = null,
    var userPlanJoinPlanItemId: String? = null,
    var userTimePreference: String? = null,
    var dayOfWeek: Int? = null
) : ViewModel, Parcelable {

    val subtitle: String
        get() {
            // Keeps only the configurations whose key has a selection, takes the text of the first
            // matching option for each, drops any with no match, and joins what is left, for
            // example "20 min · Hard".
            val subtitle = configuration.filter { selectedConfiguration.keys.contains(it.key) }
                .map { config ->
                    config.options.firstOrNull { it.value == selectedConfiguration[it.key] }?.text
                }
                .filterNotNull()
                .joinToString(" · ")
            // PLAN_TEMPLATE has no branch of its own, so it falls through to else and gets an
            // empty subtitle.
            return when (type) {
                PlanItemType.WORKOUT -> if (subtitle.notEmpty()) subtitle else "Any duration · Any difficulty"
                PlanItemType.HABIT -> "Habit"
                PlanItemType.PROGRAM -> "Program"
                PlanItemType.CHALLENGE -> "Challenge"
                else -> ""
            }
        }

    /**
     * The wire string here differs from the constant name; parcelling stores the name, not this
     * string.
     */
    enum class PlanItemType(val type: String) {
        HABIT("habit"),
        WORKOUT("workout_activity"),
        PROGRAM("program"),
        CHALLENGE("challenge"),
        PLAN_TEMPLATE("planTemplate");
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(planItemId)
        // Stores the constant name so that valueOf in Creator can map it back to the same
        // constant.
        parcel.writeString(type.name)
        parcel.writeString(iconUrl)
        parcel.writeString(title)
        parcel.writeString(name)
        parcel.writeString(color)
        // The size comes first so that the reader knows how many entries to rebuild.
        parcel.writeInt(overflow.size)
        overflow.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(configuration.size)
        configuration.forEach {
            it.writeToParcel(parcel, 0)
        }
        // Each entry is written as a key string followed by a value string, after the count.
        parcel.writeInt(selectedConfiguration.size)
        selectedConfiguration.forEach {
            parcel.writeString(it.key)
            parcel.writeString(it.value)
        }
        parcel.writeString(targetObjectId)
        parcel.writeString(userPlanJoinPlanItemId)
        parcel.writeString(userTimePreference)
        // A flag marks whether a value follows: 3 is written as 1, 3, and null as a single 0.
        dayOfWeek?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<PlanItem> {
        override fun createFromParcel(parcel: Parcel): PlanItem {
            // The reads run in the same order as writeToParcel; if the two get out of step, every
            // field after that point is misread.
            return PlanItem(
                planItemId = parcel.readString()!!,
                type = PlanItemType.valueOf(parcel.readString()!!),
                iconUrl = parcel.readString()!!,
                title = parcel.readString()!!,
                name = parcel.readString(),
                color = parcel.readString()!!,
                overflow = List(parcel.readInt()) { PlanItemOverflow.CREATOR.createFromParcel(parcel) },
                configuration = List(parcel.readInt()) { PlanItemConfiguration.CREATOR.createFromParcel(parcel) },
                selectedConfiguration = LinkedHashMap<String, String>().apply {
                    // The range reads the count once, and each pass reads one key and then one
                    // value; LinkedHashMap keeps the order they were written in.
                    for (i in 0 until parcel.readInt()) {
                        put(parcel.readString()!!, parcel.readString()!!)
                    }
                },
                targetObjectId = parcel.readString(),
                userPlanJoinPlanItemId = parcel.readString(),
                userTimePreference = parcel.readString(),
                dayOfWeek = if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<PlanItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android's parcel code looks for a static CREATOR field, so this makes it a real Java
         * static field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PlanItem> = Creator()
    }
}
