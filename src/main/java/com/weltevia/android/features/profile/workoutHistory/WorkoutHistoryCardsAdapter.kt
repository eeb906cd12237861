/*
 * Drives the workout history list from one untyped list that holds date bars, workout cards and
 * new-day cards. getItemViewType maps each entry to one of the type constants declared alongside
 * it, onCreateViewHolder inflates the matching layout, and onBindViewHolder hands the entry to
 * that holder. The two clickable kinds also receive the constructor's listener. onViewRecycled
 * calls cleanUp on the holders that attach click handlers, and getDateFromItem lets callers read
 * the date behind a position.
 */
package com.weltevia.android.features.profile.workoutHistory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.DateBar
import com.weltevia.android.core.data.model.NewDayCard
import com.weltevia.android.core.data.model.WorkoutCard
import com.weltevia.android.legacy_core.R
import org.joda.time.DateTime

internal class WorkoutHistoryCardsAdapter(private val listener: OnMiniCardClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Typed as Any so that different row models can share one list; the list order is the display
     * order.
     */
    private val items = mutableListOf<Any>()

    /**
     * Replaces the contents in place; this method sends no change notification itself.
     */
    fun setItems(historyItems: List<Any>) {
        items.clear()
        items.addAll(historyItems)
    }

    override fun getItemCount() = items.size

    /**
     * For example, a WorkoutCard with viewType "simple" gives TYPE_SIMPLE (3). A WorkoutCard with
     * any viewType other than "simple" or "workout", an object of another class, or an
     * out-of-range position all fall through to TYPE_NO_WORKOUT.
     */
    override fun getItemViewType(position: Int): Int =
        when {
            items.getOrNull(position)?.let { item ->
                item is WorkoutCard && item.viewType == "simple"
            } == true -> TYPE_SIMPLE
            items.getOrNull(position)?.let { item ->
                item is WorkoutCard && item.viewType == "workout"
                } == true -> TYPE_CARD
            items.getOrNull(position) is DateBar -> TYPE_DATE
            items.getOrNull(position) is NewDayCard -> TYPE_NEW_DAY
            else -> TYPE_NO_WORKOUT
        }

    /**
     * Returns the date of a DateBar or WorkoutCard at the position. The first when lets only those
     * two types through, so any other item or an out-of-range position yields null.
     */
    fun getDateFromItem(position: Int): DateTime? {
        return when (val item = items.getOrNull(position)) {
            is DateBar, is WorkoutCard -> item
            else -> null
        }?.let { nonNullItem ->
            when (nonNullItem) {
                is DateBar -> nonNullItem.dateTime
                is WorkoutCard -> nonNullItem.dateTime
                is NewDayCard -> nonNullItem.dateTime
                else -> null
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutCreator: (Int) -> View = { layoutId ->
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        }
        // Every value that getItemViewType can return has a case here, so the exception is reached
        // only by a view type from elsewhere.
        return when (viewType) {
            TYPE_DATE -> DateBarViewHolder(layoutCreator(R.layout.item_date_header))
            TYPE_CARD -> WorkoutHistoryCardViewHolder(layoutCreator(R.layout.item_workout_history_card))
            TYPE_NO_WORKOUT -> NoWorkoutViewHolder(layoutCreator(R.layout.item_no_workouts))
            TYPE_SIMPLE -> WorkoutHistoryCardSimpleViewHolder(layoutCreator(R.layout.item_workout_history_card_simple))
            TYPE_NEW_DAY -> WorkoutHistoryCardNewDayHolder(layoutCreator(R.layout.item_workout_history_card_new_day))
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts rely on getItemViewType having paired this holder with the item's type; a
        // mismatch would throw ClassCastException.
        items.getOrNull(position)?.let { item ->
            when (holder) {
                is DateBarViewHolder -> holder.bind(item as DateBar)
                is WorkoutHistoryCardViewHolder -> holder.bind(item as WorkoutCard, listener)
                is WorkoutHistoryCardSimpleViewHolder -> holder.bind(item as WorkoutCard)
                is WorkoutHistoryCardNewDayHolder -> holder.bind(listener)
                is NoWorkoutViewHolder -> {}
            }
        }
    }

    /**
     * Lets the two holders that set click handlers release them before the row is reused.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is WorkoutHistoryCardViewHolder -> holder.cleanUp()
            is WorkoutHistoryCardNewDayHolder -> holder.cleanUp()
        }
    }
}
