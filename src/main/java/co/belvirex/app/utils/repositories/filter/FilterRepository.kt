package co.belvirex.app.utils.repositories.filter

import co.belvirex.app.utils.repositories.soldout.SoldOutRepository
import co.belvirex.commondomain.global.BelvirexConfiguration
import co.belvirex.commondomain.models.filter.FilterQuery
import co.belvirex.commondomain.settings.FilterCategory

import com.shopify.buy3.GraphClient

/**
 * The settings' filter categories, keeping only the filters whose tag some product of the
 * collection or search carries.
 */
object FilterRepository : FilterRepositoryInterface {
    override suspend fun getFilterCategories(filterQuery: FilterQuery): List<FilterCategory>? {
        val page = when (filterQuery) {
            is FilterQuery.Collection -> GraphClient.collectionProducts(filterQuery.collection.id, null, false, emptyList(), Int.MAX_VALUE, null)
            is FilterQuery.Search -> GraphClient.searchProducts(filterQuery.query, null, false, emptyList(), SoldOutRepository.getDisplaySoldOutProducts(), Int.MAX_VALUE, null)
        }
        val tags = page.products.flatMap { it.tags }.toSet()

        // Screens mark the filters they select, so each call hands out fresh copies.
        return BelvirexConfiguration.app?.settings?.filterCategories?.mapNotNull { category ->
            category.copy(filters = category.filters.filter { it.tag in tags }.map { it.copy() }).takeIf { it.filters.isNotEmpty() }
        }
    }
}
