/*
 * Tests CollectionRepository against the catalog file GraphClient answers from: paging until
 * canFetchMore turns false, resetRequests, sorting by a fetched sort option, tag filters and the
 * filter categories built from a list's products. JUnit makes a new instance for each test method,
 * so every test gets a fresh repository and refetches the dresses collection.
 */
package co.belvirex.app.search.utils.repositories

import androidx.test.core.app.ApplicationProvider

import co.belvirex.app.search.utils.repositories.collection.CollectionRepository
import co.belvirex.app.utils.dataSources.shopify.collections.ShopifyCollectionsDataSource
import co.belvirex.commondomain.models.filter.FilterQuery
import co.belvirex.commondomain.settings.Filter
import co.belvirex.commondomain.settings.FilterCategory
import co.belvirex.datamodel.helpers.RawIdHelper

import com.shopify.buy3.Storefront

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CollectionRepositoryTest {
    private val repository = CollectionRepository(ApplicationProvider.getApplicationContext(), ShopifyCollectionsDataSource)
    /**
     * A null global id matches no collection, so the collection is found by its handle.
     */
    private val dresses = runBlocking { repository.fetchCollection(null, "dresses")!! }

    private fun ids(products: List<Storefront.Product>) = products.map { RawIdHelper.rawId(it) }

    /**
     * Each tag becomes a filter whose title and tag are both that tag string.
     */
    private fun category(title: String, vararg tags: String) = FilterCategory(title, tags.map { Filter(it, null, it) })

    @Test
    fun pagesUntilTheLastThenStopsUntilReset() = runBlocking {
        // The first fetch returns a page of 8, and the next-page fetch returns the last 2, 1004
        // and 1010, after which canFetchMore is false.
        assertEquals(8, repository.fetchCollectionProducts(dresses, null, null, false).size)
        assertTrue(repository.canFetchMore)

        assertEquals(listOf("1004", "1010"), ids(repository.fetchCollectionProducts(dresses, null, null, true)))
        assertFalse(repository.canFetchMore)

        // After the reset paging starts over, so the first page again begins with 1005.
        repository.resetRequests()
        assertTrue(repository.canFetchMore)
        assertEquals("1005", ids(repository.fetchCollectionProducts(dresses, null, null, false)).first())
    }

    @Test
    fun sortsByTheChosenOption() = runBlocking {
        val options = repository.fetchSortOptions()
        // The reversed PRICE option sorts by the first variant's price from high to low; the first
        // option listed is Featured.
        val priceHighToLow = options.first { it.sortKey == "PRICE" && it.reverse }

        val prices = repository.fetchCollectionProducts(dresses, priceHighToLow, null, false).map { it.variants.first().price.amount.toDouble() }

        assertEquals("Featured", options.first().title)
        assertEquals(prices.sortedDescending(), prices)
        assertEquals(129.0, prices.first(), 0.0)
    }

    @Test
    fun filtersMatchAnyTagOfEachCategory() = runBlocking {
        // A product must carry any tag of each category: red or green, and size s.
        val query = FilterQuery.Collection(dresses, listOf(category("Color", "color:red", "color:green"), category("Size", "size:s")))

        // The result keeps the collection's own order and includes 1006, which search leaves out
        // as sold out, since collection fetches here do not drop sold-out products.
        assertEquals(listOf("1002", "1006", "1004"), ids(repository.fetchCollectionProducts(dresses, null, query, false)))
    }

    @Test
    fun filterCategoriesKeepTheTagsOfTheListsProducts() = runBlocking {
        val newArrivals = repository.fetchCollection("gid://shopify/Collection/303", null)!!
        // The Color category lists only the colours the collection's products are tagged with,
        // here Black, Blue and Green.
        val categories = repository.filterRepository!!.getFilterCategories(FilterQuery.Collection(newArrivals))!!
        assertEquals(listOf("Black", "Blue", "Green"), categories.first { it.title == "Color" }.filters.map { it.title })

        // Categories for a search are likewise limited to the colours of its results.
        val denim = repository.filterRepository!!.getFilterCategories(FilterQuery.Search("denim"))!!
        assertEquals(listOf("Blue"), denim.first { it.title == "Color" }.filters.map { it.title })
        // An unknown handle with a null id gives null rather than throwing.
        assertNull(repository.fetchCollection(null, "no-such-collection"))
    }
}
