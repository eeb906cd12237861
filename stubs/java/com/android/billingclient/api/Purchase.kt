// Stand-in for Google Play Billing's Purchase (com.android.billingclient.api, 3.x API: one sku per purchase).
package com.android.billingclient.api

class Purchase internal constructor(val sku: String, internal val skuType: String, val purchaseToken: String) {
    val purchaseState: Int = PurchaseState.PURCHASED
    val orderId: String = "GPA." + purchaseToken.take(8)
    val developerPayload: String = ""

    var isAcknowledged = false
        internal set

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }

    class PurchasesResult(val purchasesList: MutableList<Purchase>?)
}
