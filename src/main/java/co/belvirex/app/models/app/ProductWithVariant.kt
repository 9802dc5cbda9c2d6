/*
 * A listed product with its chosen variant and mutable row state: whether it is a favourite, and
 * an optional launch countdown.
 */
package co.belvirex.app.models.app

import co.belvirex.app.utils.helpers.countdowntimer.CountdownTimerStateHolder

import com.shopify.buy3.Storefront

data class ProductWithVariant(
    val product: Storefront.Product,
    val variant: Storefront.ProductVariant?,
    var favorite: Boolean = false,
    var countdownTimerStateHolder: CountdownTimerStateHolder? = null
)
