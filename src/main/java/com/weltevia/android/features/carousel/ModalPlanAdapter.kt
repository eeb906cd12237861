/*
 * Shows a list of Plan rows. Each holder is created with the app config, then bound to the plan at
 * its position, the monthly product id and the shared click listener.
 */
package com.weltevia.android.features.carousel

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.AppConfig
import com.weltevia.android.core.data.model.Plan
import com.weltevia.android.listener.OnItemClickListener

class ModalPlanAdapter(
  var plans: List<Plan>,
  var listener: OnItemClickListener<Plan>,
  val appConfig: AppConfig,
  val monthlyProductId: String
) : RecyclerView.Adapter<ModalPlanViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModalPlanViewHolder =
    ModalPlanViewHolder.create(parent, appConfig)

  /**
   * plans is a var that is read on each call, and replacing it does not notify the RecyclerView by
   * itself.
   */
  override fun getItemCount(): Int = plans.size

  override fun onBindViewHolder(holder: ModalPlanViewHolder, position: Int) =
    holder.bind(plans[position], monthlyProductId, listener)
}
