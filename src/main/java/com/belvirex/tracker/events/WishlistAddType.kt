/*
 * How a product reached a wishlist add: from a collection or from a text search.
 */
package com.belvirex.tracker.events

@Suppress("EnumEntryName")
enum class WishlistAddType {
    collection,
    text_search
}
