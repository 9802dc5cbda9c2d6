package co.belvirex.commondomain.models.filter

import co.belvirex.commondomain.commerce.BelvirexCollection
import co.belvirex.commondomain.settings.FilterCategory

/**
 * The filters chosen for one products list. A product matches when, in every category that has
 * filters, it carries at least one of their tags.
 */
sealed class FilterQuery {
    abstract val filterCategories: List<FilterCategory>

    val hasFilters: Boolean
        get() = filterCategories.any { it.filters.isNotEmpty() }

    val tagGroups: List<List<String>>
        get() = filterCategories.map { category -> category.filters.map { it.tag } }.filter { it.isNotEmpty() }

    data class Collection(
        val collection: BelvirexCollection,
        override val filterCategories: List<FilterCategory> = emptyList()
    ) : FilterQuery()

    data class Search(
        val query: String,
        override val filterCategories: List<FilterCategory> = emptyList()
    ) : FilterQuery()
}
