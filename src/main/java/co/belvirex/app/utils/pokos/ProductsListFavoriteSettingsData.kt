/*
 * Holds two flags for a product list: wishlist enabled and login needed.
 */
package co.belvirex.app.utils.pokos

data class ProductsListFavoriteSettingsData(val isWishlistEnabled: Boolean, val needLogin: Boolean)
