/*
 * Runs product searches through one backend chosen at init, and remembers the last accepted term,
 * sort and filter so that repeated searches and stray next-page requests are rejected before any
 * backend call. init picks the search and sort data sources and resets the query state.
 * searchProducts then validates the request, picks auto-complete or full search, runs it, records
 * the query and whether more pages exist, and posts loading flags around the work. All of this
 * state lives in one singleton object, so every caller shares the same current query and paging
 * flag.
 */
package co.belvirex.app.search.utils.repositories.search

import androidx.lifecycle.MutableLiveData

import co.belvirex.app.search.utils.datasources.search.FastSimonDataSource
import co.belvirex.app.search.utils.datasources.search.SearchaniseDataSource
import co.belvirex.app.search.utils.datasources.search.ShopifySearchDataSource
import co.belvirex.app.search.utils.datasources.search.algolia.AlgoliaSearchDataSource
import co.belvirex.app.search.utils.datasources.search.algolia.CultureKingsAlgoliaSearchDataSource
import co.belvirex.app.search.utils.datasources.search.algolia.UrbanPlanetAlgoliaSearchDataSource
import co.belvirex.app.search.utils.datasources.search.spot.SpotSearchDataSource
import co.belvirex.app.search.utils.datasources.sort.FastSimonSearchSortDataSource
import co.belvirex.app.search.utils.datasources.sort.SearchSortDataSourceInterface
import co.belvirex.app.utils.dataSources.search.SearchDataSourceInterface
import co.belvirex.app.utils.repositories.search.SearchRepositoryInterface
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.repositories.soldout.SoldOutRepository
import co.belvirex.app.utils.repositories.soldout.SoldOutRepositoryInterface
import co.belvirex.app.utils.sealeds.exceptions.FeatureException
import co.belvirex.commondomain.models.filter.FilterQuery
import co.belvirex.datamodel.models.sort.BaseSortOption
import co.belvirex.utilities.enums.SearchType
import co.belvirex.utilities.extensions.kotlin.orFalse

import com.shopify.buy3.Storefront

object SearchRepository : SearchRepositoryInterface {

    /**
     * Set only by init, so any search before init fails when this lateinit property is read.
     */
    private lateinit var dataSource: SearchDataSourceInterface
    private var sortDataSource: SearchSortDataSourceInterface? = null

    private val loadingLiveData = MutableLiveData<Boolean>()
    override fun isLoadingLiveData() = loadingLiveData

    private val soldOutRepository: SoldOutRepositoryInterface = SoldOutRepository

    private var currentSearchTerm: String? = null
    private var currentSortOption: BaseSortOption? = null
    private var currentFilterQuery: FilterQuery.Search? = null
    /**
     * Stays null until a search that is not a next-page request sets a mode; true means
     * auto-complete and false means full search.
     */
    private var isUsingAutoComplete: Boolean? = null
    private var canLoadMoreItems = true

    override fun init() {
        dataSource = selectedDataSource()
        sortDataSource = getEnabledSortDataSource()

        // Clears the term, paging flag and mode but keeps the sort and filter, so the next search
        // is never judged a repeat.
        clearSearch()
    }

    override suspend fun searchProducts(
        searchTerm: String,
        sortOption: BaseSortOption?,
        filterQuery: FilterQuery.Search?,
        searchType: SearchType,
    ): List<Storefront.Product> {
        try {
            isLoadingLiveData().postValue(true)

            validateSearch(searchType, searchTerm, sortOption, filterQuery)

            val results = performSearch(searchTerm, searchType == SearchType.NEXT_PAGE, sortOption, filterQuery)

            // The query is stored only after the backend succeeds, but any mode switch made during
            // validation stays even if the search throws.
            currentSearchTerm = searchTerm
            currentSortOption = sortOption
            currentFilterQuery = filterQuery
            // An explicit flag from the backend wins; otherwise a page of 20 products allows more
            // pages and an empty page stops paging.
            canLoadMoreItems = results.second ?: results.first.isNotEmpty()

            isLoadingLiveData().postValue(false)

            return results.first
        } catch (e: Exception) {
            isLoadingLiveData().postValue(false)
            throw e
        }
    }

    override suspend fun fetchSortOptions(): List<BaseSortOption> {
        return sortDataSource?.fetchInitialSortOptions() ?: emptyList()
    }

    override fun clearSearch() {
        currentSearchTerm = null
        canLoadMoreItems = true
        isUsingAutoComplete = null
    }

    private fun validateSearch(
        searchType: SearchType,
        searchTerm: String,
        sortOption: BaseSortOption? = null,
        filterQuery: FilterQuery.Search? = null,
    ) {
        // The order matters: the repeat and next-page checks run first, then a new search resets
        // paging, so only NEXT_PAGE requests can hit the final check.
        if (isRepeatingPreviousSearch(searchType, searchTerm, sortOption, filterQuery)) {
            throw FeatureException.InvalidSearchException("Error: Repeating previous search")
        }

        if (isFetchingInvalidNextPage(searchTerm, searchType)) {
            throw FeatureException.InvalidSearchException("Error: Invalid next page")
        }

        if (searchType != SearchType.NEXT_PAGE) {
            attemptToSwitchSearchMode(searchType == SearchType.USER_REQUESTED_SEARCH)
            canLoadMoreItems = true
        }

        if (!canLoadMoreItems) {
            throw FeatureException.InvalidSearchException("Error: Cannot load more items")
        }
    }

