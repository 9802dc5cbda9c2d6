/*
 * Checks the settings for a countdown-timer block and reads a product's launch date from its
 * metafield.
 */
package co.belvirex.app.utils.helpers.pdpcountdowntimerhelper

import com.shopify.buy3.Storefront

import java.util.Date

interface PDPCountdownTimerHelperInterface {
    fun hasCountdownTimerBlock(): Boolean
    fun hasValidFutureMetafieldDate(product: Storefront.Product): Boolean
    fun getDateFromCountdownTimerMetafield(product: Storefront.Product): Date?
}
