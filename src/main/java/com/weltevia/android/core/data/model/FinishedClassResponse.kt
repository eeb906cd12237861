/*
 * Holds the server's reply after a class ends, filled in by Gson: whether the class was finished,
 * an optional suggested follow-up, rating parameters and a flag for showing the app-rating prompt.
 * Every field has a default, so a key missing from the JSON leaves false or null. Since
 * NextPlayable parcels no properties, a follow-up read back from a parcel carries only defaults.
 */
package com.weltevia.android.core.data.model

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

class FinishedClassResponse {

    @SerializedName("class_was_finished")
    var classWasFinished: Boolean = false

    @SerializedName("suggested_follow_up")
    var suggestedFollowUp: NextPlayable? = null

    @SerializedName("rate_params")
    var rateParams: RateParams? = null

    @SerializedName("show_rate_app")
    var showRateApp: Boolean = false

    // Only the presence marker goes into the parcel; the body properties are not parcelled.
    @Parcelize
    class NextPlayable : Parcelable {

        @IgnoredOnParcel
        var text: String? = null
        @IgnoredOnParcel
        @SerializedName("show_completion_percentage")
        var showCompletionPercentage: Boolean = false
        @IgnoredOnParcel
        @SerializedName("completion_percentage")
        var completionPercentage = 0

        @IgnoredOnParcel
        @SerializedName("class")
        @Expose
        var cls: WorkoutClass? = null

        @IgnoredOnParcel
        @SerializedName("category_id")
        var categoryId: String? = null

        @IgnoredOnParcel
        @SerializedName("category_name")
        var categoryName: String? = null
    }

    /**
     * Neither field is annotated, so Gson reads the JSON keys "id" and "type" directly.
     */
    class RateParams {
        var id: String? = null
        var type: String? = null
    }
}
