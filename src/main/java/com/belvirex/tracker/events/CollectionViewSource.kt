/*
 * Sources of a collection view, kept in lowercase with the enum naming check suppressed.
 */
package com.belvirex.tracker.events

@Suppress("EnumEntryName")
enum class CollectionViewSource {
    advanced_search,
    pdp_custom_block
}
