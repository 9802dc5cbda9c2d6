/*
 * Keeps the session cart in memory as quantities per variant raw id and publishes the total item
 * count.
 */
package co.belvirex.app.utils.repositories.cart

import androidx.lifecycle.MutableLiveData

import co.belvirex.commondomain.pokos.cart.AddToCartItem

/**
 * The cart of this app session: quantities by variant raw id.
 */
object CartRepository : CartRepositoryInterface {
    private val quantities = LinkedHashMap<String, Int>()
    override val itemsCountLiveData = MutableLiveData(0)

    @Synchronized
    override fun addToCart(items: List<AddToCartItem>) {
        // Quantities add up: adding 1 and then 2 of one variant gives 3.
        items.forEach { quantities[it.variantRawId] = (quantities[it.variantRawId] ?: 0) + it.quantity }
        itemsCountLiveData.postValue(quantities.values.sum())
    }
}
