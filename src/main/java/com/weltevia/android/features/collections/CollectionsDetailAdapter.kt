/*
 * Feeds a RecyclerView with one header row followed by workout cards. Positions are offset by one:
 * position 0 is always the header built from CategoryHeader, and any later position p shows
 * items[p - 1]. updateItems replaces the list in place and redraws every row. Header actions go
 * through the hosting ParentActivity to open a URL or close the screen. Card holders are cleaned
 * up when recycled.
 */
package com.weltevia.android.features.collections

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.AppConfig
import com.weltevia.android.core.data.model.CategoryHeader
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.repository.OfflineRepository
import com.weltevia.android.core.data.repository.UserRepository
import com.weltevia.android.core.util.Strings
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.core_ui.common.WorkoutCardViewHolder
import com.weltevia.android.core_ui.utils.UiUtils
import com.weltevia.android.core_ui.utils.getWorkoutCardLayout
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.OnWorkoutClickListener

/**
 * items is the caller's own mutable list, so updateItems clears and refills that same list object.
 */
class CollectionsDetailAdapter(
        private val context: ParentActivity,
        private val items: MutableList<WorkoutClass>,
        private val offlineRepository: OfflineRepository,
        private val userRepository: UserRepository,
        private val appConfig: AppConfig,
        private val itemClickListener: OnWorkoutClickListener,
        private val header: CategoryHeader) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_CLASS = 1
    }

    /**
     * notifyDataSetChanged rebinds every row, the header included, and gives no per-item
     * animations.
     */
    fun updateItems(classes: List<WorkoutClass>) {
        items.clear()
        items.addAll(classes)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        
        // getItemViewType returns TYPE_HEADER only for position 0, so only that row gets a header
        // holder.
        return if (viewType == TYPE_HEADER) {
            inflater.inflate(R.layout.category_header, parent, false).let {
                ViewHolderHeader(it)
            }
        } else {
            inflater.inflate(getWorkoutCardLayout(false, false), parent, false).let {
                WorkoutCardViewHolder(it, offlineRepository, userRepository, appConfig, false, false)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolderHeader) {
            bindHeader(holder)
        } else if (holder is WorkoutCardViewHolder) {
            // Subtracts one to skip the header, so position 1 reads items[0]; the adapter
            // position, not the list index, is passed to bind.
            holder.bind(items[position - 1], itemClickListener, position)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Cards get cleanUp so that a reused holder does not carry state over from its previous
        // item.
        if (holder is WorkoutCardViewHolder) holder.cleanUp()

    }

    private fun bindHeader(holder: ViewHolderHeader) {
        UiUtils.loadImage(context, holder.img, header.imageSet, false)

        // The subtitle and the link are only ever switched to VISIBLE; when their fields are
        // empty, the views keep whatever visibility they already had.
        if (Strings.notEmpty(header.headerSubtitle)) {
            holder.subtitle.visibility = View.VISIBLE
            holder.subtitle.text = header.headerSubtitle
        }

        // If the name is empty, the title keeps its inflated text.
        if (Strings.notEmpty(header.name)) {
            holder.title.text = header.name
        }

        holder.type.text = header.type

        // The link row needs both the text and the URL to be non-empty; the !! below depends on
        // this check.
        if (Strings.notEmpty(header.linkText) && Strings.notEmpty(header.link)) {
            holder.link.visibility = View.VISIBLE
            holder.link.text = header.linkText
            holder.link.setOnClickListener {
                context.openUrl(header.link!!)
            }
        }

        // The back arrow closes the hosting activity.
        holder.back.setOnClickListener {
            context.finish()
        }
    }

    override fun getItemCount(): Int {
        // One extra row for the header, so an empty list still shows the header on its own.
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            TYPE_HEADER
        } else {
            TYPE_CLASS
        }
    }

    class ViewHolderHeader(view: View) : RecyclerView.ViewHolder(view) {
        var subtitle: TextView = view.findViewById(R.id.header_subtitle)
        var link: TextView = view.findViewById(R.id.header_link)
        var img: ImageView = view.findViewById(R.id.header_image)
        var title: TextView = view.findViewById(R.id.header_title)
        var type: TextView = view.findViewById(R.id.header_type)
        var back: ImageView = view.findViewById(R.id.header_back)
    }
}
