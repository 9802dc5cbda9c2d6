/*
 * Supplies a list of sort options through one suspending call.
 */
package co.belvirex.app.search.utils.datasources.sort

import co.belvirex.datamodel.models.sort.BaseSortOption

interface SearchSortDataSourceInterface {
    suspend fun fetchInitialSortOptions(): List<BaseSortOption>
}
