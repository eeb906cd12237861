/*
 * Gson-mapped user configuration whose JSON keys come from ConfigKeys; keys missing from the JSON
 * leave properties null.
 */
package com.weltevia.android.core.data.room.user.data.model

import com.google.gson.annotations.SerializedName

class UserConfig(
        @SerializedName(ConfigKeys.CONFIG_KEY_LANDING_PAGE)
        var shouldShowLanding: Boolean? = null,

        @SerializedName(ConfigKeys.CONFIG_KEY_OVERRIDE_VISITOR_ID)
        var overrideVisitorId: String? = null) {

    /**
     * Kept const so they can serve as annotation arguments.
     */
    object ConfigKeys {
        const val CONFIG_KEY_LANDING_PAGE = "ShowLandingPageAfterSubscription"
        const val CONFIG_KEY_OVERRIDE_VISITOR_ID = "overrideVisitorId"
    }
}
