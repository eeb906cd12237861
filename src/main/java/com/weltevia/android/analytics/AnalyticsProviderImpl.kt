/*
 * Sends app analytics to Segment, AppsFlyer, Iterable and Mixpanel, and builds the property
 * bundles attached to those events. Setup runs in order: initialize starts AppsFlyer attribution,
 * initializeIds fetches the advertising id in the background, and reportAnalyticsIds posts the
 * collected ids to the backend through ApiService. Callers fill shared state (playSource,
 * buttonSource, workoutInfo, subType and the values given to setUniversal), then build Properties
 * with getPropertiesFromCls or addPlaylistData. Every track and screen call passes the
 * enabled-analytics switch and checkFilters, then has the universal context merged in by
 * addContextValues before it reaches Segment.
 */
package com.weltevia.android.analytics

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.ads.identifier.AdvertisingIdClient

import com.weltevia.android.AppConfig
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.factory.IntentFactory
import com.weltevia.android.core.data.managers.ExperimentService
import com.weltevia.android.core.data.model.Category
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.model.onboarding.Experiment
import com.weltevia.android.core.data.room.workoutinfo.data.WorkoutInfo
import com.weltevia.android.core.util.BillingUtils
import com.weltevia.android.core.util.Strings
import com.weltevia.android.core.util.getDetectedCountry
import com.weltevia.android.core.util.notEmpty
import com.weltevia.android.core.util.runOnBackground
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.iterable.iterableapi.IterableApi
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.segment.analytics.Traits

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * Session, plan, membership, version, experiment and visit values live in the companion object, so
 * every instance in the process shares them. The source fields, workoutInfo, subType and deviceId
 * belong to each instance.
 */
