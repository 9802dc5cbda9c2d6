/*
 * Maps each sort option from SearchServiceClient to a BaseSortOption with its title, sort key and
 * reverse flag; isEnabled follows the "fast_simon" integration check.
 */
package co.belvirex.app.search.utils.datasources.sort

import co.belvirex.app.search.utils.datasources.search.FastSimonDataSource
import co.belvirex.datamodel.models.sort.BaseSortOption

import searchservice.SearchServiceClient

class FastSimonSearchSortDataSource : SearchSortDataSourceInterface {
    fun isEnabled(): Boolean = FastSimonDataSource.isEnabled()

    override suspend fun fetchInitialSortOptions(): List<BaseSortOption> =
        SearchServiceClient.sortOptions().map { BaseSortOption(it.title, it.sortKey, it.reverse) }
}
