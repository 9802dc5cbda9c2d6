/*
 * Stand-in for the Shopify Buy SDK's Storefront types (com.shopify.buy3), which no registry here
 * serves: only the members this app calls. GraphClient fills them from the shop's catalog file.
 */
package com.shopify.buy3

class Storefront private constructor() {
    /** A storefront global id, such as gid://shopify/Product/1001. */
    data class ID(val id: String) {
        override fun toString() = id
    }

    data class MoneyV2(val amount: String, val currencyCode: String)

    data class Metafield(val namespace: String, val key: String, val value: String)

    data class ProductVariant(val id: ID, val title: String, val price: MoneyV2, val availableForSale: Boolean)

    data class Product(
        val id: ID,
        val title: String,
        val handle: String,
        val tags: List<String>,
        val createdAt: String,
        val availableForSale: Boolean,
        val variants: List<ProductVariant>,
        val metafields: List<Metafield>
    ) {
        fun getMetafield(namespace: String, key: String): Metafield? =
            metafields.firstOrNull { it.namespace == namespace && it.key == key }
    }

    data class Collection(val id: ID, val title: String, val handle: String)
}
