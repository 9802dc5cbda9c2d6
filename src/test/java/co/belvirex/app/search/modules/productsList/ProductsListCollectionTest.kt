/*
 * Opens the products list for a collection, once by raw id and once by an unknown handle. It
 * checks the title, analytics, sort, paging, filters and the error dialog. The names and counts
 * are those of the collection data the tests run against.
 */
package co.belvirex.app.search.modules.productsList

import android.widget.Button
import android.widget.Spinner
import android.widget.TextView

import androidx.test.core.app.ApplicationProvider

import co.belvirex.app.R

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ProductsListCollectionTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun browsesACollectionWithPagesSortAndFilters() {
        // 302 is a raw id; the analytics line carries the global collection id that toCollectionId
        // builds from it.
        val activity = startProductsList(ProductsListActivity.newIntent(app, collectionRawId = "302"))

        assertEquals("DRESSES", activity.title)
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg.contains("collection_viewed id=gid://shopify/Collection/302") })
        val sort = activity.requireViewById<Spinner>(R.id.sortSpinner)
        // Six sort options, with the first selected at start.
        assertEquals(6, sort.adapter.count)
        assertEquals(0, sort.selectedItemPosition)
        assertTrue(activity.requireViewById<TextView>(R.id.cartCountText).text.startsWith("Cart: "))
        assertEquals(listOf("Black Maxi Dress", "Black Linen Dress"), activity.productNames().take(2))
        // The first page holds 8 rows; scrolling to the end appends the rest from position 8
        // onward.
        assertEquals(8, activity.rows().size)

        activity.scrollToEnd()
        assertEquals(listOf("Green Slip Dress", "Red Sequin Dress"), activity.productNames().drop(8))

        sort.setSelection(4)
        // Idles so the re-sorted results are in before the list is read.
        idle()
        assertEquals("Price high to low", sort.selectedItem)
        assertEquals("Red Sequin Dress", activity.productNames().first())

        val filtersButton = activity.requireViewById<Button>(R.id.filtersButton)
        assertTrue(filtersButton.isShown)
        // Only products carrying the Green filter's tag stay listed.
        activity.chooseFilters("Green")

        assertEquals(listOf("Green Floral Dress", "Green Slip Dress"), activity.productNames())
    }

    @Test
    fun unknownCollectionShowsTheUnavailableMessage() {
        val activity = startProductsList(ProductsListActivity.newIntent(app, collectionHandle = "no-such-collection"))

        // An unknown handle yields this dialog and no rows.
        assertEquals(activity.getString(R.string.collection_unavailable_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertTrue(activity.rows().isEmpty())
    }
}
