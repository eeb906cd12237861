/*
 * Connects to Google Play Billing when the activity is created, looks up subscription details for
 * the product ids in the app metadata, and lets subclasses start and finish a purchase. If setup
 * succeeds, the SkuDetails are merged into the metadata products and the fragment observers are
 * notified. A subscribe click resolves a product and launches the billing flow only if setup
 * succeeded. New or restored purchases go through processPurchases, which keeps the purchased ones
 * and, for each, acknowledges it, stores a JSON payload and sends it to the API. The billing
 * client exists from onCreate until onDestroy ends its connection.
 */
package com.weltevia.android.features.subscribe

import android.content.Intent
import android.os.Bundle
import com.weltevia.android.core.data.model.onboarding.Product
import com.weltevia.android.core.data.room.user.data.WelteviaUser
import com.weltevia.android.core.util.BillingUtils
import com.weltevia.android.core.util.Strings
import com.weltevia.android.core.util.getDetectedCountry
import com.weltevia.android.core_ui.base.FragmentObserver
import com.weltevia.android.core_ui.base.MainAppCompatActivity
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.OnSubscribeClickListener
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.android.billingclient.api.acknowledgePurchase
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

open class BillingActivity : MainAppCompatActivity(), PurchasesUpdatedListener,
        BillingClientStateListener {

    /**
     * Set only by onBillingSetupFinished: true on OK, false on BILLING_UNAVAILABLE, and unchanged
     * for any other code; buyProduct checks it before launching the flow.
     */
    private var serviceIsAvailable = false
    /**
     * Assigned in onCreate, so using it before then throws UninitializedPropertyAccessException.
     */
    lateinit var playStoreBillingClient: BillingClient
    /**
     * Notified once SKU details have been merged into the products; onDestroy removes its
     * observers.
     */
    private var mObservers: FragmentObserver = FragmentObserver()

    /*********************************

    When this activity is created:
    1. Google play billing service is instantiated
    2. subscription details are queried

    ********************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Connecting here starts the SKU query as soon as the activity exists, without waiting for
        // a fragment to ask.
        instantiateAndConnectToPlayBillingService()
    }

    // we instantiate google play api

    private fun instantiateAndConnectToPlayBillingService() {
        playStoreBillingClient = BillingClient
                .newBuilder(application.applicationContext)
                .enablePendingPurchases().setListener(this).build()
        connectToPlayBillingService()
    }

    /**
     * Returns true when a connection attempt was started and false when the client was already
     * ready; neither caller uses the value.
     */
    private fun connectToPlayBillingService(): Boolean {
        if (!playStoreBillingClient.isReady) {
            playStoreBillingClient.startConnection(this)
            return true
        }
        return false
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {

        when (billingResult.responseCode) {

            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                serviceIsAvailable = false
            }

            BillingClient.BillingResponseCode.OK -> {
                serviceIsAvailable = true
                // Only products that have an id and a type other than "product" are queried, as
                // subscriptions; e.g. ids a and b of type "subs" plus c of type "product" give
                // skuList [a, b].
                metadataProvider.metadata?.products?.android?.let { levels ->
                    val skuList = arrayListOf<String>()
                    levels.onEach { level ->
                        if (level.productId != null && level.type != "product") {
                            skuList.add(level.productId!!)
                        }
                    }
                    querySkuDetailsAsync(BillingClient.SkuType.SUBS, skuList)
                }
            }
        }
    }

    override fun onBillingServiceDisconnected() {
    }

    private fun querySkuDetailsAsync(@BillingClient.SkuType skuType: String, skuList: List<String>) {
        val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build()
        // leverage querySkuDetailsAsync method
        playStoreBillingClient.querySkuDetailsAsync(params, object : SkuDetailsResponseListener {
            override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
                // Process the result.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList?.isNotEmpty() == true) {
                    metadataProvider.metadata?.products?.android?.let {
                        for (level in it) {
                            val newSkuDetailsList = skuDetailsList ?: emptyList<SkuDetails>()
                            // If several details share a sku, findLast picks the last one; a
                            // product with no match keeps its earlier price and details.
                            val selectedLevel = newSkuDetailsList.findLast { it.sku == level.productId }
                            if (selectedLevel != null) {
                                level.localPrice = selectedLevel.price
                                level.skuDetails = selectedLevel
                            }
                        }

                        // In release builds the app-flag product list is rebuilt from the same
                        // product objects, so it carries the prices just set.
                        if (appConfig.isRelease) {
                            appConfig.appFlags.productsList = arrayListOf()
                            it.onEach { level ->
                                appConfig.appFlags.productsList!!.add(level)
                            }
                        }

                        // Fires even when no product matched a returned sku.
                        mObservers.notifyObservers()
                    }
                }
            }
        })


    }


    /**
     * Does nothing when the client is not connected. Otherwise it reads the subscription purchases
     * synchronously and shows a no-purchases toast when the list is null or empty.
     */
    fun restorePurchases() {
        if (!playStoreBillingClient.isReady) {
            return
        }

        val result = playStoreBillingClient.queryPurchases(BillingClient.SkuType.SUBS)
        if (result.purchasesList == null || result.purchasesList!!.isEmpty()) {
            showToastError(getString(R.string.no_purchases))
        } else {
            processPurchases(result.purchasesList)
        }
    }

    /**
     * Looks up the clicked sku in appConfig; a missing product, or one whose type is empty, shows
     * the Play-unavailable error instead of starting a purchase.
     */
    var subscribeClickListener: OnSubscribeClickListener = object : OnSubscribeClickListener {
        override fun onSubscribeClick(sku: String) {
            val p = BillingUtils.getProduct(sku, appConfig)

            if (p != null && Strings.notEmpty(p.type)) {
                buyProduct(p)
            } else {
                showError()
            }
        }
    }

    /**
     * OK with purchases processes them, ITEM_ALREADY_OWNED reloads owned subscriptions through
     * restorePurchases, SERVICE_DISCONNECTED reconnects, and every other code is ignored.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (purchases != null) {
                    processPurchases(purchases)
                }
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                restorePurchases()
            }
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                connectToPlayBillingService()
            }
        }
    }


    /**
     * Runs in a new IO coroutine scope; neither caller keeps the returned Job.
     */
    private fun processPurchases(purchasesResult: List<Purchase>?): Job {
        return CoroutineScope(Job() + Dispatchers.IO).launch {
            // check for null
            if (purchasesResult != null) {

                // Pending and other non-PURCHASED states are skipped, and the set handles
                // purchases equal under Purchase.equals only once.
                val validPurchases = HashSet<Purchase>(purchasesResult.size)
                for (purchase in purchasesResult) {

                    // check purchase state to process
                    when (purchase.purchaseState) {
                        Purchase.PurchaseState.PURCHASED -> validPurchases.add(purchase)
                    }
                }
                for (purchase in validPurchases) {
                    onProductPurchased(purchase)
                }
            }
        }
    }

    private fun onProductPurchased(purchase: Purchase) {
        // The acknowledgement runs in its own coroutine, so the upload below does not wait for it.
        if (!purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
            CoroutineScope(Job() + Dispatchers.IO).launch {
                playStoreBillingClient.acknowledgePurchase(params.build())
            }
        }
        // Purchases made through SubscribeActivity are reported to analytics as coming from
        // onboarding.
        val isFromOnboarding = this is SubscribeActivity
        analyticsProvider.subscribe(purchase.sku, "success", isFromOnboarding)

        val sku = purchase.sku

        // Becomes the product period when the sku resolves. af_content_type is set only when it is
        // non-null, and the event name gets a suffix only when Strings.notEmpty(product) holds;
        // e.g. "monthly" gives "start_subscription_monthly".
        var product: String? = ""

        if (BillingUtils.getProduct(sku, appConfig) != null) {
            product = BillingUtils.getProduct(sku, appConfig)?.period
        }

        // Attribution parameters, sent only after the API accepts the subscription.
        val afParamsValue = mutableMapOf<String, Any>()
        afParamsValue["af_content_id"] = sku
        if(product != null) {
            afParamsValue["af_content_type"] = product

        }

        val priceWithCurrency = BillingUtils.getFormattedPrice(sku, appConfig)
        if(priceWithCurrency != null) {
            afParamsValue["af_revenue"] = priceWithCurrency
        }

        val currency = BillingUtils.getCurrency(sku, appConfig)
        if(currency != null) {
            afParamsValue["af_currency"] = currency.displayName!!
        }

        val subscribeParams: MutableMap<String, Any> = mutableMapOf<String, Any>()
        subscribeParams["packageName"] = Strings.toString(packageName)
        subscribeParams["productId"] = Strings.toString(sku)
        subscribeParams["androidReceipt"] = Strings.toString(purchase.purchaseToken)
        subscribeParams["devPayload"] = Strings.toString(purchase.developerPayload)
        subscribeParams["androidOrderId"] = Strings.toString(purchase.orderId)
        // Records the device time at processing, not a time taken from the Purchase.
        subscribeParams["purchaseTime"] = Strings.toString(System.currentTimeMillis())

        val map = mutableMapOf<String, Any>()
        if(currency != null) {
            map["currency"] = currency.currencyCode!!
        }

        val price = BillingUtils.getPrice(sku, appConfig)
        if(price != null) {
            map["value"] = price.toDouble()
        }
        map["countryCode"] = getDetectedCountry(this)
        map["productId"] = sku

        // The nested analytics map is serialised together with the other fields.
        subscribeParams["purchaseAnalytics"] = map


        val test = Gson().toJson(subscribeParams)

        // The payload is stored before the call and cleared only on success, so after a failed
        // upload it stays in settings.
        appSettings.storePayload(test)


        // The result is handled on the main thread; on success the activity restarts the app at
        // the splash screen in a new task and finishes.
        disposables.add(apiService
            .updateOnDemand(subscribeParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<WelteviaUser> {
                analyticsProvider.trackAppsFlyerEvent("total_start_subscription", afParamsValue)

                analyticsProvider.trackAppsFlyerEvent("start_subscription" + (if(Strings.notEmpty(product)) "_"
                        + product  else ""), afParamsValue)

                appSettings.storePayload(null)
                appSettings.setUserFreshSubscriber(true)
                Timber.d("User subscribed.")
                startActivity(intentFactory.newSplashIntent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                finish()

            }, Consumer<Throwable> {
                Timber.e("Error updating subscription on skyfit api.")
                showToast(R.string.error_purchasing_message)
            })
        )

    }

    override fun onDestroy() {
        // Closes the Play connection and drops observers before the superclass teardown.
        playStoreBillingClient.endConnection()
        mObservers.deleteObservers()
        super.onDestroy()
    }


    /**
     * Errors Query
     */

    private fun showError() {
        showToast(R.mipmap.ic_schedule_remove, getString(R.string.error_google_play_purchase_not_available))
    }

    /**
     * Records the attempt, where productId must be non-null. The flow starts only if the earlier
     * query attached skuDetails and setup returned OK; otherwise the billing error toast is shown.
     */
    internal fun buyProduct(p: Product) {
        val isFromOnboarding = this is SubscribeActivity
        analyticsProvider.subscribe(p.productId!!, "attempt", isFromOnboarding)

        p.skuDetails?.let {

            val params = BillingFlowParams.newBuilder()
                    .setSkuDetails(it)
                    .build()
            if (serviceIsAvailable) {
                playStoreBillingClient.launchBillingFlow(this, params)
            } else {
                showToast(getString(R.string.error_billing_play_store))
            }

            return
        }
        showToast(getString(R.string.error_billing_play_store))
    }
}
