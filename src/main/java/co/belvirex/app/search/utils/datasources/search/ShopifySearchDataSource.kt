/*
 * Searches the storefront through GraphClient, PAGE_SIZE products at a time, keeping the end
 * cursor of the last answer for the next call. A new search sends no cursor and so starts at the
 * first page, while a next-page call sends the stored one.
 */
package co.belvirex.app.search.utils.datasources.search

import co.belvirex.app.utils.dataSources.search.SearchDataSourceInterface
import co.belvirex.commondomain.models.filter.FilterQuery
import co.belvirex.datamodel.models.sort.BaseSortOption
import co.belvirex.utilities.extensions.kotlin.orFalse

import com.shopify.buy3.GraphClient
import com.shopify.buy3.Storefront

/**
 * The storefront's own search, used when no search service is enabled. It has no auto-complete.
 */
class ShopifySearchDataSource : SearchDataSourceInterface {
    /** Where the next page starts; null before the first page. */
    private var endCursor: String? = null

    override suspend fun searchProducts(
        searchTerm: String,
        displaySoldOut: Boolean,
        fetchNextPage: Boolean,
        sortOption: BaseSortOption?,
        filterQuery: FilterQuery.Search?
    ): Pair<List<Storefront.Product>, Boolean?> {
        // A missing sort option sends a null sort key.
        val page = GraphClient.searchProducts(
            searchTerm,
            sortOption?.sortKey,
            sortOption?.reverse.orFalse(),
            filterQuery?.tagGroups.orEmpty(),
            displaySoldOut,
            PAGE_SIZE,
            endCursor.takeIf { fetchNextPage }
        )
        // The cursor is stored after every answer, new or next-page, so the following next-page
        // call continues from here.
        endCursor = page.endCursor
        return Pair(page.products, page.hasNextPage)
    }

    override suspend fun searchProductsWithAutoComplete(searchTerm: String, fetchNextPage: Boolean): Pair<List<Storefront.Product>, Boolean?>? = null

    override fun isAutoCompleteAvailable(): Boolean = false

    companion object {
        const val PAGE_SIZE = 8
    }
}
