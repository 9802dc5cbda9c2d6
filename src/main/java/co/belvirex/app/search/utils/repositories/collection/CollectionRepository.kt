/*
 * Pages through a collection's products via ShopifyCollectionsDataSource, keeping the end cursor
 * between calls and exposing canFetchMore from the last page. A call with fetchNextPage false
 * resets both before fetching, so it starts at the first page; later calls with true continue from
 * the stored cursor. Filter categories come from FilterRepository.
 */
package co.belvirex.app.search.utils.repositories.collection

import android.content.Context

import co.belvirex.app.utils.dataSources.shopify.collections.ShopifyCollectionsDataSource
import co.belvirex.app.utils.repositories.filter.FilterRepository
import co.belvirex.app.utils.repositories.filter.FilterRepositoryInterface
import co.belvirex.commondomain.commerce.BelvirexCollection
import co.belvirex.commondomain.models.filter.FilterQuery
import co.belvirex.datamodel.models.sort.BaseSortOption

import com.shopify.buy3.Storefront

class CollectionRepository(
    private val context: Context,
    private val dataSource: ShopifyCollectionsDataSource
) : CollectionRepositoryInterface {
    override val filterRepository: FilterRepositoryInterface = FilterRepository

    override var canFetchMore = true
        private set

    /** Where the next page starts; null before the first page. */
    private var endCursor: String? = null

    override fun resetRequests() {
        endCursor = null
        canFetchMore = true
    }

    override suspend fun fetchCollectionProducts(
        collection: BelvirexCollection,
        sortOption: BaseSortOption?,
        filterQuery: FilterQuery.Collection?,
        fetchNextPage: Boolean
    ): List<Storefront.Product> {
        if (!fetchNextPage) resetRequests()
        val page = dataSource.fetchProducts(collection.id, sortOption, filterQuery?.tagGroups.orEmpty(), endCursor)
        endCursor = page.endCursor
        // Once the last page arrives, canFetchMore stays false until resetRequests or a request
        // with fetchNextPage false.
        canFetchMore = page.hasNextPage
        return page.products
    }

    /**
     * Builds the BelvirexCollection from the id's id, the handle and the title; a null collection
     * stays null.
     */
    override suspend fun fetchCollection(collectionGlobalId: String?, collectionHandle: String?): BelvirexCollection? =
        dataSource.fetchCollection(collectionGlobalId, collectionHandle)?.let { BelvirexCollection(it.id.id, it.handle, it.title) }

    override suspend fun fetchSortOptions(): List<BaseSortOption> = dataSource.fetchSortOptions()
}
