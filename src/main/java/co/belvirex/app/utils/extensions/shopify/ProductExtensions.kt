/*
 * Product helpers over the variant list. The first variant, null when there are none, serves as
 * each product's variant in ProductWithVariant lists, which keep the input order.
 */
package co.belvirex.app.utils.extensions.shopify

import co.belvirex.app.models.app.ProductWithVariant
import co.belvirex.datamodel.helpers.RawIdHelperInterface

import com.shopify.buy3.Storefront

val Storefront.Product.firstVariant: Storefront.ProductVariant?
    get() = variants.firstOrNull()

fun Storefront.Product.variantsRawIds(rawIdHelper: RawIdHelperInterface): List<String> = variants.map { rawIdHelper.rawId(it) }

fun List<Storefront.Product>.asProductWithVariantList(): List<ProductWithVariant> = map { ProductWithVariant(it, it.firstVariant) }
