/*
 * Input to a wishlist add: the product, its WishlistAddType, and an optional collection id and
 * title.
 */
package co.belvirex.datamodel.models.pokos

import com.belvirex.tracker.events.WishlistAddType
import com.shopify.buy3.Storefront

data class AddToWishlistParameter(
    val product: Storefront.Product,
    val addType: WishlistAddType,
    val collectionId: String?,
    val collectionTitle: String?
)
