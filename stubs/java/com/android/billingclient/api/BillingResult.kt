// Stand-in for Google Play Billing's BillingResult (com.android.billingclient.api, 3.x API).
package com.android.billingclient.api

class BillingResult(val responseCode: Int)
