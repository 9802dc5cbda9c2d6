/*
 * Shows the products list's filter dialogs. Each entry point gets its view model from the
 * activity's ViewModelProvider, loads it with the dialog data, and passes showFilters the category
 * LiveData, a click handler, clear and apply. showFilters rebuilds every row when the categories
 * change. When updates fire, it only re-checks the existing boxes. Apply runs the callback and
 * then closes the dialog.
 */
package co.belvirex.app.search.modules.filters

import android.graphics.Typeface
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider

import co.belvirex.app.R
import co.belvirex.app.search.utils.pokos.FilterDialogData
import co.belvirex.commondomain.models.filter.FilterQuery
import co.belvirex.commondomain.settings.Filter
import co.belvirex.commondomain.settings.FilterCategory

import com.google.android.material.bottomsheet.BottomSheetDialog

/** Search filters, in a bottom sheet over FilterDialogBottomSheetViewModel. */
fun showSearchFiltersDialog(activity: AppCompatActivity, data: FilterDialogData.Search, applyFilters: (FilterQuery) -> Unit) {
    // Scoped to the activity, so each opening of the sheet reuses the same view model and its
    // state.
    val viewModel = ViewModelProvider(activity).get(FilterDialogBottomSheetViewModel::class.java)
    viewModel.init(applyFilters)
    viewModel.updateFilterCategories(data)
    // A BottomSheetDialog is an AppCompatDialog, so the shared showFilters fills it. Here a click
    // passes the category's title along with the filter.
    BottomSheetDialog(activity).showFilters(activity, viewModel.filterCategoriesLiveData, viewModel.updateCategoriesLiveData,
        { category, filter -> viewModel.onFilterClick(category.title, filter) }, viewModel::clearFilters, viewModel::applyFilters)
}

/** Collection filters, in a plain dialog over FilterViewModel. */
fun showCollectionFiltersDialog(activity: AppCompatActivity, data: FilterDialogData.Collection, applyFilters: (FilterQuery) -> Unit) {
    val viewModel = ViewModelProvider(activity).get(FilterViewModel::class.java)
    viewModel.init(data)
    // Here the category is ignored, and apply also receives the dialog data.
    AppCompatDialog(activity).showFilters(activity, viewModel.filterCategoriesLiveData, viewModel.updateCategoriesLiveData,
        { _, filter -> viewModel.onFilterClick(filter) }, viewModel::clearFilters, { viewModel.applyFilters(data, applyFilters) })
}

/**
 * Shows each category's title followed by a CheckBox per filter. The checkboxes only mirror
 * Filter.isSelected, which the view model toggles and then reports through updates.
 */
private fun AppCompatDialog.showFilters(
    activity: AppCompatActivity,
    categories: LiveData<List<FilterCategory>>,
    updates: LiveData<List<FilterCategory>>,
    onFilterClick: (FilterCategory, Filter) -> Unit,
    onClear: () -> Unit,
    onApply: () -> Unit
) {
    setContentView(R.layout.dialog_filters)
    val container = findViewById<LinearLayout>(R.id.filtersContainer)!!
    // Pairs each row's filter with its box, so updates can find the box without rebuilding the
    // rows.
    val checkBoxes = ArrayList<Pair<Filter, CheckBox>>()

    // With the activity as owner, this observer lasts until it is removed, which the dismiss
    // listener does.
    categories.observe(activity) { list ->
        container.removeAllViews()
        // Cleared along with the views, so updates never touch boxes that are no longer shown.
        checkBoxes.clear()
        list.forEach { category ->
            container.addView(TextView(context).apply {
                text = category.title
                setTypeface(typeface, Typeface.BOLD)
            })
            category.filters.forEach { filter ->
                val checkBox = CheckBox(context).apply {
                    text = filter.title
                    isChecked = filter.isSelected
                    setOnClickListener { onFilterClick(category, filter) }
                }
                checkBoxes += filter to checkBox
                container.addView(checkBox)
            }
        }
    }
    updates.observe(activity) { list ->
        // Equal filters can sit in several categories, so rows are matched by identity.
        val filters = list.flatMap { it.filters }
        // Only boxes whose filter object appears in the update are refreshed. For example, an
        // update carrying one category re-checks only that category's boxes and leaves the others
        // as they are.
        checkBoxes.filter { (filter, _) -> filters.any { it === filter } }
            .forEach { (filter, checkBox) -> checkBox.isChecked = filter.isSelected }
    }

    findViewById<Button>(R.id.filtersClearButton)!!.setOnClickListener { onClear() }
    findViewById<Button>(R.id.filtersApplyButton)!!.setOnClickListener {
        onApply()
        // Dismissing after apply also triggers the dismiss listener below.
        dismiss()
    }
    // Runs however the dialog closes. removeObservers drops every observer the activity holds on
    // these two LiveData, not only this dialog's.
    setOnDismissListener {
        categories.removeObservers(activity)
        updates.removeObservers(activity)
    }
    show()
}
