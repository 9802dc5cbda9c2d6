package co.belvirex.commondomain.commerce

/**
 * A storefront collection: its global id, its handle and the title shown for it.
 */
data class BelvirexCollection(val id: String, val handle: String, val displayTitle: String)
