/*
 * Looks up a product in the products list held by the app config flags and turns its store price
 * data (amount in micros, currency code and a preformatted price string) into display text,
 * numbers and a percentage saving. Each helper repeats the lookup through getProduct, so nothing
 * is cached between calls. dynamicPricingWithSavings is the point where the formatters meet: it
 * fills placeholders in a template string with their outputs.
 */
package com.weltevia.android.core.util

import com.weltevia.android.AppConfig
import com.weltevia.android.core.data.model.onboarding.Product
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class BillingUtils {
    companion object {
        /**
         * Returns the first matching product, or null when the products list is null or holds no
         * product with this id.
         */
        fun getProduct(productId: String, appConfig: AppConfig): Product? {
            return appConfig.appFlags.productsList?.firstOrNull { it.productId == productId }
        }

        fun getFormattedPrice(productId: String, appConfig: AppConfig): String? {
            // Null when the product is missing or has no skuDetails, so callers can tell "no
            // price" apart from a formatted one.
            val skuDetails = getProduct(productId, appConfig)?.skuDetails ?: return null
            val currencyInstance = NumberFormat.getCurrencyInstance(Locale.getDefault())
            currencyInstance.minimumFractionDigits = 2

            return try {
                currencyInstance.currency = Currency.getInstance(skuDetails.priceCurrencyCode)
                // Converts micros to whole currency units in Float, e.g. 4990000 / 1000000f =
                // 4.99.
                val money = skuDetails.priceAmountMicros / 1000000f
                currencyInstance.format(money)
            } catch (e: Exception) {
                skuDetails.price
            }
        }

        fun getPrice(productId: String, appConfig: AppConfig): Double? {
            val skuDetails = getProduct(productId, appConfig)?.skuDetails ?: return null

            // Same micros-to-units conversion as the formatter, done in Float and then widened,
            // e.g. 9990000 becomes about 9.99.
            return (skuDetails.priceAmountMicros / 1000000f).toDouble()
        }

        fun getCurrency(productId: String, appConfig: AppConfig): Currency? {
            val skuDetails = getProduct(productId, appConfig)?.skuDetails ?: return null

            // Unlike the formatters there is no fallback: Currency.getInstance throws when the
            // code is not a known currency.
            return Currency.getInstance(skuDetails.priceCurrencyCode)
        }

        /**
         * Percent saved by the yearly plan against twelve monthly payments, truncated toward zero.
         * Example: yearly 59990000, monthly 9990000 gives 119880000 for twelve months, 1 - 0.5004
         * = 0.4996, so "49%". Returns "" if either product or its skuDetails is missing.
         */
        private fun getSavings(appConfig: AppConfig, productId: String, monthlyProductId: String): String {
            val yearlyPlan = getProduct(productId, appConfig)?.skuDetails
            val monthlyPlan = getProduct(monthlyProductId, appConfig)?.skuDetails

            if (yearlyPlan != null && monthlyPlan != null) {
                val yearlyPrice = yearlyPlan.priceAmountMicros
                val monthlyPrice = monthlyPlan.priceAmountMicros * 12.0
                val discount = 1.0 - (yearlyPrice.toDouble() / monthlyPrice.toDouble())
                val discountFormatted = (discount * 100).toInt()
                return "$discountFormatted%"
            }
            return ""
        }

        fun getSavingsBetweenTwoProducts(s: String, newProductId: String, oldProductId: String, appConfig: AppConfig): String {
            val newPlan = getProduct(newProductId, appConfig)?.skuDetails
            var oldPlan = getProduct(oldProductId, appConfig)?.skuDetails

            if (newPlan != null && oldPlan != null) {
                val newPlanPrice = newPlan.priceAmountMicros
                val oldPlanPrice = oldPlan.priceAmountMicros
                // Long minus Float yields a Float, so the percentage below is computed in Float.
                // Example: old 9990000, new 4990000 gives 5000000 / 9990000 = 0.5005, so
                // "{savings}" in s becomes "50%".
                val discount = oldPlanPrice - newPlanPrice.toFloat()

                val discountFormatted = ((discount / oldPlanPrice.toFloat()) * 100).toInt()
                return s.replace("{savings}", "$discountFormatted%")
            }
            return ""
        }

        /**
         * Returns "" rather than null when the product or its skuDetails is missing or the period
         * is neither "monthly" nor "yearly"; monthly plans show the full price, yearly plans a
         * twelfth of it.
         */
        fun getPriceByMonth(productId: String, appConfig: AppConfig): String? {
            val skuDetails = getProduct(productId, appConfig) ?: return ""

            if (skuDetails.skuDetails == null) {
                return ""
            }

            if (Strings.notEmpty(skuDetails.period) && skuDetails.period == "monthly") {
                return getFormattedPrice(productId, appConfig)
            } else if (Strings.notEmpty(skuDetails.period) && skuDetails.period == "yearly") {
                return getFormattedMonthlyPrice(productId, appConfig)
            }

            return ""
        }

        fun getFormattedMonthlyPrice(productId: String, appConfig: AppConfig): String? {
            val skuDetails = getProduct(productId, appConfig)?.skuDetails ?: return null
            val currencyInstance = NumberFormat.getCurrencyInstance(Locale.getDefault())
            currencyInstance.minimumFractionDigits = 2

            return try {
                currencyInstance.currency = Currency.getInstance(skuDetails.priceCurrencyCode)
                // Dividing micros by 12000000 gives the monthly share in one step, e.g. 59990000 /
                // 12000000f ≈ 4.9992, which the two-digit format shows as 5.00.
                val money = skuDetails.priceAmountMicros / 12000000f
                currencyInstance.format(money)
            } catch (e: Exception) {
                skuDetails.price
            }
        }

        /**
         * Returns "" when Strings.notEmpty rejects s; otherwise every replace below ignores case,
         * and a null result is substituted as "".
         */
        fun dynamicPricingWithSavings(s: String, productId: String, monthlyProductId: String, appConfig: AppConfig): String {
            if (!Strings.notEmpty(s)) {
                return ""
            }

            val price = this.getFormattedPrice(productId, appConfig)
            var result = s.replace("{price}", price ?: "", true)

            val savings = this.getSavings(appConfig, productId, monthlyProductId)
            result = result.replace("{savings}", savings, true)

            val priceByMonth = this.getPriceByMonth(productId, appConfig)
            result = result.replace("{priceByMonth}", priceByMonth ?: "", true)

            // Fills this placeholder with the same getPriceByMonth value used for {priceByMonth}.
            val annualPricePerMonth = this.getPriceByMonth(productId, appConfig) ?: ""
            result = result.replace("{annualPricePerMonth}", annualPricePerMonth, true)

            return  result
        }
    }
}
