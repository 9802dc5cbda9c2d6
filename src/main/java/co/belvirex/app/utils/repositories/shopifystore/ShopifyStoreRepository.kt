package co.belvirex.app.utils.repositories.shopifystore

import co.belvirex.commondomain.global.BelvirexConfiguration

/**
 * Tells which shop the app is configured for, where a store has search of its own.
 */
object ShopifyStoreRepository {
    private const val FASHION_NOVA_PROD = "fashionnova.myshopify.com"
    private const val URBAN_PLANET = "urban-planet.myshopify.com"
    private const val CULTURE_KINGS = "culture-kings.myshopify.com"

    private val shop: String?
        get() = BelvirexConfiguration.app?.shop

    fun isFashionNovaProd(): Boolean = shop == FASHION_NOVA_PROD

    fun isUrbanPlanet(): Boolean = shop == URBAN_PLANET

    fun isCultureKings(): Boolean = shop == CULTURE_KINGS
}
