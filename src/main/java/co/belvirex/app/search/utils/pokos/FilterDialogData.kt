/*
 * Input for a filter dialog, built either for a collection or for a search query. Both cases carry
 * the selected filters and the categories to choose from under shared abstract properties, so code
 * can read these without checking which case it holds.
 */
package co.belvirex.app.search.utils.pokos

import co.belvirex.commondomain.commerce.BelvirexCollection
import co.belvirex.commondomain.settings.Filter
import co.belvirex.commondomain.settings.FilterCategory

sealed class FilterDialogData {
    abstract val selectedFilters: List<Filter>
    abstract val filterCategories: List<FilterCategory>

    data class Collection(
        val collection: BelvirexCollection,
        override val selectedFilters: List<Filter>,
        override val filterCategories: List<FilterCategory>
    ) : FilterDialogData()

    data class Search(
        val query: String,
        override val selectedFilters: List<Filter>,
        override val filterCategories: List<FilterCategory>
    ) : FilterDialogData()
}
