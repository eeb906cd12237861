/*
 * Declares the analytics surface: mutable context values held by the provider, read-only session
 * and campaign values, builders that fill a Segment Properties from a class or category, and send
 * calls for screens, tracked events and AppsFlyer events. Callers set the context values on the
 * provider itself rather than passing them to each send call.
 */
package com.weltevia.android.analytics

import android.content.Context

import com.weltevia.android.core.data.model.Category
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.model.onboarding.Experiment
import com.weltevia.android.core.data.room.workoutinfo.data.WorkoutInfo
import com.segment.analytics.Properties

/**
 * Analytics events, with the context values shared by every event.
 */
interface AnalyticsProvider {
    var challengeLoggingContext: Map<String, String>?
    var musicBundle: HashMap<String, String>?
    var workoutInfo: WorkoutInfo?
    var buttonSource: String
    var playSource: String
    var originReferral: String
    val session: String?
    val sessionValue: String?
    val campaign: String?

    fun initialize(application: Context)

    fun initializeIds()

    fun reportAnalyticsIds()

    /**
     * properties is nullable while the result is not, so a caller may pass null and still get a
     * Properties back to send.
     */
    fun addPropertiesFromCoolDown(cls: WorkoutClass, offline: Boolean, properties: Properties?): Properties

    fun getPropertiesFromCls(cls: WorkoutClass, isNext: Boolean, offline: Boolean, properties: Properties?): Properties

    /**
     * Overload without the isNext flag and without an existing Properties to add to.
     */
    fun getPropertiesFromCls(cls: WorkoutClass, offline: Boolean): Properties

    /**
     * addPlaylistData extends a given or null Properties; getPlaylistData takes only the category.
     */
    fun addPlaylistData(category: Category, properties: Properties?): Properties

    fun getPlaylistData(category: Category): Properties

    /**
     * Every argument is nullable, so a caller can pass null for any value it does not have.
     */
    fun setUniversal(
        membership: String?,
        session: String?,
        plan: String?,
        planSource: String?,
        sessionValue: String?,
        appVersion: Int?,
        experiments: List<Experiment>?,
        visitorId: String?,
        visitId: String?
    )

    fun setSubType(subType: String)

    fun identify(userId: String, email: String?)

    fun subscribe(productId: String, status: String, fullscreen: Boolean)

    /**
     * Returns null when no WorkoutInfo is available for the class id.
     */
    fun getParentInfo(clsId: String): WorkoutInfo?

    fun checkFilters(event: String): Boolean

    fun track(event: String)

    /**
     * eventProperties is nullable, like the screen overload's properties.
     */
    fun track(eventName: String, eventProperties: Properties?)

    fun screen(event: String)

    fun screen(event: String, properties: Properties?)

    fun trackAppsFlyerEvent(eventName: String)

    /**
     * eventValues is nullable and holds values of any type keyed by name.
     */
    fun trackAppsFlyerEvent(eventName: String, eventValues: Map<String, Any>?)
}
