/*
 * Starts the products list under Robolectric from the collection and query system properties, then
 * prints what the screen shows. That covers the title or search text, sort options, filters, cart
 * text, every product row and the latest dialog. It asserts nothing and fails only when a step
 * throws, such as a view id the layout lacks.
 */
package co.belvirex.app

import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.search.modules.productsList.ProductsListActivity
import co.belvirex.commonui.databinding.ItemProductsGridBinding

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Not a test: opens the products list and prints what it shows.
 * Run with `mvn test -Dtest=AppLauncher -Dquery=dress` or `-Dcollection=dresses` (a raw id or a handle).
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {

    @Test
    fun launch() {
        val collection = System.getProperty("collection")
        // Digits only marks a raw id, so 302 is one and dresses is a handle; an empty value also
        // passes all.
        val isRawId = collection?.all { it.isDigit() } == true
        // Without the property both collection arguments are null, leaving only the query
        // property.
        val intent = ProductsListActivity.newIntent(RuntimeEnvironment.getApplication(), collectionRawId = collection?.takeIf { isRawId },
            collectionHandle = collection?.takeUnless { isRawId }, searchQuery = System.getProperty("query"))
        val activity = Robolectric.buildActivity(ProductsListActivity::class.java, intent).setup().get()
        // Twenty rounds of draining the main looper and sleeping 20 ms, about 400 ms in all, let
        // work on other threads post back and run.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val searchBar = activity.requireViewById<TextView>(R.id.searchBarText)
        // isShown is false when the view or any of its ancestors is hidden.
        println(if (searchBar.isShown) "Search: ${searchBar.text}" else "Title: ${activity.title}")
        val sort = activity.requireViewById<Spinner>(R.id.sortSpinner)
        // A null adapter counts as zero items and prints an empty list.
        println("Sort: " + (0 until (sort.adapter?.count ?: 0)).joinToString { "${sort.adapter.getItem(it)}${if (it == sort.selectedItemPosition) " (selected)" else ""}" })
        println("Filters button: " + if (activity.requireViewById<View>(R.id.filtersButton).isShown) "shown" else "hidden")
        val chips = activity.requireViewById<ChipGroup>(R.id.filterChips)
        // Every child must be a Chip or the cast throws.
        println("Filter chips: " + (0 until chips.childCount).joinToString { (chips.getChildAt(it) as Chip).text })
        println(activity.requireViewById<TextView>(R.id.cartCountText).text)

        val recycler = activity.requireViewById<RecyclerView>(R.id.productsRecycler)
        @Suppress("UNCHECKED_CAST")
        val adapter = recycler.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        println("Products (${adapter.itemCount}):")
        for (position in 0 until adapter.itemCount) {
            // Each position gets a fresh holder of view type 0, bound by hand, so all products
            // print and not only the laid-out rows.
            val holder = adapter.createViewHolder(recycler, 0)
            adapter.bindViewHolder(holder, position)
            val row = ItemProductsGridBinding.bind(holder.itemView)
            val favorite = when {
                row.favoriteButton.visibility != View.VISIBLE -> "no favourite button"
                row.favoriteButton.isSelected -> "favourite"
                else -> "not favourite"
            }
            val countdown = if (row.promoBannerTitleText.visibility == View.VISIBLE) ", launches in ${row.promoBannerTitleText.text}" else ""
            println("  ${row.itemName.text} | ${row.itemPrice.text} | $favorite$countdown")
        }
        // Only the most recent dialog is printed, and nothing when none was shown.
        ShadowAlertDialog.getLatestAlertDialog()?.let { println("Dialog: ${shadowOf(it).message}") }
    }
}
