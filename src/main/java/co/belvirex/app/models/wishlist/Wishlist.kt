package co.belvirex.app.models.wishlist

/**
 * One of the user's wishlists; each item is a variant, with the product it belongs to.
 */
data class Wishlist(val listId: String, val name: String, val items: List<WishlistItem>)

data class WishlistItem(val productId: String, val variantId: String)
