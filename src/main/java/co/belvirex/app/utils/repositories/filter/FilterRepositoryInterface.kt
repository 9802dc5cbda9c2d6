/*
 * Gives the filter categories for a collection or a search query; the result may be null.
 */
package co.belvirex.app.utils.repositories.filter

import co.belvirex.commondomain.models.filter.FilterQuery
import co.belvirex.commondomain.settings.FilterCategory

interface FilterRepositoryInterface {
    suspend fun getFilterCategories(filterQuery: FilterQuery): List<FilterCategory>?
}
