/*
 * Sealed wishlist failures for adds, removes, and removes with no variants to remove; none of them
 * carries a message.
 */
package co.belvirex.app.utils.sealeds.exceptions

sealed class WishlistException : Exception() {
    class AddToWishlistException : WishlistException()
    class RemoveFromWishlistException : WishlistException()
    class NoVariantsToRemoveFromWishlistException : WishlistException()
}
