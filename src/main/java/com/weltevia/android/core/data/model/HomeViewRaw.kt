/*
 * Converts raw home-screen view data into a HomeView and returns null instead of throwing when
 * required pieces are missing. sanitize builds a full view only for view types listed in
 * HomeView.VIEW_TYPES. sanitizeSpotlight builds a reduced view from the background, title, action,
 * logging context and item id.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

class HomeViewRaw(
        var showOverlay: Boolean?,
        val viewType: String?,
        val background: Background?,
        val backgroundOverlayGradient: BackgroundOverlayGradient?,
        val action: CtaActionRaw?,
        val icon: String?,
        val title: String?,
        var mainColor: String?,
        val topCaption: String?,
        val subtitle: String?,
        val cta: CtaButton?,
        val loggingContext: Map<String, String>?,
        val nudge: Nudge?,
        val tag: HomeTag?,
        val workout: WorkoutClassRaw?,
        val itemId: String?
): RawData<HomeView> {
    override fun sanitize(): HomeView? {
        try {
            // A null viewType also ends in null: if it passes this check, viewType!! throws and
            // the catch below returns null.
            if (HomeView.VIEW_TYPES.contains(viewType)) {
                // The action must be present and must sanitize to non-null, otherwise the !!
                // throws and the catch returns null; workout is optional and stays null when
                // absent.
                return HomeView(
                        showOverlay,
                        viewType!!,
                        background,
                        backgroundOverlayGradient,
                        action!!.sanitize()!!,
                        icon,
                        title,
                        mainColor,
                        topCaption,
                        subtitle,
                        cta,
                        loggingContext,
                        nudge,
                        tag,
                        false,
                        false,
                        false,
                        null,
                        null,
                        null,
                        workout?.sanitize(),
                        itemId)
            } else {
                return null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * A missing background, title or action, or an action whose sanitize gives null, makes this
     * return null without printing the exception.
     */
    fun sanitizeSpotlight(): HomeView? {
        return try {
            HomeView(
                    background = background!!,
                    title = title!!,
                    action = action!!.sanitize()!!,
                    loggingContext = loggingContext,
                    itemId = itemId)

        } catch (e: Exception) {
            null
        }
    }
}
