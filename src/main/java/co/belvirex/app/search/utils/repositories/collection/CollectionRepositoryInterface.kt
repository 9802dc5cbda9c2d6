package co.belvirex.app.search.utils.repositories.collection

import co.belvirex.app.utils.repositories.filter.FilterRepositoryInterface
import co.belvirex.commondomain.commerce.BelvirexCollection
import co.belvirex.commondomain.models.filter.FilterQuery
import co.belvirex.datamodel.models.sort.BaseSortOption

import com.shopify.buy3.Storefront

interface CollectionRepositoryInterface {
    val filterRepository: FilterRepositoryInterface?

    /** False once the last page of the current request has arrived, until resetRequests. */
    val canFetchMore: Boolean

    fun resetRequests()

    suspend fun fetchCollectionProducts(
        collection: BelvirexCollection,
        sortOption: BaseSortOption?,
        filterQuery: FilterQuery.Collection?,
        fetchNextPage: Boolean
    ): List<Storefront.Product>

    /** By global id, else by handle; null when neither names a collection. */
    suspend fun fetchCollection(collectionGlobalId: String?, collectionHandle: String?): BelvirexCollection?

    suspend fun fetchSortOptions(): List<BaseSortOption>
}
