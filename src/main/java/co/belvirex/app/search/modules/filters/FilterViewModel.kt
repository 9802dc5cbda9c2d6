/*
 * Runs the filter screen for a product collection and turns the chosen filters into a
 * `FilterQuery.Collection`. `init` marks the earlier selections and posts the full category list.
 * Clicks and clears change `isSelected` on the `Filter` objects in place and post only the changed
 * categories. Nothing is stored between calls: `applyFilters` gets the dialog data and the
 * callback each time.
 */
package co.belvirex.app.search.modules.filters

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.belvirex.app.search.utils.pokos.FilterDialogData
import co.belvirex.commondomain.models.filter.FilterQuery
import co.belvirex.commondomain.settings.Filter
import co.belvirex.commondomain.settings.FilterCategory

class FilterViewModel : ViewModel() {
    val filterCategoriesLiveData = MutableLiveData<List<FilterCategory>>()
    val updateCategoriesLiveData = MutableLiveData<List<FilterCategory>>()

    fun init(filterDialogData: FilterDialogData.Collection) {
        setPreviousSelectedFilters(filterCategories = filterDialogData.filterCategories, selectedFilters = filterDialogData.selectedFilters)
        this.filterCategoriesLiveData.postValue(filterDialogData.filterCategories)
    }

    fun onFilterClick(filter: Filter) {
        filter.isSelected = !filter.isSelected
        val categories = filterCategoriesLiveData.value ?: return
        // The category is found only by holding the filter, with no title check. If an equal
        // filter sits in two categories, only the first one is refreshed.
        categories.firstOrNull { item -> item.filters.any { it == filter }  }?.let {
            this.updateCategoriesLiveData.postValue(listOf(it))
        }
    }

    /**
     * The collection comes from the argument, so the caller must pass the same dialog data that
     * was given to `init`. Categories without filters are dropped. The copies hold only the
     * selected filters.
     */
    fun applyFilters(filterDialogData: FilterDialogData.Collection, callBack: (FilterQuery) -> Unit) {
        filterCategoriesLiveData.value
            ?.filter { it.filters.isNotEmpty() }
            ?.map { filterCategory ->
            filterCategory.copy().apply {
                filters = filterCategory.filters.filter { filter -> filter.isSelected }
            }
        }?.let { categories ->
            callBack(FilterQuery.Collection(collection = filterDialogData.collection, filterCategories = categories))
        }
    }

    fun clearFilters() {
        // `also` returns each old flag before clearing it, so only categories that had a selection
        // are collected for refresh.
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

    private fun setPreviousSelectedFilters(filterCategories: List<FilterCategory>, selectedFilters: List<Filter>) {
        val filters = mutableListOf<Filter>() //this list will contain flattened data
        filterCategories.forEach {
            filters.addAll(it.filters)
        }
        for(filter in filters) {
            // Selection is restored by matching title, image and tag. Every other filter is set to
            // false.
            filter.isSelected = selectedFilters.find { selectedFilter -> selectedFilter.title == filter.title && selectedFilter.image == filter.image && selectedFilter.tag == filter.tag } != null
        }
    }
}
