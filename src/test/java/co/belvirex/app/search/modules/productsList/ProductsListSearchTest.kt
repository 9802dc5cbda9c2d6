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

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProductsListSearchTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    private fun ProductsListActivity.chips() = requireViewById<ChipGroup>(R.id.filterChips).let { group -> (0 until group.childCount).map { group.getChildAt(it) as Chip } }

    @Test
    fun searchShowsMatchesPagesAndFilterChips() {
        val activity = startProductsList(ProductsListActivity.newIntent(app, searchQuery = "dress"))

        assertEquals("dress", activity.requireViewById<TextView>(R.id.searchBarText).text.toString())
        assertEquals(8, activity.productNames().size)
        assertTrue(activity.productNames().all { it.endsWith("Dress") })
        activity.scrollToEnd()
        activity.scrollToEnd()
        // Nine dresses are for sale; the sold-out one is not displayed by the settings.
        assertEquals(9, activity.productNames().size)

        activity.chooseFilters("Black", "Red")

        assertEquals(listOf("Black", "Red"), activity.chips().map { it.text })
        assertEquals(setOf("Black Linen Dress", "Red Wrap Dress", "Black Maxi Dress", "Black Knit Dress", "Red Sequin Dress"), activity.productNames().toSet())

        activity.chips().first().performClick()
        idle()

        assertEquals(listOf("Red"), activity.chips().map { it.text })
        assertEquals(setOf("Red Wrap Dress", "Red Sequin Dress"), activity.productNames().toSet())
    }

    @Test
    fun failedReloadAfterAFilterChangeShowsTheSnackbarAndKeepsTheList() {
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

        assertEquals(R.string.search_something_went_wront_error, (viewModel.showErrorLiveData.value as ErrorType.Snackbar).message)
        assertEquals(1, viewModel.productsLiveData.value!!.size)
        assertTrue(viewModel.filterOptionsLiveData.value!!.isEmpty())
    }
}
