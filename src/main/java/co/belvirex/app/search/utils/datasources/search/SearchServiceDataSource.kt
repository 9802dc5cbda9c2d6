/*
 * Base for the search-service sources, each keyed by an integration name: a search asks
 * SearchServiceClient for one page of HITS_PER_PAGE ids, and GraphClient then loads those ids as
 * products. searchProducts and searchProductsWithAutoComplete move one shared page counter, so a
 * next-page call follows whichever of the two ran last. Subclasses pass only the key and the
 * auto-complete flag.
 */
package co.belvirex.app.search.utils.datasources.search

import co.belvirex.app.models.settings.integrations.IntegrationHelper
import co.belvirex.app.utils.dataSources.search.SearchDataSourceInterface
import co.belvirex.commondomain.models.filter.FilterQuery
import co.belvirex.datamodel.models.sort.BaseSortOption
import co.belvirex.utilities.extensions.kotlin.orFalse

import com.shopify.buy3.GraphClient
import com.shopify.buy3.Storefront

import searchservice.SearchServiceClient

/**
 * A third-party search service, enabled by its integration in the settings. The service answers a
 * page of product ids, which are then loaded from the storefront.
 */
abstract class SearchServiceDataSource(private val service: String, private val autoComplete: Boolean) : SearchDataSourceInterface {
    /** The last page answered; a new search starts again from 0. */
    private var page = 0

    fun isEnabled(): Boolean = IntegrationHelper.isEnabled(service)

    override fun isAutoCompleteAvailable(): Boolean = autoComplete

    override suspend fun searchProducts(
        searchTerm: String,
        displaySoldOut: Boolean,
        fetchNextPage: Boolean,
        sortOption: BaseSortOption?,
        filterQuery: FilterQuery.Search?
    ): Pair<List<Storefront.Product>, Boolean?> {
        // The counter moves before the request. For example, after a new search, two next-page
        // calls ask for page 1 and then page 2; if a request throws, the counter stays moved.
        page = if (fetchNextPage) page + 1 else 0
        return load(SearchServiceClient.search(searchTerm, page, HITS_PER_PAGE, sortOption?.sortKey, sortOption?.reverse.orFalse(), filterQuery?.tagGroups.orEmpty(), displaySoldOut))
    }

    override suspend fun searchProductsWithAutoComplete(searchTerm: String, fetchNextPage: Boolean): Pair<List<Storefront.Product>, Boolean?>? {
        // Without auto-complete this answers null before touching the counter or the service.
        if (!autoComplete) return null
        page = if (fetchNextPage) page + 1 else 0
        return load(SearchServiceClient.autoComplete(searchTerm, page, HITS_PER_PAGE))
    }

    private fun load(hits: SearchServiceClient.Hits): Pair<List<Storefront.Product>, Boolean?> = Pair(GraphClient.products(hits.ids), hits.hasMore)

    companion object {
        const val HITS_PER_PAGE = 8
    }
}
