/*
 * Sources of a product view; pdp_custom_block is the only one.
 */
package com.belvirex.tracker.events

@Suppress("EnumEntryName")
enum class ProductViewSource {
    pdp_custom_block
}
