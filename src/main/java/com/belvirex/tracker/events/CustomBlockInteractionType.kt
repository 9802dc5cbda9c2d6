/*
 * Kinds of custom block interaction; the screen test expects these names as type values in its
 * analytics lines.
 */
package com.belvirex.tracker.events

@Suppress("EnumEntryName")
enum class CustomBlockInteractionType {
    product_viewed,
    add_to_cart,
    collection_viewed
}
