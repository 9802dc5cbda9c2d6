package co.belvirex.app.utils.dataSources.shopify.collections

import co.belvirex.datamodel.models.sort.BaseSortOption
import co.belvirex.utilities.extensions.kotlin.orFalse

import com.shopify.buy3.GraphClient
import com.shopify.buy3.Storefront

/**
 * Collections and their products, a page at a time, from the storefront.
 */
object ShopifyCollectionsDataSource {
    const val PAGE_SIZE = 8
    private const val MANUAL = "MANUAL"

    suspend fun fetchCollection(collectionGlobalId: String?, collectionHandle: String?): Storefront.Collection? =
        GraphClient.collection(collectionGlobalId, collectionHandle)

    /** A null sort keeps the collection's own order; a null cursor asks for the first page. */
    suspend fun fetchProducts(collectionGlobalId: String, sortOption: BaseSortOption?, tagGroups: List<List<String>>, after: String?): GraphClient.ProductsPage =
        GraphClient.collectionProducts(collectionGlobalId, sortOption?.sortKey ?: MANUAL, sortOption?.reverse.orFalse(), tagGroups, PAGE_SIZE, after)

    suspend fun fetchSortOptions(): List<BaseSortOption> = listOf(
        BaseSortOption("Featured", MANUAL),
        BaseSortOption("Best selling", "BEST_SELLING"),
        BaseSortOption("Title A-Z", "TITLE"),
        BaseSortOption("Price low to high", "PRICE"),
        BaseSortOption("Price high to low", "PRICE", reverse = true),
        BaseSortOption("Newest", "CREATED", reverse = true)
    )
}
