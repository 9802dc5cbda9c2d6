/*
 * Declares the search contract: a loading-state stream, a setup call, suspend calls for sort
 * options and product search, and a way to clear the search.
 */
package co.belvirex.app.utils.repositories.search

import androidx.lifecycle.LiveData
import co.belvirex.app.utils.sealeds.exceptions.FeatureException
import co.belvirex.commondomain.models.filter.FilterQuery
import co.belvirex.datamodel.models.sort.BaseSortOption
import co.belvirex.utilities.enums.SearchType
import com.shopify.buy3.Storefront

interface SearchRepositoryInterface {
    fun isLoadingLiveData(): LiveData<Boolean>
    fun init()

    @Throws(FeatureException.InvalidSearchException::class)
    suspend fun fetchSortOptions(): List<BaseSortOption>

    /**
     * Overrides inherit these defaults, since Kotlin forbids redeclaring default values in an
     * override.
     */
    @Throws(FeatureException.InvalidSearchException::class)
    suspend fun searchProducts(
        searchTerm: String,
        sortOption: BaseSortOption? = null,
        filterQuery: FilterQuery.Search? = null,
        searchType: SearchType = SearchType.USER_REQUESTED_SEARCH
    ): List<Storefront.Product>
    fun clearSearch()
}
