/*
 * Builds the renderer for one badge section: a header with the section name and an optional nudge,
 * above a nested list that the composite binder fills with the child badge renderers registered by
 * the caller. The nudge's action goes to the handleCta callback, and the nested list is laid out
 * as a three-column grid that does not scroll by itself.
 */
@file:JvmName("BadgesActivityKt")

package com.weltevia.android.features.gamification

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.BadgeSection
import com.weltevia.android.core.data.model.CtaAction
import com.weltevia.android.core_ui.utils.getVisibility
import com.weltevia.android.legacy_core.R
import com.github.vivchar.rendererrecyclerviewadapter.binder.CompositeViewBinder
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewFinder

fun getBadgeSection(context: Context, handleCta: (CtaAction) -> Any): CompositeViewBinder<BadgeSection> {
    return CompositeViewBinder(R.layout.item_badge_section_header, R.id.recyclerList,
            BadgeSection::class.java, object : ViewBinder.Binder<BadgeSection> {
        override fun bindView(model: BadgeSection, finder: ViewFinder, payloads: List<Any>) {
            val title = finder.find<TextView>(R.id.title)
            val nudge = finder.find<TextView>(R.id.nudge)

            title.text = model.name
            val nudgeVal = model.nudge
            // With no nudge, the view is hidden and given an empty listener, so a recycled header
            // cannot keep firing the previous section's action.
            if (nudgeVal != null) {
                nudge.visibility = true.getVisibility()
                nudge.text = nudgeVal.cta
                nudge.setOnClickListener { handleCta(nudgeVal.action) }
            } else {
                nudge.visibility = false.getVisibility()
                nudge.setOnClickListener {  }
            }

            // Scrolling is left to the outer list; with three columns, 7 badges take 3 rows of 3,
            // 3 and 1.
            finder.find<RecyclerView>(R.id.recyclerList).apply {
                setHasFixedSize(true)
                isNestedScrollingEnabled = false
                layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
            }
        }
    })
}
