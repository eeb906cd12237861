// Stand-in for Google Play Billing's billing-ktx suspend extension acknowledgePurchase (com.android.billingclient.api).
package com.android.billingclient.api

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult = acknowledge(params)
