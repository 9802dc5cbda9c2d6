/*
 * Callbacks a product page block uses to reach its screen. A block can report state changes, open
 * another product or a collection's product list, add items to the cart, and show a message.
 */
package co.belvirex.app.productdetails.modules.details

import co.belvirex.app.productdetails.utils.sealeds.PDPAction
import co.belvirex.commondomain.pokos.cart.AddToCartItem
import co.belvirex.commonui.enums.ToastType

import com.belvirex.tracker.events.CollectionViewSource
import com.belvirex.tracker.events.ProductViewSource

/**
 * What product page blocks ask of their screen.
 */
interface PDPStateListener {
    fun onStateChanged(action: PDPAction)
    fun openProductFromId(productRawId: String, variantRawId: String?, source: ProductViewSource)
    fun addToCart(cartItems: List<AddToCartItem>)
    fun showToast(message: String, messageType: ToastType)
    fun openProductsListActivity(collectionId: String, source: CollectionViewSource)
}
