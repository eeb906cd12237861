/*
 * Shows a mixed list of WelteviaItem entries in a RecyclerView, drawing each entry either as a
 * workout card or as a category tile according to its isClass flag. getItemViewType chooses the
 * row kind and onCreateViewHolder inflates the matching layout. onBindViewHolder then writes the
 * holder's adapter position back into the entry's class or category before binding it. Category
 * taps go to categoryClickListener and card taps to itemClickListener. There is no header, so
 * adapter positions equal list indices.
 */
package com.weltevia.android.features.collections

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.AppConfig
import com.weltevia.android.core.data.model.WelteviaItem
import com.weltevia.android.core.data.model.Category
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.repository.OfflineRepository
import com.weltevia.android.core.data.repository.UserRepository
import com.weltevia.android.core_ui.common.WorkoutCardViewHolder
import com.weltevia.android.core_ui.utils.UiUtils
import com.weltevia.android.core_ui.utils.getWorkoutCardLayout
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.OnCategoryClickListener
import com.weltevia.android.listener.OnWorkoutClickListener
import com.squareup.picasso.Picasso

class WelteviaItemsAdapter(
    private val context: Context,
    private val items: List<WelteviaItem>,
    private val offlineRepository: OfflineRepository,
    private val userRepository: UserRepository,
    private val appConfig: AppConfig,
    private val itemClickListener: OnWorkoutClickListener,
    private val categoryClickListener: OnCategoryClickListener
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_CATEGORY = 0
        private const val TYPE_CLASS = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val view = if (viewType == TYPE_CATEGORY) {
            inflater.inflate(R.layout.home_view_standard, parent, false).let {
                ViewHolderCategory(it)
            }
        } else {
            inflater.inflate(getWorkoutCardLayout(false, false), parent, false).let {
                WorkoutCardViewHolder(it, offlineRepository, userRepository, appConfig, false, false)
            }
        }

        return view
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolderCategory) {
            // A category row requires a non-null category, or !! throws; its position field is set
            // to the holder's current adapter position.
            items[position].category!!.position = holder.bindingAdapterPosition
            bindCategory(holder, items[position].category)
        } else {
            // Any holder that is not a category tile is cast to a workout card, and its entry must
            // have a non-null cls.
            items[position].cls!!.position = holder.bindingAdapterPosition
            (holder as WorkoutCardViewHolder).bind(items[position].cls!!, itemClickListener, position)
        }

    }

    private fun bindCategory(holder: ViewHolderCategory, item: Category?) {

        // When the category is null, nothing on the tile is bound.
        item?.let {
            UiUtils.loadImage(context, holder.background, item.images, true)

            // The icon is loaded only when iconUrl() is non-null; Picasso's fit() scales it to the
            // ImageView's measured size.
            if (item.iconUrl() != null) {
                Picasso.get()
                    .load(item.iconUrl())
                    .fit()
                    .into(holder.icon)
            }

            // Category tiles in this list always hide the subtitle.
            holder.categorySubtitle.visibility = View.GONE
            holder.categoryName.text = it.name

            // The click handler captures the bound category from let, so a tap reports that
            // category.
            holder.itemView.setOnClickListener { view ->
                categoryClickListener.onCategoryClicked(it)
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Cards get cleanUp when recycled so that a reused holder starts without the old item's
        // state.
        if (holder is WorkoutCardViewHolder) holder.cleanUp()
    }

    override fun getItemViewType(position: Int): Int {
        // Entries with isClass set become workout cards, and every other entry is treated as a
        // category tile.
        return if (items[position].isClass) {
            TYPE_CLASS
        } else {
            TYPE_CATEGORY
        }
    }

    override fun getItemCount(): Int {
       return items.size
    }

    class ViewHolderCategory(view: View) : RecyclerView.ViewHolder(view) {
        var background: ImageView = view.findViewById(R.id.home_view_image)
        var icon: ImageView = view.findViewById(R.id.home_view_icon)
        var categoryName: TextView = view.findViewById(R.id.home_view_title)
        var categorySubtitle: TextView = view.findViewById(R.id.home_view_subtitle)
    }
}
