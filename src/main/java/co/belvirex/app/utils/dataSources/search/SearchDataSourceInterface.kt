package co.belvirex.app.utils.dataSources.search

import co.belvirex.commondomain.models.filter.FilterQuery
import co.belvirex.datamodel.models.sort.BaseSortOption

import com.shopify.buy3.Storefront

/**
 * A search service. Each search answers a page of products and, where the service tells, whether
 * more pages follow; fetchNextPage asks for the page after the last one answered.
 */
interface SearchDataSourceInterface {
    suspend fun searchProducts(
        searchTerm: String,
        displaySoldOut: Boolean,
        fetchNextPage: Boolean,
        sortOption: BaseSortOption?,
        filterQuery: FilterQuery.Search?
    ): Pair<List<Storefront.Product>, Boolean?>?

    suspend fun searchProductsWithAutoComplete(searchTerm: String, fetchNextPage: Boolean): Pair<List<Storefront.Product>, Boolean?>?

    fun isAutoCompleteAvailable(): Boolean
}