    private fun selectedDataSource(): SearchDataSourceInterface {
        return when {
            // Store-specific Algolia sources are tried first, so the generic Algolia entry below
            // applies only when no store matches and FastSimon is disabled.
            AlgoliaSearchDataSource.isEnabled() && ShopifyStoreRepository.isFashionNovaProd() -> AlgoliaSearchDataSource
            UrbanPlanetAlgoliaSearchDataSource.isEnabled() && ShopifyStoreRepository.isUrbanPlanet() -> UrbanPlanetAlgoliaSearchDataSource
            CultureKingsAlgoliaSearchDataSource.isEnabled() && ShopifyStoreRepository.isCultureKings() -> CultureKingsAlgoliaSearchDataSource()
            FastSimonDataSource.isEnabled() -> FastSimonDataSource
            AlgoliaSearchDataSource.isEnabled() -> AlgoliaSearchDataSource
            SearchaniseDataSource().isEnabled() -> SearchaniseDataSource()
            SpotSearchDataSource().isEnabled() -> SpotSearchDataSource()
            else -> ShopifySearchDataSource()
        }
    }

    private fun isRepeatingPreviousSearch(
        searchType: SearchType,
        searchTerm: String,
        sortOption: BaseSortOption?,
        filterQuery: FilterQuery.Search?,
    ): Boolean {
        val isSameSearchTerm = searchTerm == currentSearchTerm
        val isSameSortOption = sortOption == currentSortOption
        val isSameFilterQuery = filterQuery == currentFilterQuery

        // For example, in auto-complete mode a second NEW_AUTO_COMPLETE_SEARCH for "dress" is
        // rejected, but in full mode the same term with a new sort passes. While the mode is null,
        // nothing counts as a repeat.
        return (isUsingAutoComplete == true && searchType == SearchType.NEW_AUTO_COMPLETE_SEARCH && isSameSearchTerm) || (isUsingAutoComplete == false && searchType == SearchType.USER_REQUESTED_SEARCH && isSameSearchTerm && isSameSortOption && isSameFilterQuery)
    }

    private fun isFetchingInvalidNextPage(searchTerm: String, searchType: SearchType): Boolean {
        // This is true for NEXT_PAGE when no term is stored, because the let gives null and null
        // != false, or when the term differs from the stored one.
        return searchType == SearchType.NEXT_PAGE && (currentSearchTerm?.let { searchTerm != it } != false)
    }

    // Switches between auto-complete and full search only when the mode actually changes
    private fun attemptToSwitchSearchMode(toFullSearch: Boolean) {
        // A non-user search asks for full search only when the data source offers no
        // auto-complete.
        val shouldUseFullSearch = if (!toFullSearch) {
            !dataSource.isAutoCompleteAvailable()
        } else {
            true
        }

        val shouldStartAutoComplete = !shouldUseFullSearch && dataSource.isAutoCompleteAvailable() && isUsingAutoComplete.orFalse() == false
        // Full search starts when the mode is auto-complete or still unset. Auto-complete starts
        // only when it is available and the mode is not already auto-complete.
        val shouldStartFullSearch = shouldUseFullSearch && isUsingAutoComplete != false

        if (shouldStartAutoComplete || shouldStartFullSearch) {
            // The mode is written only on a real change, so true selects auto-complete and false
            // selects full search.
            isUsingAutoComplete = !shouldUseFullSearch
        }
    }

    private suspend fun performSearch(
        searchTerm: String,
        fetchNextPage: Boolean,
        sortOption: BaseSortOption?,
        filterQuery: FilterQuery.Search?,
    ): Pair<List<Storefront.Product>, Boolean?> {
        // Only full search passes the sold-out display setting, the sort and the filter;
        // auto-complete gets just the term and the page flag.
        val result = if (!isUsingAutoComplete.orFalse()) {
            dataSource.searchProducts(searchTerm, soldOutRepository.getDisplaySoldOutProducts(), fetchNextPage, sortOption, filterQuery)
        } else {
            dataSource.searchProductsWithAutoComplete(searchTerm, fetchNextPage)
        }

        // A null backend result becomes an empty list with a null flag, and searchProducts then
        // turns that into no further pages.
        return Pair(result?.first ?: emptyList(), result?.second)
    }

    private fun getEnabledSortDataSource(): SearchSortDataSourceInterface? {
        return when {
            // FastSimon is the only sort source, so fetchSortOptions returns an empty list for
            // every other backend.
            FastSimonSearchSortDataSource().isEnabled() -> FastSimonSearchSortDataSource()
            else -> null
        }
    }
}
