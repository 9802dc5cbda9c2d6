package co.belvirex.app.models

import com.shopify.buy3.Storefront

/**
 * A tapped product, with the variant that its product screen opens on.
 */
data class ProductWithIntentParams(val product: Storefront.Product, val variant: Storefront.ProductVariant?)
