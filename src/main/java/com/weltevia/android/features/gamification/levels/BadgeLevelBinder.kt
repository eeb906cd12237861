/*
 * Builds a ViewBinder that fills an item_badge_level row from a BadgeLevel. It sets the title and
 * description, loads the icon with Picasso and passes the model to handleCta on click.
 */
package com.weltevia.android.features.gamification.levels

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.weltevia.android.core.data.model.BadgeLevel
import com.weltevia.android.core_ui.utils.getVisibility
import com.weltevia.android.legacy_core.R
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder
import com.squareup.picasso.Picasso

fun getBadgeLevel(handleCta: (BadgeLevel) -> Any) = ViewBinder<BadgeLevel>(
    R.layout.item_badge_level,
    BadgeLevel::class.java,
    ViewBinder.Binder { model, finder, _ ->
        val titleView = finder.find<TextView>(R.id.title)
        val subTitleView = finder.find<TextView>(R.id.subtitle)
        val badgeImage = finder.find<ImageView>(R.id.badge_icon)
        val dividerView = finder.find<View>(R.id.divider)
        val lastDivider = finder.find<View>(R.id.last_separator)

        titleView.text = model.title
        subTitleView.text = model.description
        Picasso.get().load(model.iconUrl).fit().centerInside().into(badgeImage)
        finder.setOnClickListener {
            handleCta(model)
        }
        // Exactly one divider is shown: the regular divider on every row except the last, and
        // last_separator only on the last row.
        dividerView.visibility = getVisibility(!model.isLast)
        lastDivider.visibility = getVisibility(model.isLast)
    }
)
