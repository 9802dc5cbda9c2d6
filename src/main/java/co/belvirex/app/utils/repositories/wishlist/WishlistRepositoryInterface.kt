/*
 * Wishlist storage and settings: whether wishlists and multiple lists are enabled, creating the
 * default list, reading all lists or those holding a product, adding a variant, removing a
 * product, and collecting favorite variant ids.
 */
package co.belvirex.app.utils.repositories.wishlist

import co.belvirex.app.models.wishlist.Wishlist

import com.belvirex.tracker.events.WishlistAddType
import com.shopify.buy3.Storefront

interface WishlistRepositoryInterface {
    val supportsMultiWishlist: Boolean
    val isWishlistEnabled: Boolean
    fun initializeWishlistCache()
    fun getWishlistCache(): Map<String, Wishlist>
    fun addItemToWishlistWithId(listId: String, variantId: String, product: Storefront.Product, addType: WishlistAddType, collectionId: String?, collectionTitle: String?)
    fun getWishlistsForProduct(productId: String): List<Wishlist>
    fun removeProductFromWishList(listId: String, product: Storefront.Product)
    fun getAllFavoriteVariantIds(): List<String>
}
