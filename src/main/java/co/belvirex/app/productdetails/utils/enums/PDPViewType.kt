/*
 * View types for product page blocks; custom blocks are type 0.
 */
package co.belvirex.app.productdetails.utils.enums

enum class PDPViewType(val value: Int) {
    CUSTOM_BLOCK(0)
}
