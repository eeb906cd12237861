/*
 * Renders one purchasable plan as a radio-style card in a modal list. create inflates the item
 * layout. bind fills the price, caption, price subtitle and description from the Plan, then styles
 * the check icon, text colors and frame stroke by plan.isSelected. Clicks go to the listener with
 * the bound plan, and the holder changes no selection state itself.
 */
package com.weltevia.android.features.carousel

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.AppConfig
import com.weltevia.android.core.data.model.Plan
import com.weltevia.android.core.util.BillingUtils
import com.weltevia.android.core_ui.utils.dpToPx
import com.weltevia.android.core_ui.utils.tintIt
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.OnItemClickListener
import kotlinx.android.synthetic.main.item_plan_modal.view.*

class ModalPlanViewHolder(view: View, val appConfig: AppConfig) : RecyclerView.ViewHolder(view) {

  companion object {
    fun create(parent: ViewGroup, appConfig: AppConfig): ModalPlanViewHolder {
      // attachToRoot is false because the RecyclerView adds the row itself.
      val view = LayoutInflater.from(parent.context).inflate(R.layout.item_plan_modal, parent, false)
      return ModalPlanViewHolder(view, appConfig)
    }
  }

  fun bind(
    plan: Plan,
    monthlyPriceId: String,
    listener: OnItemClickListener<Plan>
  ) {
    // priceTitle must be non-null here or bind throws; BillingUtils builds the text from it, the
    // plan's product id, the monthly id and the config.
    itemView.modal_plan_price.text = BillingUtils.dynamicPricingWithSavings(
      plan.priceTitle!!,
      plan.productId,
      monthlyPriceId,
      appConfig
    )
    // Each optional text is shown when present and set GONE when null. Both branches are needed
    // because a recycled row keeps the previous plan's state.
    plan.nudgeTitle?.let {
      itemView.modal_plan_top_caption.text = it
      itemView.modal_plan_top_caption.visibility = View.VISIBLE
    } ?: run {
      itemView.modal_plan_top_caption.visibility = View.GONE
    }
    plan.priceSubtitle?.let {
      itemView.modal_plan_price_subtitle.text = it
      itemView.modal_plan_price_subtitle.visibility = View.VISIBLE
    } ?: run {
      itemView.modal_plan_price_subtitle.visibility = View.GONE
    }
    plan.description?.let {
      itemView.modal_plan_subtitle.text = it
      itemView.modal_plan_subtitle.visibility = View.VISIBLE
    } ?: run {
      itemView.modal_plan_subtitle.visibility = View.GONE
    }
    // Selected rows use the primary color and a 2dp frame stroke, and other rows use neutral
    // colors and a 1dp divider-colored stroke. The frame background must be a GradientDrawable or
    // the cast throws.
    if (plan.isSelected) {
      itemView.modal_plan_check.setImageResource(R.mipmap.ic_radio_on)
      itemView.modal_plan_check.tintIt(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
      itemView.modal_plan_subtitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
      itemView.modal_plan_price_subtitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
      itemView.modal_plan_price.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
      (itemView.modal_plan_frame.background as GradientDrawable).setStroke(
        2.dpToPx,
        ContextCompat.getColor(itemView.context, R.color.colorPrimary)
      )
    } else {
      itemView.modal_plan_check.setImageResource(R.mipmap.ic_radio_off)
      itemView.modal_plan_check.tintIt(ContextCompat.getColor(itemView.context, R.color.neutral9))
      itemView.modal_plan_subtitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.neutral6))
      itemView.modal_plan_price_subtitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.neutral9))
      itemView.modal_plan_price.setTextColor(ContextCompat.getColor(itemView.context, R.color.neutral9))
      (itemView.modal_plan_frame.background as GradientDrawable).setStroke(
        1.dpToPx,
        ContextCompat.getColor(itemView.context, R.color.divider_color)
      )
    }
    // The listener is replaced on every bind, so a recycled row reports the plan it now shows.
    itemView.setOnClickListener {
      listener.onItemClicked(plan)
    }
  }
}