class AnalyticsProviderImpl(
    val context: Context,
    private val apiService: ApiService,
    private val experimentService: ExperimentService,
    val appsFlyer: AppsFlyerLib,
    val appConfig: AppConfig,
    private val intentFactory: IntentFactory
) : AnalyticsProvider {

    override var challengeLoggingContext: Map<String, String>? = null
    private var deviceId: String? = null
    override var musicBundle: HashMap<String, String>? = null

    /**
     * Sent as the type of subscriptionSubscribe events; it stays NOTDEFINED until setSubType is
     * called.
     */
    private var subType = "NOTDEFINED"

    // Shared values
    override var workoutInfo: WorkoutInfo? = null
    /**
     * These sources default to NOTDEFINED, which is non-empty, so the notEmpty checks below still
     * send the placeholder; only an empty string leaves the key out.
     */
    override var buttonSource = "NOTDEFINED"
    override var playSource = "NOTDEFINED"
    override var originReferral = "NOTDEFINED"
    /**
     * Read straight from the companion state, so these are null before setUniversal runs and
     * afterwards hold the first non-placeholder values it accepted.
     */
    override val session: String?
        get() = sessionContext
    override val sessionValue: String?
        get() = sessionValueContext
    override val campaign: String?
        get() = sessionValueContext

    // Common data
    private val platformContext: String
        get() = if (appConfig.isWhitelabel) {
            "WL"
        } else "Android"

    /**
     * Does nothing beyond logging unless an AppsFlyer key is configured. application must be an
     * Application instance because it is cast for startTracking; any other Context makes the cast
     * throw ClassCastException.
     */
    override fun initialize(application: Context) {
        val appFlyersKey = appConfig.appFlyersKey
        if (!appFlyersKey.isNullOrEmpty()) {
            appsFlyer.init(
                appFlyersKey,
                object : AppsFlyerConversionListener {
                    // When the attribution carries an af_dp deep link, the splash screen is
                    // relaunched with that URI as its data so the link can be routed; without
                    // af_dp nothing happens.
                    override fun onAppOpenAttribution(params: Map<String, String>?) {
                        Timber.d("AppsFlyerConversionListener onelink onAppOpenAttribution params: $params")
                        params?.let {
                            if (it["af_dp"] != null) {
                                val onelinkIntent: Intent = intentFactory.newSplashIntent()
                                val url = Uri.parse(params["af_dp"])
                                onelinkIntent.data = url
                                // NEW_TASK is required to start an activity from a non-activity
                                // context, and CLEAR_TASK drops the current back stack so the
                                // splash screen starts fresh.
                                onelinkIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                        Intent.FLAG_ACTIVITY_NEW_TASK
                                Timber.d("onelink url is: $url")
                                application.startActivity(onelinkIntent)
                            }
                        }
                    }

                    override fun onConversionDataSuccess(p0: MutableMap<String, Any>?) {
                        Timber.d("AppsFlyerConversionListener onConversionDataSuccess p0: $p0")
                    }

                    override fun onConversionDataFail(p0: String?) {
                        Timber.d("AppsFlyerConversionListener onConversionDataFail p0: $p0")
                    }

                    // On attribution failure the splash screen is still relaunched, without data,
                    // using the same task flags as the deep link path.
                    override fun onAttributionFailure(p0: String?) {
                        Timber.d("AppsFlyerConversionListener onAttributionFailure p0: $p0")
                        val onelinkIntent: Intent = intentFactory.newSplashIntent()
                        onelinkIntent.flags =
                            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        application.startActivity(onelinkIntent)
                    }
                },
                application
            )
            appsFlyer.startTracking(application as Application)
        } else {
            Timber.d(">>>>>>>>>> Appflyers not initialized, api key is empty!!")
        }
    }

    /**
     * Fetches the advertising id on the io scheduler and stores it in deviceId on the main thread,
     * so deviceId stays null until the callback runs; ids reported or events sent earlier will not
     * include it. Nothing happens when analytics are disabled or no advertising id provider is
     * present.
     */
    override fun initializeIds() {
        if (appConfig.enabledAnalytics() && AdvertisingIdClient.isAdvertisingIdProviderAvailable(
                context
            )
        ) {
            Single.fromCallable<String> {
                val androidIds =
                    AdvertisingIdClient.getAdvertisingIdInfo(context).get()
                // If this id is null, RxJava 2's fromCallable signals an error instead of
                // emitting, so the error callback below runs and clears deviceId.
                androidIds?.id
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    if (it != null) {
                        deviceId = it
                    }
                }, {
                    // Any failure clears the id, so a value from an earlier successful fetch is
                    // not sent afterwards.
                    deviceId = null
                })
        }
    }

    /**
     * Posts the AppsFlyer id and the detected country to the backend, adding the advertising id
     * under androidDeviceId only if initializeIds has already finished. Failures are only logged
     * and nothing is retried.
     */
    override fun reportAnalyticsIds() {
        if (appConfig.enabledAnalytics()) {
            val map = mutableMapOf(
                Pair(KEY_APPSFLYER_ID, appsFlyer.getAppsFlyerUID(context)),
                Pair(KEY_COUNTRY_CODE, getDetectedCountry(context))
            )

            deviceId?.let {
                map[KEY_ANDROID_ID] = it
            }

            apiService.sendDeviceId(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {
                    Timber.e(it, "Error sending deviceID ")
                })
        }
    }

    /**
     * Builds next-class properties for a cool-down, so most keys take the next prefix; passing the
     * current class's Properties merges both sets into one bundle.
     */
    override fun addPropertiesFromCoolDown(
        cls: WorkoutClass,
        offline: Boolean,
        properties: Properties?
    ): Properties {
        return getPropertiesFromCls(cls, true, offline, properties)
    }

    /**
     * Copies class fields into properties, choosing a next-prefixed key when isNext is true; for
     * example, class id 42 is written as id, or as nextId for the next class. The given Properties
     * object is mutated and returned, so a passed-in bundle is changed in place; null starts a new
     * one.
     */
    override fun getPropertiesFromCls(
        cls: WorkoutClass,
        isNext: Boolean,
        offline: Boolean,
        properties: Properties?
    ): Properties {
        val localProperties = properties ?: Properties()

        localProperties.putValue("offline", offline)
        if (Strings.notEmpty(cls.name)) {
            localProperties.putValue(if (isNext) "nextName" else "name", cls.name)
        }

        if (Strings.notEmpty(cls.id)) {
            localProperties.putValue(if (isNext) "nextId" else "id", cls.id)
        }

        // mediaType, stageTitle, stageIndex, the parent fields, playSource, buttonSource,
        // programId and dualStream have no next form, so a next-class call overwrites the current
        // class's values when both share one bundle.
        if (Strings.notEmpty(cls.mediaType)) {
            localProperties.putValue("mediaType", cls.mediaType)
        }

        if (Strings.notEmpty(cls.type)) {
            localProperties.putValue(if (isNext) "nextType" else "type", cls.type)
        }

        if (cls.trainer != null) {
            if (cls.trainer?.displayName.notEmpty()) {
                localProperties.putValue(
                    if (isNext) "nextTrainerName" else "trainerName",
                    cls.trainer?.displayName
                )
            }

            if (cls.trainer?.id.notEmpty()) {
                localProperties.putValue(
                    if (isNext) "nextTrainerId" else "trainerId",
                    cls.trainer?.id
                )
            }
        }

        if (Strings.notEmpty(cls.difficulty)) {
            localProperties.putValue(
                if (isNext) "nextDifficulty" else "difficulty",
                cls.difficulty
            )
        }

        if (Strings.notEmpty(cls.duration)) {
            localProperties.putValue(if (isNext) "nextDuration" else "duration", cls.duration)
        }
        if (Strings.notEmpty(cls.recent)) {
            localProperties.putValue(if (isNext) "nextNew" else "new", cls.recent)
        }
        // Numeric metrics are sent only when strictly positive, so 0 and null both leave the key
        // out; distance is sent under miles.
        if (cls.speed != null && cls.speed!! > 0) {
            localProperties.putValue(if (isNext) "nextSpeed" else "speed", cls.speed)
        }
        if (cls.calories != null && cls.calories!! > 0) {
            localProperties.putValue(if (isNext) "nextCalories" else "calories", cls.calories)
        }
        if (cls.distance != null && cls.distance!! > 0) {
            localProperties.putValue(if (isNext) "nextMiles" else "miles", cls.distance)
        }
        if (cls.resistance != null && cls.resistance!! > 0) {
            localProperties.putValue(
                if (isNext) "nextResistance" else "resistance",
                cls.resistance
            )
        }
        if (cls.incline != null && cls.incline!! > 0) {
            localProperties.putValue(if (isNext) "nextIncline" else "incline", cls.incline)
        }
        if (cls.clsCategory != null) {
            if (cls.clsCategory?.id.notEmpty()) {
                localProperties.putValue(
                    if (isNext) "nextPlaylistId" else "playlistId",
                    cls.clsCategory?.id
                )
            }
            if (cls.clsCategory?.name.notEmpty()) {
                localProperties.putValue(
                    if (isNext) "nextPlaylistName" else "playlistName",
                    cls.clsCategory?.name
                )
            }
        }

        // Only the first genre's id is sent. An empty list adds nothing, while a first genre whose
        // id is null still passes null as the value.
        cls.musicGenres?.let {
            if (it.isNotEmpty()) {
                val musicGenre: String? = it.firstOrNull()?.id
                localProperties.putValue(
                    if (isNext) "nextMusicGenre" else "musicGenre",
                    musicGenre
                )
            }
        }

        if (cls.stageTitle.notEmpty()) {
            localProperties.putValue("stageTitle", cls.stageTitle)
        }

        cls.stageIndex?.let {
            localProperties.putValue("stageIndex", it)
        }

        // Parent data comes from the class when its parentType is set, and otherwise from the
        // shared workoutInfo. The two sources are never mixed, so a class with a parentType but no
        // parentId does not fall back to workoutInfo for the id.
        if (Strings.notEmpty(cls.parentType)) {
            if (Strings.notEmpty(cls.parentType)) {
                localProperties.putValue("parentType", cls.parentType)
            }
            if (Strings.notEmpty(cls.parentId)) {
                localProperties.putValue("parentId", cls.parentId)
            }
            if (Strings.notEmpty(cls.parentName)) {
                localProperties.putValue("parentName", cls.parentName)
            }
        } else if (workoutInfo != null) {
            if (Strings.notEmpty(workoutInfo!!.parentType)) {
                localProperties.putValue("parentType", workoutInfo!!.parentType)
            }
            if (Strings.notEmpty(workoutInfo!!.parentId)) {
                localProperties.putValue("parentId", workoutInfo!!.parentId)
            }
            if (Strings.notEmpty(workoutInfo!!.parentName)) {
                localProperties.putValue("parentName", workoutInfo!!.parentName)
            }
        }

        // Position, playlist details and usedFilters are added for the current class only;
        // position 0 is kept and negatives are dropped. addPlaylistData rewrites playlistId and
        // playlistName with the same category values and sets playSource and buttonSource as well.
        if (!isNext) {
            if (cls.position != null) {
                if (cls.position!! >= 0) {
                    localProperties.putValue("position", cls.position)
                }
            }
            if (cls.clsCategory != null) {
                addPlaylistData(cls.clsCategory!!, localProperties)
            }
            localProperties.putValue("usedFilters", cls.usedFiltered)
        }

        if (playSource.notEmpty()) {
            localProperties.putValue("playSource", playSource)
        }

        if (buttonSource.notEmpty()) {
            localProperties.putValue("buttonSource", buttonSource)
        }

        if (cls.programId.notEmpty()) {
            localProperties.putValue("programId", cls.programId)
        }

        // dualStream is true when either the offline pair or the streaming pair has both music and
        // voice URLs. An offline music URL with only a streaming voice URL gives false.
        if ((Strings.notEmpty(cls.offlineMusicUrl) && Strings.notEmpty(cls.offlineVoiceUrl))
            || (Strings.notEmpty(cls.streamMusicUrl) && Strings.notEmpty(cls.streamVoiceUrl))
        ) {
            localProperties.putValue("dualStream", true)
        } else {
            localProperties.putValue("dualStream", false)
        }

        return localProperties
    }

    override fun getPropertiesFromCls(cls: WorkoutClass, offline: Boolean): Properties {
        return getPropertiesFromCls(cls, false, offline, null)
    }

    /**
     * Adds category and parent-category fields to properties, or to a new bundle when null,
     * skipping empty strings and negative positions, then stamps the current play and button
     * sources.
     */
    override fun addPlaylistData(category: Category, properties: Properties?): Properties {
        val localProperties = properties ?: Properties()

        if (category.id.notEmpty()) {
            localProperties.putValue("playlistId", category.id)
        }

        if (category.name.notEmpty()) {
            localProperties.putValue("playlistName", category.name)
        }

        if (category.created.notEmpty()) {
            localProperties.putValue("playlistCreated", category.created)
        }

        if (category.position >= 0) {
            localProperties.putValue("playlistPosition", category.position)
        }

        category.parentCategory?.let { parent ->
            if (parent.id.notEmpty()) {
                localProperties.putValue("parentPlaylistId", parent.id)
            }

            if (parent.name.notEmpty()) {
                localProperties.putValue("parentPlayListName", parent.name)
            }

            if (parent.position >= 0) {
                localProperties.putValue("parentPlaylistPosition", parent.position)
            }
        }

        if (playSource.notEmpty()) {
            localProperties.putValue("playSource", playSource)
        }

        if (buttonSource.notEmpty()) {
            localProperties.putValue("buttonSource", buttonSource)
        }

        return localProperties
    }

    override fun getPlaylistData(category: Category): Properties {
        return addPlaylistData(category, null)
    }

    /**
     * Membership, plan, plan source, version and experiments are overwritten on every call, even
     * with null. Session and sessionValue are accepted only while unset or NOTDEFINED, so the
     * first real values stick for the process. visitId and visitorId change only when a non-empty
     * value is given.
     */
    override fun setUniversal(
        membership: String?,
        session: String?,
        plan: String?,
        planSource: String?,
        sessionValue: String?,
        appVersion: Int?,
        experiments: List<Experiment>?,
        visitorId: String?,
        visitId: String?
    ) {
        membershipContext = membership
        planContext = plan
        planSourceContext = planSource
        appVersionContext = appVersion
        experimentsContext = experiments

        if (sessionValueContext == null || "NOTDEFINED" == sessionValueContext) {
            sessionValueContext = sessionValue
        }

        if (sessionContext == null || "NOTDEFINED" == sessionContext) {
            sessionContext = session
        }

        if (Strings.notEmpty(visitId)) {
            visitIdContext = visitId!!
        }

        if (Strings.notEmpty(visitorId)) {
            visitorIdContext = visitorId!!
        }
    }

    override fun setSubType(subType: String) {
        this.subType = subType
    }

    /**
     * Merges the universal context into properties, using NOTDEFINED for a missing session,
     * sessionValue, visitId or visitorId. Membership, plan and planSource start as NOTDEFINED but
     * are sent as null once setUniversal passes null.
     */
    private fun addContextValues(properties: Properties?): Properties {
        val localProperties = properties ?: Properties()

        localProperties.putValue("platform", platformContext)
            .putValue("version", appVersionContext)
            .putValue("membership", membershipContext)
            .putValue("session", sessionContext ?: "NOTDEFINED")
            .putValue("plan", planContext)
            .putValue("planSource", planSourceContext)
            .putValue("sessionValue", sessionValueContext ?: "NOTDEFINED")
            .putValue("visitId", if (Strings.notEmpty(visitIdContext)) visitIdContext else "NOTDEFINED")
            .putValue("visitorId", if (Strings.notEmpty(visitorIdContext)) visitorIdContext else "NOTDEFINED")

        // Each experiment with a non-empty variant becomes its own key: name onboarding with
        // variant B produces experiment_onboarding = B. Experiments with an empty variant are
        // skipped.
        experimentsContext?.let {
            it.forEach { experiment ->
                if (Strings.notEmpty(experiment.variant)) {
                    localProperties.putValue("experiment_" + experiment.name, experiment.variant)
                }
            }
        }

        // Add device id if it's not null or empty
        deviceId.takeIf { !it.isNullOrBlank() }?.also { id ->
            localProperties.putValue("deviceId", id)
        }

        return localProperties
    }

    // Track
    override fun identify(id: String, email: String?) {
        // All identity work runs off the main thread and only when analytics are enabled. The same
        // id is given to Iterable, Segment, Mixpanel and AppsFlyer, with the email passed wherever
        // the call takes it.
        if (appConfig.enabledAnalytics()) {
            runOnBackground {
                val trait = Traits().putEmail(email)

                IterableApi.getInstance().email = email
                IterableApi.getInstance().userId = id
                IterableApi.getInstance().registerForPush()

                Analytics.with(context).identify(id, trait, null)

                // This block runs once Segment reports the Mixpanel integration ready. It aliases
                // id to the current distinct id, identifies people under that distinct id and
                // flushes so the alias is sent promptly. With no Mixpanel key it only logs.
                Analytics.with(context).onIntegrationReady("Mixpanel") { instance: MixpanelAPI ->

                    if (!appConfig.mixpanelKey.isNullOrEmpty()) {
                        val people = instance.people

                        instance.alias(id, null)
                        people.identify(instance.distinctId)
                        people.initPushHandling(appConfig.mixpanelKey)

                        instance.flush()

                        Timber.d(">>>>>>>>>> Mixpanel initialized!_%s", appConfig.mixpanelKey)
                    } else {
                        Timber.d(">>>>>>>>>> Mixpanel key not set, sdk not initialized!")
                    }
                }

                appsFlyer.setCustomerUserId(id)
                appsFlyer.setUserEmails(email)
            }
        }
    }

    override fun subscribe(productId: String, status: String, fullscreen: Boolean) {
        val properties = Properties()

        // The plan is mapped from the product period, with yearly reported as annual; other
        // periods and unknown products leave plan out. Currency and value are added only when sku
        // details exist.
        val product = BillingUtils.getProduct(productId, appConfig)
        if (null != product) {
            if (product.period == "monthly") {
                properties.putValue("plan", "monthly")
            } else if (product.period == "yearly") {
                properties.putValue("plan", "annual")
            } else if (product.period == "lifetime") {
                properties.putValue("plan", "lifetime")
            }
            if (null != product.skuDetails) {
                if (product.skuDetails?.priceCurrencyCode.notEmpty()) {
                    properties.putValue(
                        "currency",
                        product.skuDetails?.priceCurrencyCode
                    )
                }
                // priceAmountMicros is a Long, so it is divided as a Double: 59990000 micros is
                // sent as 59.99.
                product.skuDetails?.let { details ->
                    properties.putValue(
                        "value",
                        details.priceAmountMicros / 1000000.0
                    )
                }
            }
        }
        // subSource reuses playSource, and type is the value from setSubType, NOTDEFINED by
        // default; fullscreen is sent as the string true or false.
        properties.putValue("productId", productId).putValue("status", status)
            .putValue("fullscreen", if (fullscreen) "true" else "false")
            .putValue(
                "subSource",
                playSource
            )
            .putValue("type", subType)

        // track applies the enabled switch, the filter and the context values before sending.
        track("subscriptionSubscribe", properties)
    }

    /**
     * Returns the shared workoutInfo itself after overwriting its id with clsId when clsId is
     * non-empty, so the change is seen by every later reader, including the parent fallback in
     * getPropertiesFromCls. Returns null when no workoutInfo is set.
     */
    override fun getParentInfo(clsId: String): WorkoutInfo? {
        if (workoutInfo != null) {
            if (Strings.notEmpty(clsId)) {
                workoutInfo!!.id = clsId
            }
            return workoutInfo
        }
        return null
    }

    /**
     * A true result means the event must be dropped. Only white-label builds filter, and there an
     * event passes only if ES.WLAnalytics contains it.
     */
    override fun checkFilters(event: String): Boolean {
        // For white label builds only events in the white-label list pass
        return appConfig.isWhitelabel && !ES.WLAnalytics.contains(event)
    }

    /**
     * Context values are added here and again inside track(event, properties); the second pass
     * writes the same keys with the same values.
     */
    override fun track(event: String) {
        track(event, addContextValues(null))
    }

    /**
     * With analytics disabled or a filtered event, this returns before anything is logged or sent.
     */
    override fun track(event: String, properties: Properties?) {
        if (appConfig.enabledAnalytics()) {
            if (checkFilters(event)) return

            Timber.d("Log track $event - $properties")
            Analytics.with(context).track(event, addContextValues(properties))
        }
    }

    override fun screen(event: String) {
        screen(event, addContextValues(null))
    }

    /**
     * Same gate and context merge as track, sent as a Segment screen call instead.
     */
    override fun screen(event: String, properties: Properties?) {
        if (appConfig.enabledAnalytics()) {
            if (checkFilters(event)) return

            Timber.d("Log screen $event - $properties")
            Analytics.with(context).screen(event, addContextValues(properties))
        }
    }

    /**
     * AppsFlyer events skip checkFilters and the context values; only the enabled switch applies.
     */
    override fun trackAppsFlyerEvent(eventName: String) {
        if (appConfig.enabledAnalytics()) {
            appsFlyer.trackEvent(context, eventName, null)
        }
    }

    /**
     * Same as the overload above, with params passed through unchanged; null is allowed.
     */
    override fun trackAppsFlyerEvent(eventName: String, params: Map<String, Any>?) {
        if (appConfig.enabledAnalytics()) {
            appsFlyer.trackEvent(context, eventName, params)
        }
    }

    companion object {
        private val TAG = "AnalyticsProvider"
        private val KEY_ANDROID_ID = "androidDeviceId"
        private val KEY_APPSFLYER_ID = "appsFlyerId"
        private val KEY_COUNTRY_CODE = "countryCode"

        /**
         * sessionContext and sessionValueContext start as null, which setUniversal treats as
         * unset. The plan and membership values start as NOTDEFINED.
         */
        private var sessionContext: String? = null
        private var sessionValueContext: String? = null
        private var membershipContext: String? = "NOTDEFINED"
        private var planContext: String? = "NOTDEFINED"
        private var planSourceContext: String? = "NOTDEFINED"
        private var appVersionContext: Int? = null
        private var experimentsContext: List<Experiment>? = null
        private var visitIdContext: String? = null
        private var visitorIdContext: String? = null
    }
}
