/*
 * Every callback names the block it comes from; onLoading follows page start and finish, and the
 * others answer page messages.
 */
package co.belvirex.commonui.listeners

import co.belvirex.commondomain.pokos.cart.AddToCartItem
import co.belvirex.commonui.enums.ToastType

/**
 * What a custom block's page reports through CustomBlockWebViewCache.
 */
interface CustomBlockWebViewListener {
    fun onLoading(blockId: String, loading: Boolean)
    fun onMultiplier(blockId: String, multiplier: Float)
    /**
     * variantRawId is null when the page's message leaves variantId out or sets it to null.
     */
    fun onProductOpen(blockId: String, productRawId: String, variantRawId: String?)
    fun onCartAdd(blockId: String, cartItems: List<AddToCartItem>)
    fun onToast(blockId: String, message: String, messageType: ToastType)
    fun onCollectionOpen(blockId: String, collectionRawId: String)
}
