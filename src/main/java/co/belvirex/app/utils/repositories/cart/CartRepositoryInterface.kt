/*
 * Adds items to the cart and exposes the running item count as LiveData.
 */
package co.belvirex.app.utils.repositories.cart

import androidx.lifecycle.LiveData

import co.belvirex.commondomain.pokos.cart.AddToCartItem

interface CartRepositoryInterface {
    val itemsCountLiveData: LiveData<Int>
    fun addToCart(items: List<AddToCartItem>)
}
