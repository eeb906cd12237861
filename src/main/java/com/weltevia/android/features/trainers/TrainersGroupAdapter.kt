/*
 * Shows trainer groups as rows: either a single button that asks for all trainers, or a titled,
 * horizontally scrolling list of that group's trainers. getItemViewType picks the row kind from
 * the group's id, onCreateViewHolder inflates the matching layout, and onBindViewHolder routes by
 * holder class. Both row kinds send clicks to the same optional listener, and the optional outer
 * RecyclerView is frozen while an inner list scrolls.
 */
package com.weltevia.android.features.trainers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.core.data.model.TrainerGroup
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.OnTrainerClickListener

class TrainersGroupAdapter(
    private val context: Context,
    private val items: List<TrainerGroup>,
    private val clickListener: OnTrainerClickListener?,
    private val parentRecyclerView: RecyclerView?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Group id that marks the all-trainers row: a TrainerGroup whose id equals this string
         * gets TYPE_ALL, and every other id gets TYPE_LIST.
         */
        @JvmField
        val all_trainers = "ALL_TRAINER"
        private const val TYPE_ALL = 0
        private const val TYPE_LIST = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_LIST -> {
                val view = inflater.inflate(R.layout.trainer_view_list_item, parent, false)
                ViewHolderTrainerList(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.trainer_view_all_item, parent, false)
                ViewHolderTrainerAll(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolderTrainerList -> bindViewHolderList(holder, position)
            is ViewHolderTrainerAll -> bindViewHolderAll(holder)
        }
    }

    private fun bindViewHolderAll(viewHolderTrainerAll: ViewHolderTrainerAll) {
        val button: AppCompatTextView = viewHolderTrainerAll.itemView
            .findViewById(R.id.trainer_all_button)

        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The listener is optional, so a tap does nothing when clickListener is null; this
                // row binds no data from its group.
                clickListener?.onAllTrainer()
            }

        })
    }

    override fun getItemViewType(position: Int): Int {
        return if (all_trainers == items[position].id) TYPE_ALL else TYPE_LIST
    }

    private fun bindViewHolderList(holder: ViewHolderTrainerList, position: Int) {
        // Destructures the group at this position and skips its first component; a list row needs
        // non-null trainers, or the !! below throws.
        val (_, name, trainers) = items[position]

        val title = holder.itemView.findViewById<AppCompatTextView>(R.id.title)
        title.text = name

        // A fresh adapter and layout manager are set on every bind, so a recycled row never keeps
        // the previous group's trainers.
        val coachsAdapter = TrainersAdapter(context, trainers!!, clickListener)

        val trainerList: RecyclerView = holder.itemView.findViewById(R.id.list)
        trainerList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        trainerList.adapter = coachsAdapter
        // Each bind replaces the scroll listener on the inner list.
        trainerList.clearOnScrollListeners()
        trainerList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Keep the outer list still while the horizontal list is being scrolled
                parentRecyclerView?.isLayoutFrozen = (newState != RecyclerView.SCROLL_STATE_IDLE)
            }
        })
    }

    override fun getItemCount(): Int = items.size

    class ViewHolderTrainerList(view: View) : RecyclerView.ViewHolder(view)

    class ViewHolderTrainerAll(view: View) : RecyclerView.ViewHolder(view)

}
