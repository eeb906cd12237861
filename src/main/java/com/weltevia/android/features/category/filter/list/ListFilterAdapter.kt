/*
 * Renders the options of one FilterType as a RecyclerView list and picks one row style for the
 * whole list. If any option has a non-empty icon, every row uses the image layout and
 * ImageFilterViewHolder; otherwise every row uses the text layout with a checkbox. Both holders
 * work out the shown selection the same way from the filter's shared options list, then style the
 * row and pass taps to onClick with the tapped option.
 */
package com.weltevia.android.features.category.filter.list

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.FilterOption
import com.weltevia.android.core.data.model.FilterType
import com.weltevia.android.core_ui.utils.CircleTransform
import com.weltevia.android.core_ui.utils.getVisibility
import com.weltevia.android.core_ui.utils.tintIt
import com.weltevia.android.core_ui.utils.toColor
import com.weltevia.android.legacy_core.R
import com.google.android.material.checkbox.MaterialCheckBox
import com.squareup.picasso.Picasso

class ListFilterAdapter(
  val context: Context, val filter: FilterType,
  val onClick: (FilterOption) -> Unit
):RecyclerView.Adapter<ListFilterAdapter.BaseFilterViewHolder>() {
  abstract class BaseFilterViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    abstract fun bind(option: FilterOption)
  }

  companion object {
    /**
     * Value that marks the "all" row; both holders compare it by exact content.
     */
    val ALL = "all"
  }

  val neutral7: Int = ContextCompat.getColor(context, R.color.neutral7)
  val neutral5: Int = ContextCompat.getColor(context, R.color.neutral5)
  private val inflater = LayoutInflater.from(context)
  /**
   * Computed once at construction, so options that gain icons later do not switch the layout until
   * a new adapter is built.
   */
  private val listHasImages = filter.options.any { it.icon.isNotEmpty() }

  /**
   * Gives callers outside the adapter the same image check that picks the row layout.
   */
  val isGrid: Boolean
    get() = listHasImages

  inner class TextFilterViewHolder(itemView: View): BaseFilterViewHolder(itemView) {
    private val label = itemView.findViewById<AppCompatTextView>(R.id.label)
    private val checkIndicator = itemView.findViewById<MaterialCheckBox>(R.id.check_indicator)
    override fun bind(option: FilterOption) {
      label.text = option.label

      // Example: in a single-select filter with options A (default) and B, when none is selected A
      // shows as checked; once B is selected, A goes back to its own flag.
      var selected = option.selected

      // Single-select filters show the default option as selected while nothing else is
      if(!filter.isMultiSelect) {
        if(filter.options.none { it.selected }) {
          if(option.default && !selected) {
            selected = option.default
          }
        }
      }

      // The "all" option counts as selected when no other option is
      if(option.value.contentEquals(ALL) ) {
        // The "all" row ignores its own selected flag and overrides the default rule above. With
        // options all, X and Y where only X is selected, all shows unchecked; with none selected
        // it shows checked, in multi-select filters too.
        selected = !filter.options.filter { it.value != ALL }.any { it.selected }
      }

      checkIndicator.isChecked = selected
      if(selected) {
        label.setTextColor(neutral7)
      } else {
        label.setTextColor(neutral5)
      }

      // The listener is set again on every bind so a recycled view reports its current option, not
      // the one it showed before.
      itemView.setOnClickListener {
        onClick(option)
      }
    }
  }

  inner class ImageFilterViewHolder(itemView: View): BaseFilterViewHolder(itemView) {
    private val label = itemView.findViewById<AppCompatTextView>(R.id.label)
    private val image = itemView.findViewById<ImageView>(R.id.image)
    private val rootItem = itemView.findViewById<ConstraintLayout>(R.id.root_item)
    private val imageBackground = itemView.findViewById<ImageView>(R.id.image_background)

    override fun bind(option: FilterOption) {
      label.text = option.label
      // A background color puts a circular white drawable, tinted to that color, behind the icon;
      // without one the backdrop is hidden so a recycled row does not keep the previous color.
      option.backgroundColor?.let {
        Picasso.get().load(R.drawable.white_rounded_bg).fit()
            .transform(CircleTransform()).into(imageBackground)
        imageBackground.tintIt(it.toColor())
        imageBackground.visibility = getVisibility(true)
      } ?: run {
        imageBackground.visibility = getVisibility(false)
      }

      if(option.icon.isNotEmpty()) {
        image.visibility = View.VISIBLE
        Picasso.get().load(option.icon).fit()
            .transform(CircleTransform()).into(image)
      } else if(option.value.contentEquals(ALL) && listHasImages) {
        Picasso.get().load(R.mipmap.settings_weltevia).fit()
            .transform(CircleTransform()).into(image)
      } else {
        // Cancelling the pending load before clearing stops an earlier request for this recycled
        // view from filling the image later.
        Picasso.get().cancelRequest(image)
        image.setImageDrawable(null)
      }

      var selected = option.selected

      // Single-select filters show the default option as selected while nothing else is
      if(!filter.isMultiSelect) {
        if(filter.options.none { it.selected }) {
          if(option.default && !selected) {
            selected = option.default
          }
        }
      }

      // The "all" option counts as selected when no other option is
      if(option.value.contentEquals(ALL) ) {
        selected = !filter.options.filter { it.value != ALL }.any { it.selected }
      }

      // Selected rows get a blue background and white bold text, and the icon is tinted with the
      // option's tintColor, or 0 when none is set; unselected icons that have a tintColor are
      // tinted neutral7 instead.
      if(selected) {
        rootItem.setBackgroundResource(R.drawable.rounded_bg_blue4)
        label.setTextColor(Color.WHITE)
        option.tintColor?.let {
          image.tintIt(it.toColor())
        } ?: run {
          image.tintIt(0)
        }
        label.setTypeface(label.typeface, Typeface.BOLD)
      } else {
        if(option.tintColor != null) {
          image.tintIt(neutral7)
        } else {
          image.tintIt(0)
        }
        rootItem.setBackgroundResource(R.drawable.rounded_bg_neutral2_empty)
        label.setTextColor(neutral7)
        // Creating a NORMAL typeface undoes the bold set in the selected branch; setTypeface with
        // the current bold typeface and NORMAL would keep it bold.
        label.setTypeface(Typeface.create(label.typeface, Typeface.NORMAL))
      }

      itemView.setOnClickListener {
        onClick(option)
      }
    }
  }

  override fun getItemCount(): Int {
    return filter.options.size
  }

  /**
   * viewType is ignored; layout and holder depend only on listHasImages, so all rows share one
   * type.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseFilterViewHolder {
    val layoutId = if(listHasImages) R.layout.item_list_filter_option_image else R.layout.item_list_filter_option_text
    val view = inflater.inflate(layoutId, parent, false)
    return if(listHasImages) {
      ImageFilterViewHolder(view)
    } else {
      TextFilterViewHolder(view)
    }
  }

  override fun onBindViewHolder(holder: BaseFilterViewHolder, position: Int) {
    // Options are read by position at bind time, so the options list must not shrink without the
    // adapter being notified.
    holder.bind(filter.options[position])
  }
}
