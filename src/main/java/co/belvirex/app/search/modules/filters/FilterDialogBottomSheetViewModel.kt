/*
 * Runs the filter sheet for a text search and turns the chosen filters into a
 * `FilterQuery.Search`. Call `init` to store the apply callback first, then call
 * `updateFilterCategories`. That second call marks the earlier selections and posts the full
 * category list. Clicks and clears change `isSelected` on the shared `Filter` objects in place,
 * and only the changed categories are posted on `updateCategoriesLiveData`. `applyFilters` builds
 * the query from the posted list. Because `postValue` sets the value later on the main thread, a
 * click or apply made before that sees a null list.
 */
package co.belvirex.app.search.modules.filters

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.belvirex.app.search.utils.pokos.FilterDialogData
import co.belvirex.commondomain.models.filter.FilterQuery
import co.belvirex.commondomain.settings.Filter
import co.belvirex.commondomain.settings.FilterCategory

class FilterDialogBottomSheetViewModel : ViewModel() {
    val filterCategoriesLiveData = MutableLiveData<List<FilterCategory>>()
    val updateCategoriesLiveData = MutableLiveData<List<FilterCategory>>()
    private var filterDialogData: FilterDialogData.Search? = null
    private var applyFilterCallback: ((FilterQuery) -> Unit)? = null

    fun init(applyFilterCallback: (FilterQuery) -> Unit) {
        this.applyFilterCallback = applyFilterCallback
    }

    fun updateFilterCategories(filterDialogData: FilterDialogData.Search) {
        this.filterDialogData = filterDialogData
        setPreviousSelectedFilters(filterCategories = filterDialogData.filterCategories, selectedFilters = filterDialogData.selectedFilters)
        this.filterCategoriesLiveData.postValue(filterDialogData.filterCategories)
    }

    /**
     * The filter is toggled before the null check, so its flag still changes when no list has been
     * posted yet; only the refresh is skipped.
     */
    fun onFilterClick(category: String, filter: Filter) {
        filter.isSelected = !filter.isSelected
        val categories = filterCategoriesLiveData.value ?: return
        // A category is matched by its title and by holding the clicked filter. Only that one
        // category is posted, so the view redraws just that section.
        categories.firstOrNull { item -> item.title == category && item.filters.any { it == filter }  }?.let {
            this.updateCategoriesLiveData.postValue(listOf(it))
        }
    }

    private fun setPreviousSelectedFilters(filterCategories: List<FilterCategory>, selectedFilters: List<Filter>) {
        val filters = mutableListOf<Filter>() //this list will contain flattened data
        filterCategories.forEach {
            filters.addAll(it.filters)
        }
        for(filter in filters) {
            // Filters are matched on title, image and tag, not on object identity. Every unmatched
            // filter is set to false, which clears flags left from an earlier session.
            filter.isSelected = selectedFilters.find { selectedFilter -> selectedFilter.title == filter.title && selectedFilter.image == filter.image && selectedFilter.tag == filter.tag } != null
        }
    }

    fun applyFilters() {
        filterCategoriesLiveData.value
            ?.filter { it.filters.isNotEmpty() }
            ?.map { filterCategory ->
            filterCategory.copy().apply {
                filters = filterCategory.filters.filter { filter -> filter.isSelected }
            }
        }?.let { categories ->
            applyFilterCallback?.invoke(FilterQuery.Search(query = filterDialogData?.query.orEmpty(), filterCategories = categories))
        }
    }

    fun clearFilters() {
        // `also` returns the old flag before resetting it. So a category with flags [true, false]
        // is kept, and one with [false, false] is dropped.
        filterCategoriesLiveData.value?.let { categories ->
            // every filter is deselected; categories that had a selection get refreshed
            val clearedCategories = categories.filter { filterCategory ->
                filterCategory.filters.filter { filter ->
                    filter.isSelected.also { filter.isSelected = false }
                }.isNotEmpty()
            }
            if (clearedCategories.isNotEmpty()) {
                updateCategoriesLiveData.postValue(clearedCategories)
            }
        }
    }
}
