package co.belvirex.commondomain.pokos.customblock

/**
 * The values a custom block's page is loaded with: the product on screen and its chosen variant.
 */
data class CustomBlockVariables(val productRawId: String, val variantRawId: String?)
