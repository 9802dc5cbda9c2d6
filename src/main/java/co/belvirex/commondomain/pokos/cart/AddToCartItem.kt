/*
 * One line of a cart add: a raw variant id and its quantity.
 */
package co.belvirex.commondomain.pokos.cart

data class AddToCartItem(val variantRawId: String, val quantity: Int)
