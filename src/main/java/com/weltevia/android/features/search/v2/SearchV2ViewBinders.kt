/*
 * Creates view binders for the renderer adapter on the v2 search screen: one for result rows and
 * one for section headers. Each binder inflates its layout for its model class and fills the views
 * from the model each time a row is bound. Taps pass the model's CtaAction through sanitize, and
 * the result goes to the handler the caller supplied.
 */
package com.weltevia.android.features.search.v2

import android.widget.ImageView
import android.widget.TextView
import com.weltevia.android.core.data.model.CtaAction
import com.weltevia.android.core.data.model.SearchResult
import com.weltevia.android.core.data.model.SearchSection
import com.weltevia.android.core_ui.utils.dpToPx
import com.weltevia.android.core_ui.utils.toColor
import com.weltevia.android.legacy_core.R
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder
import com.google.android.material.card.MaterialCardView
import com.squareup.picasso.Picasso

fun bindSearchResult(
        handleCta: (CtaAction, SearchResult) -> Any
) = ViewBinder<SearchResult>(
        R.layout.activity_search_v2_result,
        SearchResult::class.java
) { model, finder, _ ->
    with(finder) {
        setText(R.id.title, model.title)
        setText(R.id.subtitle, model.subtitle)

        val icon = find<MaterialCardView>(R.id.icon_container)
        val card = find<ImageView>(R.id.card_icon)
        val url = model.imageUrl
        // Picasso resizes the image to the ImageView's bounds, keeping its aspect ratio inside
        // them.
        Picasso.get().load(url).fit().centerInside().into(card)

        // With a null or blank value, the card background is left as it was from any earlier
        // binding.
        if (!model.imageBackgroundColor.isNullOrBlank()) {
            icon.setCardBackgroundColor(model.imageBackgroundColor!!.toColor())
        }

        setOnClickListener {
            // A null action, or a null result from sanitize, makes the tap do nothing. The
            // handler's return value is ignored.
            model.action?.sanitize()?.let { action ->
                handleCta(action, model)
            }
        }

        // Only "circle" rounds the card, with a radius of 24 dp converted to pixels. Other styles
        // leave the radius unchanged.
        if (model.imageStyle == "circle") {
            icon.radius = 24.dpToPx.toFloat()
        }
    }
}

fun bindSearchSection(
        handleCta: (CtaAction) -> Any
) = ViewBinder<SearchSection>(
        R.layout.activity_search_v2_header,
        SearchSection::class.java
) { model, finder, _ ->
    with(finder) {
        setText(R.id.title, model.title)

        val actionText = find<TextView>(R.id.action_text)
        // A nudge fills the action text and makes it clickable. Its CTA goes to the handler only
        // when the CTA is present and sanitize returns non-null.
        model.nudge?.let { nudge ->
            actionText.text = nudge.text

            actionText.setOnClickListener {
                nudge.cta?.sanitize()?.let(handleCta)
            }
        } ?: run {
            // Clears text and click handling from an earlier binding of this view when there is no nudge.
            actionText.text = ""
            actionText.setOnClickListener(null)
        }
    }
}
