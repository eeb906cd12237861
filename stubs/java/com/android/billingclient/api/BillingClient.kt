// Stand-in for Google Play Billing's BillingClient (com.android.billingclient.api, 3.x API): Play billing is a store
// service that is not here. It connects at once, offers every sku the app asks for at the price its id names
// (weltevia_monthly_1199_0: $11.99), and answers every purchase unpaid (USER_CANCELED); queryPurchases finds nothing.
// Only a test may flip testPurchasesPaid to have purchases succeed.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.util.Locale
import java.util.UUID

class BillingClient private constructor(private val purchasesUpdatedListener: PurchasesUpdatedListener) {

    private val mainHandler = Handler(Looper.getMainLooper())

    var isReady = false
        private set

    fun startConnection(listener: BillingClientStateListener) {
        mainHandler.post {
            isReady = true
            listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
        }
    }

    fun endConnection() {
        isReady = false
    }

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        if (!isReady) {
            mainHandler.post { listener.onSkuDetailsResponse(BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), null) }
            return
        }
        val details = params.skusList.mapNotNull { skuDetailsFor(it, params.skuType) }.toMutableList()
        mainHandler.post { listener.onSkuDetailsResponse(BillingResult(BillingResponseCode.OK), details) }
    }

    fun queryPurchases(@SkuType skuType: String): Purchase.PurchasesResult {
        if (!isReady) return Purchase.PurchasesResult(null)
        val owned = synchronized(ownedPurchases) { ownedPurchases.filter { it.skuType == skuType }.toMutableList() }
        return Purchase.PurchasesResult(owned)
    }

    /** The outcome goes to the PurchasesUpdatedListener; the result returned says only whether the flow started. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!isReady) return BillingResult(BillingResponseCode.SERVICE_DISCONNECTED)
        val skuDetails = params.skuDetails
        if (!testPurchasesPaid) {
            mainHandler.post { purchasesUpdatedListener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null) }
            return BillingResult(BillingResponseCode.OK)
        }
        val purchase = synchronized(ownedPurchases) {
            if (ownedPurchases.any { it.sku == skuDetails.sku }) null
            else Purchase(skuDetails.sku, if (skuDetails.type == SkuType.INAPP) SkuType.INAPP else SkuType.SUBS, UUID.randomUUID().toString()).also { ownedPurchases.add(it) }
        }
        mainHandler.post {
            if (purchase == null) {
                purchasesUpdatedListener.onPurchasesUpdated(BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED), null)
            } else {
                purchasesUpdatedListener.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), mutableListOf(purchase))
            }
        }
        return BillingResult(BillingResponseCode.OK)
    }

    internal fun acknowledge(params: AcknowledgePurchaseParams): BillingResult {
        val purchase = synchronized(ownedPurchases) { ownedPurchases.firstOrNull { it.purchaseToken == params.purchaseToken } }
            ?: return BillingResult(BillingResponseCode.ITEM_NOT_OWNED)
        purchase.isAcknowledged = true
        return BillingResult(BillingResponseCode.OK)
    }

    /** The store knows a sku whose id holds its price in cents (the first all-digit part of 3+ digits not starting with 0). */
    private fun skuDetailsFor(sku: String, skuType: String): SkuDetails? {
        val cents = sku.split('_').firstOrNull { part -> part.length >= 3 && part[0] != '0' && part.all { it.isDigit() } }
            ?.toLongOrNull() ?: return null
        val json = JSONObject()
            .put("productId", sku)
            .put("type", skuType)
            .put("price", String.format(Locale.US, "$%d.%02d", cents / 100, cents % 100))
            .put("price_amount_micros", cents * 10000)
            .put("price_currency_code", "USD")
        return SkuDetails(json.toString())
    }

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        private var pendingPurchasesEnabled = false

        fun enablePendingPurchases(): Builder = apply { pendingPurchasesEnabled = true }

        fun setListener(listener: PurchasesUpdatedListener): Builder = apply { this.listener = listener }

        fun build(): BillingClient {
            require(pendingPurchasesEnabled) { "Pending purchases must be enabled" }
            return BillingClient(requireNotNull(listener) { "A PurchasesUpdatedListener is required" })
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class SkuType {
        companion object {
            const val INAPP = "inapp"
            const val SUBS = "subs"
        }
    }

    object BillingResponseCode {
        const val SERVICE_TIMEOUT = -3
        const val FEATURE_NOT_SUPPORTED = -2
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    companion object {
        /**
         * False (unpaid) unless a TEST sets it: only tests set this switch, no app code does. When true, launchBillingFlow
         * reports a PURCHASED purchase of the chosen sku and queryPurchases finds it; setting it back to false forgets them.
         */
        @JvmStatic
        var testPurchasesPaid = false
            set(value) {
                field = value
                if (!value) synchronized(ownedPurchases) { ownedPurchases.clear() }
            }

        private val ownedPurchases = mutableListOf<Purchase>()

        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder(context)
    }
}
