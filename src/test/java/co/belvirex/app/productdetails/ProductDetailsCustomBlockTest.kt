/*
 * Drives custom blocks on the product details screen for product 1001 and variant 2001 under
 * Robolectric. Page messages are faked by calling the Bridge registered on a block's web view.
 * Each check then reads the row, toasts, started activities, cart count or analytics log. Reads
 * happen after idling the main looper, where layout and posted deliveries run.
 */
package co.belvirex.app.productdetails

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.R
import co.belvirex.app.productdetails.modules.details.ProductDetailsActivity
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.productdetails.utils.viewHolders.blocks.PDPBlockViewHolder
import co.belvirex.app.search.modules.productsList.ProductsListActivity
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.commonui.helpers.CustomBlockWebViewCache

import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/**
 * Asks for a block twice as tall as it is wide; the checks expect 2 × 1080 px.
 */
private const val SIZE = """{"type":"size","multiplier":2}"""
private const val PRODUCT = """{"type":"product","productId":"1002"}"""
/**
 * One item of quantity 2, so the cart count should rise by 2.
 */
private const val CART = """{"type":"cart","items":[{"variantId":"2002","quantity":2}]}"""
private const val COLLECTION = """{"type":"collection","collectionId":"301"}"""

/**
 * At mdpi one dp is one pixel, so the 1080 dp wide window gives the 1080 px width that the height
 * checks multiply.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1080dp-h1000dp-mdpi") // the window lays the list out on idle
class ProductDetailsCustomBlockTest {
    /**
     * JUnit makes a new instance per test, so this initialiser gives each test its own activity.
     */
    private val activity = Robolectric.buildActivity(ProductDetailsActivity::class.java,
        ProductDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), "1001", "2001")).setup().get()
    private val rv = activity.requireViewById<RecyclerView>(R.id.blocksRecyclerView)
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * nextStartedActivity removes the intent it returns, so each read gives the next one, or null.
     */
    private val started get() = shadowOf(activity).nextStartedActivity
    private val cartCount get() = CartRepository.itemsCountLiveData.value!!
    private val analytics get() = ShadowLog.getLogsForTag("Analytics").map { it.msg }

    private fun row(position: Int = 0): View = rv.also { looper.idle() }.getChildAt(position)

    /**
     * Child 0, since bind leaves the web view as the container's only child.
     */
    private fun webView(row: View) = row.requireViewById<FrameLayout>(R.id.customView).getChildAt(0) as WebView
    private fun block(row: View) = row.requireViewById<View>(R.id.customBlock)
    /**
     * Calls the bridge on the test thread as a page would, then idles so the posted listener call
     * runs before any assertion.
     */
    private fun send(webView: WebView, vararg messages: String) = messages.forEach {
        (shadowOf(webView).getJavascriptInterface("BelvirexBlock") as CustomBlockWebViewCache.Bridge).postMessage(it)
        looper.idle()
    }

    @Test
    fun pageMessagesReachTheBlockAndTheScreen() {
        val row = row()
        val wv = webView(row)
        val query = "?product_id=1001&variant_id=2001"
        assertEquals("https://blocks.belvirex.co/size-guide$query", shadowOf(wv).lastLoadedUrl)
        assertEquals("https://blocks.belvirex.co/complete-the-look$query", shadowOf(webView(row(1))).lastLoadedUrl)
        val progress = row.requireViewById<View>(R.id.loadingProgressBar)
        shadowOf(wv).webViewClient.onPageStarted(wv, null, null)
        assertEquals(View.VISIBLE, progress.visibility)
        shadowOf(wv).webViewClient.onPageFinished(wv, null)
        assertEquals(View.GONE, progress.visibility)

        send(wv, SIZE, """{"type":"toast","message":"Hi","messageType":"error"}""")
        assertSame(row, row()) // redrawn in place
        assertEquals(2 * 1080, block(row).height)
        assertEquals("Hi", ShadowToast.getTextOfLatestToast())

        val count = cartCount
        send(wv, PRODUCT)
        assertEquals("1002", started.getStringExtra("product_raw_id"))
        send(wv, CART)
        assertEquals(count + 2, cartCount)
        send(wv, COLLECTION)
        val list = started.apply { assertEquals(ProductsListActivity::class.java.name, component!!.className) }
        assertEquals("301" to "pdp_custom_block", list.getStringExtra("collection_raw_id") to list.getStringExtra("source"))
        // Exactly three entries, one each for the product, cart and collection messages in order,
        // so the size and toast messages log nothing.
        assertEquals(listOf("product_viewed", "add_to_cart", "collection_viewed")
            .map { "custom_block_interacted id=size-guide url=https://blocks.belvirex.co/size-guide position=0 type=$it" }, analytics)

        rv.scrollBy(0, 5000) // the block leaves the window: its messages are dropped
        send(wv, PRODUCT)
        assertNull(started)
        rv.scrollBy(0, -5000) // back without a rebind: it listens again
        send(wv, PRODUCT)
        assertEquals(ProductDetailsActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun rebindKeepsWebViewAndSizeAndOldHolderDetachLeavesNewOneListening() {
        val old = row()
        // Captured to show that the rebind moves this same object rather than creating a new one.
        val wv = webView(old)
        send(wv, SIZE)
        wv.loadUrl("about:blank") // a reload would replace this
        // No payload, so the row is fully rebound by a new holder.
        rv.adapter!!.notifyItemChanged(0)
        looper.idleFor(Duration.ofSeconds(1)) // the new holder binds, the old one animates out and detaches
        val row = row()
        assertNotSame(old, row)
        assertSame(wv, webView(row))
        // The blank page loaded by hand is still the last url, so bind did not reload.
        assertEquals("about:blank", shadowOf(wv).lastLoadedUrl)
        // The multiplier sent before the rebind still sets the height.
        assertEquals(2 * 1080, block(row).height)

        send(wv, PRODUCT)
        // The new holder still gets messages, because the old one's late detach removes only its
        // own listener.
        assertEquals("1002", started.getStringExtra("product_raw_id"))
    }

    @Test
    fun multiplierPayloadRedrawsWithoutRebinding() {
        val row = row(1)
        rv.adapter!!.notifyItemChanged(1, PDPPayload.MultiplierChanged(3f))
        assertSame(row, row(1))
        assertEquals(3 * 1080, block(row).height) // a rebind would draw the item's 1.2
    }

    @Test
    fun holderBoundToAnotherKindOfBlockDropsInteractions() {
        val row = row()
        (rv.getChildViewHolder(row) as PDPBlockViewHolder).bind(PDPBlockViewItem(0))
        val count = cartCount
        send(webView(row), PRODUCT, CART, COLLECTION)
        // None of the three messages logs, starts an activity or changes the cart.
        assertEquals(emptyList<String>(), analytics)
        assertNull(started)
        assertEquals(count, cartCount)
    }
}
