/*
 * Covers the products list's favourite button, countdown banner and row taps for the dresses
 * collection. Tests first arrange a user token, wishlists stored as JSON under the repository's
 * preference key, and settings changed through updateSettings, then open the screen. Rows are
 * found by a product's raw id through the view model's list. lists() flattens the wishlist cache
 * to each list's name and variant ids.
 */
package co.belvirex.app.search.modules.productsList

import android.app.AlertDialog
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.R
import co.belvirex.app.models.user.UserToken
import co.belvirex.app.productdetails.modules.details.ProductDetailsActivity
import co.belvirex.app.updateSettings
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.countdowntimer.CountdownTimerStateHolder
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import co.belvirex.commonui.databinding.ItemProductsGridBinding
import co.belvirex.datamodel.helpers.RawIdHelper

import com.shopify.buy3.Storefront

import java.time.Duration
import java.time.Instant

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ProductsListFavoritesTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: ProductsListActivity
    /**
     * A provider over the same activity returns its existing view model, not a new one.
     */
    private val viewModel get() = ViewModelProvider(activity).get(ProductsListViewModel::class.java)

    /**
     * One hour ahead by default; a negative expiresIn gives a token that has already expired.
     */
    private fun signIn(expiresIn: Long = 3_600_000) {
        PreferencesHelper.getInstance().userToken = UserToken("t", System.currentTimeMillis() + expiresIn)
    }
    /**
     * commit writes synchronously, so the lists are stored before the screen opens.
     */
    private fun storeLists(json: String) = app.getSharedPreferences(WishlistRepository.PREFERENCES_NAME, Context.MODE_PRIVATE)
        .edit().putString(WishlistRepository.KEY_WISHLISTS, json).commit()
    /**
     * Keyed by list name, so two lists sharing a name would show as one.
     */
    private fun lists() = WishlistRepository.getWishlistCache().values.associate { list -> list.name to list.items.map { it.variantId } }
    private fun open() {
        // Sets the lateinit activity; viewModel and the row helpers throw if used before it.
        activity = startProductsList(ProductsListActivity.newIntent(app, collectionHandle = "dresses"))
    }
    private fun item(id: String) = viewModel.productsLiveData.value!!.first { RawIdHelper.rawId(it.product) == id }
    private fun index(id: String) = viewModel.productsLiveData.value!!.indexOf(item(id))
    private fun row(id: String) = activity.rows()[index(id)]
    private fun tap(id: String) { row(id).favoriteButton.performClick(); idle() }
    private fun dialog() = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
    private fun countdown(id: String) = row(id).promoBannerTitleText.takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    @Test
    fun signedInTapAddsFirstVariantThenRemovesItAndRowOpensTheProduct() {
        signIn(); open()
        // Signed in with single lists, the tap adds the first variant, 2001, to a list named
        // Favorites.
        tap("1001")
        assertEquals(mapOf("Favorites" to listOf("2001")), lists())
        assertTrue(row("1001").favoriteButton.isSelected)
        tap("1001")
        // A second tap empties Favorites but keeps the list.
        assertEquals(mapOf("Favorites" to emptyList<String>()), lists())
        assertFalse(row("1001").favoriteButton.isSelected)

        row("1001").root.performClick(); idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ProductDetailsActivity::class.java.name, started.component?.className)
        // The row tap opens details for the product and its first variant.
        assertEquals("1001" to "2001", started.getStringExtra("product_raw_id") to started.getStringExtra("variant_raw_id"))
    }

    @Test
    fun signedOutTapShowsNoSessionMessageByTheSettingsAndChangesNoWishlist() {
        storeLists("""[{"listId":"a","name":"A","items":[]}]""")
        // Expired a second ago, so the tap is handled as signed out.
        signIn(expiresIn = -1_000); open()
        tap("1001")
        assertEquals("Create a Belvirex Shop account to save your favorites.", dialog().message)

        PreferencesHelper.getInstance().logout()
        // Logged out with account creation off, the same tap asks the user to sign in instead.
        updateSettings { it.copy(accountCreationEnabled = false) }
        tap("1001")
        assertEquals("Sign in to Belvirex Shop to save your favorites.", dialog().message)
        assertEquals(mapOf("A" to emptyList<String>()), lists())
    }

    @Test
    fun signingInFromTheNoSessionMessageKeepsCountdownsAndLetsTheTapAdd() {
        open()
        tap("1001")
        // The dialog's negative button signs the user in.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); idle()
        assertTrue(UserRepository.isUserLoggedIn)
        assertNotNull(countdown("1009"))
        tap("1001")
        assertEquals(mapOf("Favorites" to listOf("2001")), lists())
        assertTrue(row("1001").favoriteButton.isSelected)
    }

    @Test
    fun multiWishlistsAskWhichListToAddToAndWhichToRemoveFrom() {
        // With multiple lists on, each tap becomes a choice of list.
        updateSettings { it.copy(multiWishlistEnabled = true) }
        // Product 1002's variant 2004, held by both lists.
        val held = """{"productId":"1002","variantId":"2004"}"""
        storeLists("""[{"listId":"a","name":"A","items":[$held]},{"listId":"b","name":"B","items":[$held]}]""")
        signIn(); open()
        tap("1001")
        assertEquals(listOf("A", "B"), dialog().items.map { it.toString() })
        dialog().clickOnItem(1); idle()
        // Choosing B, item 1, appends 2001 after 2004 in that list.
        assertEquals(mapOf("A" to listOf("2004"), "B" to listOf("2004", "2001")), lists())
        assertTrue(row("1001").favoriteButton.isSelected)

        // 1002 is already held, so the tap asks which list to remove it from.
        tap("1002")
        assertEquals(listOf("A", "B"), dialog().items.map { it.toString() })
        dialog().clickOnItem(0); idle()
        assertEquals(mapOf("A" to emptyList(), "B" to listOf("2004", "2001")), lists())
        // Removing it from A leaves B holding it, so the button stays selected.
        assertTrue(row("1002").favoriteButton.isSelected)
    }

    @Test
    fun removingAProductNoWishlistHoldsShowsTheWishlistError() {
        signIn(); open()
        // false asks for a removal, and 1001 is on no list, so the removal fails.
        viewModel.onFavoriteClicked(false, item("1001").product); idle()
        // Read from the snackbar's text view; a missing snackbar gives null and fails the check.
        val snackbar = activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals("Your wishlist could not be updated.", snackbar?.text?.toString())
    }

    @Test
    fun futureLaunchCountsDownEachSecondUntilTheDatePasses() {
        signIn(); open()
        // Whole days until the launch date, at 86,400,000 ms a day.
        val days = (Instant.parse("2031-05-01T10:00:00Z").toEpochMilli() - System.currentTimeMillis()) / 86_400_000
        // Remaining ms before the clock moves, used for the one-second check below.
        val left = item("1009").countdownTimerStateHolder!!.remainingTime
        val shown = row("1009").promoBannerTitleText
        assertTrue(shown.text.matches(Regex("${days}d \\d\\d:\\d\\d:\\d\\d")))
        assertNull(countdown("1001"))
        // A cell rebound to a product with no launch date stops the countdown it showed.
        val grid = activity.requireViewById<RecyclerView>(R.id.productsRecycler)
        @Suppress("UNCHECKED_CAST") val adapter = grid.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // One holder is bound to 1009 and then rebound to 1001.
        val rebound = adapter.createViewHolder(grid, 0).also { adapter.bindViewHolder(it, index("1009")); adapter.bindViewHolder(it, index("1001")) }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // One second later, the shown text matches the holder's format for one second less.
        assertEquals(CountdownTimerStateHolder().apply { remainingTime = left - 1_000 }.remainingTimeText, shown.text.toString())
        // The rebound cell's banner was cleared instead of ticking on.
        assertEquals("", ItemProductsGridBinding.bind(rebound.itemView).promoBannerTitleText.text.toString())

        // The countdown's last second, once the date has passed: at zero the screen reports the launch.
        val launched = item("1009").product.copy(metafields = listOf(Storefront.Metafield("custom", "launch_date", "2020-01-01T00:00:00Z")))
        // Only this product remains listed, with one second left on its countdown.
        viewModel.productsLiveData.value = listOf(item("1009").copy(product = launched, countdownTimerStateHolder = CountdownTimerStateHolder().apply { remainingTime = 1_000 }))
        row("1009")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // At zero the holder is dropped from the item and the banner hides.
        assertNull(item("1009").countdownTimerStateHolder)
        assertNull(countdown("1009"))
    }

    @Test
    fun settingsWithoutWishlistsOrCountdownShowNeitherAndStoreNoWishlist() {
        // Wishlists are off and there are no product-page blocks, so no countdown block names a
        // launch metafield.
        updateSettings { it.copy(wishlistEnabled = false, pdpBlocks = emptyList()) }
        signIn(); open()
        assertEquals(View.GONE, row("1001").favoriteButton.visibility)
        assertNull(countdown("1009"))
        // No list is stored, even for a signed-in user.
        assertTrue(lists().isEmpty())
    }
}
