/*
 * Tests the SearchRepository singleton: its refusals of repeated searches and of next pages that
 * don't follow the same search, the autocomplete mode, which data source init() picks from the
 * enabled integrations and shop, and the sort options. search() blocks on searchProducts and maps
 * the results to raw ids; assertRefused expects FeatureException.InvalidSearchException. The data
 * source is read from the private field dataSource by reflection, so renaming that field breaks
 * the test.
 */
package co.belvirex.app.search.utils.repositories

import co.belvirex.app.enableIntegrations
import co.belvirex.app.search.utils.datasources.search.FastSimonDataSource
import co.belvirex.app.search.utils.datasources.search.SearchaniseDataSource
import co.belvirex.app.search.utils.datasources.search.ShopifySearchDataSource
import co.belvirex.app.search.utils.datasources.search.algolia.AlgoliaSearchDataSource
import co.belvirex.app.search.utils.datasources.search.algolia.CultureKingsAlgoliaSearchDataSource
import co.belvirex.app.search.utils.datasources.search.algolia.UrbanPlanetAlgoliaSearchDataSource
import co.belvirex.app.search.utils.datasources.search.spot.SpotSearchDataSource
import co.belvirex.app.search.utils.repositories.search.SearchRepository
import co.belvirex.app.utils.sealeds.exceptions.FeatureException
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.utilities.enums.SearchType

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchRepositoryTest {
    private fun search(term: String, searchType: SearchType = SearchType.USER_REQUESTED_SEARCH) =
        runBlocking { SearchRepository.searchProducts(term, searchType = searchType) }.map { RawIdHelper.rawId(it) }

    private fun assertRefused(term: String, searchType: SearchType) {
        assertThrows(FeatureException.InvalidSearchException::class.java) { search(term, searchType) }
    }

    private fun selectedDataSource(): Any =
        SearchRepository::class.java.getDeclaredField("dataSource").apply { isAccessible = true }.get(SearchRepository)

    @Test
    fun repeatedSearchIsRefusedUntilCleared() {
        // Sorted because only the set of denim results is checked, not their relevance order;
        // repeating the same term is then refused.
        assertEquals(listOf("1007", "1018", "1023"), search("denim").sorted())
        assertRefused("denim", SearchType.USER_REQUESTED_SEARCH)

        SearchRepository.clearSearch()

        assertEquals(3, search("denim").size)
    }

    @Test
    fun nextPageNeedsTheSameSearchAndStopsAfterTheLastPage() {
        // A next page before any search is refused.
        assertRefused("dress", SearchType.NEXT_PAGE)

        assertEquals(8, search("dress").size)
        // A next page for a term other than the last search is refused; the dress search gives 8
        // and then 1 more, and a further page is refused.
        assertRefused("top", SearchType.NEXT_PAGE)
        // The sold-out 1006 is not displayed by the settings, so 9 dresses make two pages.
        assertEquals(1, search("dress", SearchType.NEXT_PAGE).size)
        assertRefused("dress", SearchType.NEXT_PAGE)
    }

    @Test
    fun autoCompleteModeAndBackToFullSearch() {
        // With algolia enabled, the autocomplete search matches words starting with dre and
        // returns a first page of 8.
        enableIntegrations("algolia")
        SearchRepository.init()

        assertEquals(8, search("dre", SearchType.NEW_AUTO_COMPLETE_SEARCH).size)
        assertRefused("dre", SearchType.NEW_AUTO_COMPLETE_SEARCH)
        // A full search matches whole words only, so the same term now finds nothing.
        assertTrue(search("dre").isEmpty())
        // A next page after that empty full search is refused.
        assertRefused("dre", SearchType.NEXT_PAGE)
    }

    @Test
    fun dataSourceFollowsTheSettingsAndShopInOrder() {
        // Each case gives the enabled integrations, the shop domain or null, and the expected
        // source: fast_simon ranks over algolia, algolia over searchanise, searchanise over spot,
        // with Shopify search when none is enabled; two shop domains with algolia enabled get
        // their own Algolia source even over fast_simon, while fashionnova gets the plain Algolia
        // source.
        val cases = listOf(
            Triple(arrayOf<String>(), null, ShopifySearchDataSource::class.java),
            Triple(arrayOf("spot"), null, SpotSearchDataSource::class.java),
            Triple(arrayOf("searchanise", "spot"), null, SearchaniseDataSource::class.java),
            Triple(arrayOf("algolia", "searchanise"), null, AlgoliaSearchDataSource::class.java),
            Triple(arrayOf("fast_simon", "algolia"), null, FastSimonDataSource::class.java),
            Triple(arrayOf("fast_simon", "algolia"), "culture-kings.myshopify.com", CultureKingsAlgoliaSearchDataSource::class.java),
            Triple(arrayOf("fast_simon", "algolia"), "urban-planet.myshopify.com", UrbanPlanetAlgoliaSearchDataSource::class.java),
            Triple(arrayOf("fast_simon", "algolia"), "fashionnova.myshopify.com", AlgoliaSearchDataSource::class.java)
        )
        cases.forEach { (integrations, shop, expected) ->
            enableIntegrations(*integrations, shop = shop)
            SearchRepository.init()
            // The message names the integrations and shop, so a failure shows which case broke.
            assertEquals("${integrations.toList()} $shop", expected, selectedDataSource().javaClass)
        }
    }

    @Test
    fun sortOptionsOnlyWithFastSimon() {
        // Sort options are empty by default and are offered once fast_simon is enabled, with
        // Relevance first.
        assertTrue(runBlocking { SearchRepository.fetchSortOptions() }.isEmpty())

        enableIntegrations("fast_simon")
        SearchRepository.init()

        assertEquals("Relevance", runBlocking { SearchRepository.fetchSortOptions() }.first().title)
    }
}
