/*
 * Callback for a tap on the view-sales-prices control.
 */
package com.weltevia.android.listener

interface ViewSalesPricesClickListener {
    fun onViewSalesPricesClick()
}
