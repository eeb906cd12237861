/*
 * Builds a renderer-adapter ViewBinder that fills the badge item layout from a Badge model and
 * sends taps on the item to a handler supplied by the caller.
 */
package com.weltevia.android.core_ui.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.weltevia.android.core.data.model.Badge
import com.weltevia.android.core.data.model.CtaAction
import com.weltevia.android.core_ui.R
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder
import com.squareup.picasso.Picasso

fun getBadge(
        handleCta: (CtaAction, Badge) -> Any
) = ViewBinder<Badge>(
        R.layout.item_badge,
        Badge::class.java,
        { model, finder, _ ->
            finder.find<TextView>(R.id.title).text = model.name
            finder.find<TextView>(R.id.subtitle).text = model.badgeLevelName
            val artistAvatar = finder.find<ImageView>(R.id.badge_icon)
            Picasso.get().load(model.image).fit().centerCrop().into(artistAvatar)

            // Taps do nothing when the badge has no action. Otherwise the handler receives both
            // the action and the badge, and its return value is discarded.
            finder.setOnClickListener(View.OnClickListener {
                model.action?.let { cta -> handleCta(cta, model) }
            })
        })
