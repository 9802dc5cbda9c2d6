/*
 * Describes which product list is being queried: a collection or a text search, each with an
 * optional sort and a filter query of its own kind. The parent class keeps the shared sort and
 * filter values, so callers can read them without checking which kind they hold.
 */
package co.belvirex.app.search.models

import co.belvirex.commondomain.commerce.BelvirexCollection
import co.belvirex.commondomain.models.filter.FilterQuery
import co.belvirex.datamodel.models.sort.BaseSortOption
import co.belvirex.utilities.enums.SearchType

sealed class QueriedProductsList(open val sortOption: BaseSortOption?, val filterQuery: FilterQuery?) {
    /**
     * A `when` on the receiver calls the matching data-class copy, so the result is always the
     * same kind as the receiver. The filter is cast with `as?`, so a query of the other kind
     * becomes null and clears the filter. For example, passing a `FilterQuery.Search` to a
     * Collection list gives a Collection with `filterQueryCollection` set to null.
     */
    fun copy(sortOption: BaseSortOption? = this.sortOption, filterQuery: FilterQuery? = this.filterQuery): QueriedProductsList {
        return when(this) {
            is Collection -> {
                copy(sortOption = sortOption, filterQueryCollection = filterQuery as? FilterQuery.Collection)
            }
            is Search -> {
                copy(sortOption = sortOption, filterQuerySearch = filterQuery as? FilterQuery.Search)
            }
        }
    }

    data class Collection(
        val collection: BelvirexCollection,
        val filterQueryCollection: FilterQuery.Collection? = null,
        override val sortOption: BaseSortOption? = null
    ) : QueriedProductsList(sortOption, filterQueryCollection)

    data class Search(
        val query: String,
        var filterQuerySearch: FilterQuery.Search? = null,
        override val sortOption: BaseSortOption? = null,
        val searchType: SearchType = SearchType.USER_REQUESTED_SEARCH,
    ) : QueriedProductsList(sortOption, filterQuerySearch)

}
