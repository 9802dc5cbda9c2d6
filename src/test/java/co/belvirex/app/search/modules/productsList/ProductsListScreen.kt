/*
 * Helpers that drive ProductsListActivity under Robolectric the way a user would, so tests can
 * read what the screen shows. Each action ends with idle(), which runs the work queued on the main
 * looper, so results posted by a click or a scroll have landed before the caller asserts. rows()
 * reads the whole grid by binding every adapter position into a fresh view holder, not only the
 * rows on screen. chooseFilters expects the filters button to open a dialog holding a container of
 * checkboxes and an apply button.
 */
package co.belvirex.app.search.modules.productsList

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.R
import co.belvirex.commonui.databinding.ItemProductsGridBinding

import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Runs the tasks waiting on the main looper's shadow, so posted view and LiveData updates are
 * applied before the next statement reads them.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun startProductsList(intent: Intent): ProductsListActivity =
    Robolectric.buildActivity(ProductsListActivity::class.java, intent).setup().get().also { idle() }

/** The grid's rows, each bound as the screen binds it. */
fun ProductsListActivity.rows(): List<ItemProductsGridBinding> {
    val recycler = requireViewById<RecyclerView>(R.id.productsRecycler)
    @Suppress("UNCHECKED_CAST")
    val adapter = recycler.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    // Creates one holder per position with view type 0 and binds it, so rows off screen are
    // included too; an empty adapter gives an empty list.
    return (0 until adapter.itemCount).map { position ->
        adapter.createViewHolder(recycler, 0).also { adapter.bindViewHolder(it, position) }.let { ItemProductsGridBinding.bind(it.itemView) }
    }
}

fun ProductsListActivity.productNames() = rows().map { it.itemName.text.toString() }

/** Scrolls the grid to its last row, as a user reaching the end of the list. */
fun ProductsListActivity.scrollToEnd() {
    val recycler = requireViewById<RecyclerView>(R.id.productsRecycler)
    // The idle afterwards lets any load triggered by reaching the last row finish before the
    // caller counts rows again.
    recycler.scrollToPosition(recycler.adapter!!.itemCount - 1)
    idle()
}

/** Opens the filters, ticks the filters with these titles, and applies them. */
fun ProductsListActivity.chooseFilters(vararg titles: String) {
    requireViewById<Button>(R.id.filtersButton).performClick()
    idle()
    // The dialog is read only after the idle, so the one opened by the click is the latest.
    val dialog = ShadowDialog.getLatestDialog()
    val rows = dialog.requireViewById<LinearLayout>(R.id.filtersContainer)
    (0 until rows.childCount).map { rows.getChildAt(it) }.filterIsInstance<CheckBox>().filter { it.text in titles }.forEach { it.performClick() }
    dialog.requireViewById<Button>(R.id.filtersApplyButton).performClick()
    idle()
}
