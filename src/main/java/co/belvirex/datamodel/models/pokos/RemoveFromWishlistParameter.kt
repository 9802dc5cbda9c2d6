/*
 * Input to a wishlist remove: only the product.
 */
package co.belvirex.datamodel.models.pokos

import com.shopify.buy3.Storefront

data class RemoveFromWishlistParameter(val product: Storefront.Product)
