package co.belvirex.datamodel.helpers

import com.shopify.buy3.Storefront

/**
 * Converts between storefront global ids (gid://shopify/Product/1001) and the raw ids (1001) that
 * wishlists, intents and web blocks use.
 */
object RawIdHelper : RawIdHelperInterface {
    override fun rawId(product: Storefront.Product): String = rawId(product.id.id)

    override fun rawId(variant: Storefront.ProductVariant): String = rawId(variant.id.id)

    override fun toCollectionId(rawId: String): String = "gid://shopify/Collection/$rawId"

    fun toProductId(rawId: String): String = "gid://shopify/Product/$rawId"

    fun rawId(globalId: String): String = globalId.substringAfterLast('/')
}
