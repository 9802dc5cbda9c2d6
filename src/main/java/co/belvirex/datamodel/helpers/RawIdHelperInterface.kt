/*
 * The storefront id conversions RawIdHelper provides: product or variant to raw id, and raw id to
 * collection id.
 */
package co.belvirex.datamodel.helpers

import com.shopify.buy3.Storefront

interface RawIdHelperInterface {
    fun rawId(product: Storefront.Product): String
    fun rawId(variant: Storefront.ProductVariant): String
    fun toCollectionId(rawId: String): String
}
