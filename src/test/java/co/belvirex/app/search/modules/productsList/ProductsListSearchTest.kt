/*
 * Tests product search on the products list, first through the activity against the catalog file
 * GraphClient answers from, then directly against ProductsListViewModel. The view-model tests wrap
 * SearchRepository by delegation and override only searchProducts, either to fail once a filter is
 * set or to hold each request until the test answers it. Answering requests out of order checks
 * that a response to a request that was replaced never reaches the list.
 */
package co.belvirex.app.search.modules.productsList

import android.widget.TextView

import androidx.test.core.app.ApplicationProvider

import co.belvirex.app.R
import co.belvirex.app.search.models.ErrorType
import co.belvirex.app.search.utils.repositories.search.SearchRepository
import co.belvirex.app.utils.repositories.search.SearchRepositoryInterface
import co.belvirex.commondomain.models.filter.FilterQuery
import co.belvirex.commondomain.settings.Filter
import co.belvirex.commondomain.settings.FilterCategory
import co.belvirex.datamodel.models.sort.BaseSortOption
import co.belvirex.utilities.enums.SearchType

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.shopify.buy3.GraphClient
import com.shopify.buy3.Storefront

import kotlinx.coroutines.CompletableDeferred

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProductsListSearchTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Casts every child of the filter chip group to Chip, so any other child view would fail the
     * cast.
     */
    private fun ProductsListActivity.chips() = requireViewById<ChipGroup>(R.id.filterChips).let { group -> (0 until group.childCount).map { group.getChildAt(it) as Chip } }

    @Test
    fun searchShowsMatchesPagesAndFilterChips() {
        val activity = startProductsList(ProductsListActivity.newIntent(app, searchQuery = "dress"))

        assertEquals("dress", activity.requireViewById<TextView>(R.id.searchBarText).text.toString())
        // The first page holds 8 of the matching dresses.
        assertEquals(8, activity.productNames().size)
        assertTrue(activity.productNames().all { it.endsWith("Dress") })
        // After both scrolls the list holds 9, so the second scroll adds nothing once the last
        // page has loaded.
        activity.scrollToEnd()
        activity.scrollToEnd()
        // Nine dresses are for sale; the sold-out one is not displayed by the settings.
        assertEquals(9, activity.productNames().size)

        // Ticking Black and Red gives two chips in that order and the dresses tagged with either
        // colour.
        activity.chooseFilters("Black", "Red")

        assertEquals(listOf("Black", "Red"), activity.chips().map { it.text })
        assertEquals(setOf("Black Linen Dress", "Red Wrap Dress", "Black Maxi Dress", "Black Knit Dress", "Red Sequin Dress"), activity.productNames().toSet())

        // Clicking the first chip removes the Black filter, leaving only the red dresses.
        activity.chips().first().performClick()
        idle()

        assertEquals(listOf("Red"), activity.chips().map { it.text })
        assertEquals(setOf("Red Wrap Dress", "Red Sequin Dress"), activity.productNames().toSet())
    }

    @Test
    fun failedReloadAfterAFilterChangeShowsTheSnackbarAndKeepsTheList() {
        // The override throws only when a filter query is passed, so the first load succeeds with
        // product 1001 and the filtered reload fails.
        val searchRepository = object : SearchRepositoryInterface by SearchRepository {
            override suspend fun searchProducts(searchTerm: String, sortOption: BaseSortOption?, filterQuery: FilterQuery.Search?, searchType: SearchType): List<Storefront.Product> {
                if (filterQuery != null) throw IllegalStateException("service down")
                return GraphClient.products(listOf("gid://shopify/Product/1001"))
            }
        }
        val viewModel = ProductsListViewModel(getQueriedProductsUseCase = GetQueriedProductsUseCase(searchRepository = searchRepository))
        viewModel.onCreate(searchQuery = "dress")
        idle()

        viewModel.applyFilters(FilterQuery.Search("dress", listOf(FilterCategory("Color", listOf(Filter("Red", null, "color:red"))))))
        idle()

        // The failure surfaces as a snackbar with the generic error string, the list keeps the one
        // product from the first load, and the failed filter is not kept among the filter options.
        assertEquals(R.string.search_something_went_wront_error, (viewModel.showErrorLiveData.value as ErrorType.Snackbar).message)
        assertEquals(1, viewModel.productsLiveData.value!!.size)
        assertTrue(viewModel.filterOptionsLiveData.value!!.isEmpty())
    }

    @Test
    fun aFilterChipOrSortChosenDuringAPageRequestReplacesIt() {
        // Each searchProducts call appends its filter query and an open deferred, so index n is
        // the nth request made.
        val requests = ArrayList<Pair<FilterQuery.Search?, CompletableDeferred<List<Storefront.Product>>>>()
        val searchRepository = object : SearchRepositoryInterface by SearchRepository {
            // The caller stays suspended in await until answer completes this deferred.
            override suspend fun searchProducts(searchTerm: String, sortOption: BaseSortOption?, filterQuery: FilterQuery.Search?, searchType: SearchType) =
                CompletableDeferred<List<Storefront.Product>>().also { requests += filterQuery to it }.await()
        }
        // Completes request number request with the single product whose global id ends in
        // productId.
        fun answer(request: Int, productId: Int) = requests[request].second.complete(GraphClient.products(listOf("gid://shopify/Product/$productId")))
        val viewModel = ProductsListViewModel(getQueriedProductsUseCase = GetQueriedProductsUseCase(searchRepository = searchRepository))
        fun shownIds() = viewModel.productsLiveData.value!!.map { it.product.id.id }
        // Request 0 is the first load and request 1 is the reload with Black and Red; both are
        // answered with 1001.
        viewModel.onCreate(searchQuery = "dress")
        answer(0, 1001)
        viewModel.applyFilters(FilterQuery.Search("dress", listOf(FilterCategory("Color", listOf(Filter("Black", null, "color:black"), Filter("Red", null, "color:red"))))))
        answer(1, 1001)
        idle()

        // The chip goes while the second page is loading; that page arrives last and is dropped.
        viewModel.onListBottomReached()
        viewModel.removeSingleFilter(0)
        answer(3, 1002)
        answer(2, 1003)
        idle()

        // The replacing request carried only the Red filter, and only its product 1002 is shown.
        assertEquals(listOf("Red"), requests[3].first!!.filterCategories.flatMap { it.filters }.map { it.title })
        assertEquals(listOf("Red"), viewModel.filterOptionsLiveData.value)
        assertEquals(listOf("gid://shopify/Product/1002"), shownIds())

        // Request 4 is the next page and request 5 the sorted reload; the late page 4 is dropped
        // and the progress indicator ends off.
        viewModel.onListBottomReached()
        viewModel.sortItemSelected(1, BaseSortOption("Price, low to high", "PRICE"))
        answer(5, 1004)
        answer(4, 1005)
        idle()

        assertEquals(listOf("gid://shopify/Product/1004"), shownIds())
        assertEquals(false, viewModel.progressLiveData.value)
    }
}
