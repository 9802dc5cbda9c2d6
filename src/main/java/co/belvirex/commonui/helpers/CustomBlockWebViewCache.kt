/*
 * Owns custom-block web views and routes their pages' events to a CustomBlockWebViewListener. bind
 * creates or reuses the view for an id and registers the listener. attach and detach switch
 * delivery on and off without touching the view. Each Bridge turns one page message into one
 * listener call.
 */
package co.belvirex.commonui.helpers

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient

import co.belvirex.commondomain.pokos.cart.AddToCartItem
import co.belvirex.commondomain.pokos.customblock.CustomBlockVariables
import co.belvirex.commonui.enums.ToastType
import co.belvirex.commonui.listeners.CustomBlockWebViewListener

import org.json.JSONObject

/**
 * Keeps one web view per custom block id, so a block's page is loaded once and survives rebinds.
 * Page messages reach the listener attached for that id on the main thread; without one they are
 * dropped.
 */
class CustomBlockWebViewCache(private val context: Context) {
    /**
     * No method removes entries, so each block's web view lives as long as this cache.
     */
    private val webViews = HashMap<String, WebView>()
    private val listeners = HashMap<String, CustomBlockWebViewListener>()
    /**
     * Bridge calls come off the main thread; posting here keeps listener lookups and callbacks on
     * it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Moves the id's web view, created and loaded on the first call, into container.
     */
    fun bind(
        container: ViewGroup,
        id: String,
        url: String,
        customBlockVariables: CustomBlockVariables,
        listener: CustomBlockWebViewListener
    ) {
        // Set before the view is reused, so a rebind to a new holder redirects callbacks from the
        // page that is already loaded.
        listeners[id] = listener
        // url and customBlockVariables take effect only on an id's first bind; later binds keep
        // the page as it was loaded.
        val webView = webViews.getOrPut(id) { createWebView(id, url, customBlockVariables) }
        (webView.parent as? ViewGroup)?.removeView(webView)
        // A view can have at most one parent, hence the removal above; clearing then leaves the
        // web view as the container's only child.
        container.removeAllViews()
        container.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun attach(id: String, listener: CustomBlockWebViewListener) {
        listeners[id] = listener
    }

    fun detach(id: String, listener: CustomBlockWebViewListener) {
        // The two-argument remove drops the entry only while it still maps to this listener, so a
        // holder that detaches late cannot silence the one that replaced it.
        listeners.remove(id, listener)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun createWebView(id: String, url: String, variables: CustomBlockVariables) = WebView(context).apply {
        settings.javaScriptEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                // Looked up at call time, so with no listener attached no loading state is
                // reported.
                listeners[id]?.onLoading(id, true)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                listeners[id]?.onLoading(id, false)
            }
        }
        addJavascriptInterface(Bridge(id), BRIDGE_NAME)
        // For product 1001 and variant 2001 the url gains ?product_id=1001&variant_id=2001; with
        // no variant, variant_id is left out.
        val uri = Uri.parse(url).buildUpon()
            .appendQueryParameter("product_id", variables.productRawId)
            .apply { variables.variantRawId?.let { appendQueryParameter("variant_id", it) } }
            .build()
        loadUrl(uri.toString())
    }

    /**
     * The page's window.BelvirexBlock. Calls arrive on a background thread, where the message is
     * read (a malformed one fails in the page, not in the app); the listener gets it on the main
     * thread.
     */
    inner class Bridge(private val id: String) {
        @JavascriptInterface
        fun postMessage(message: String) {
            // Parsing runs here, before posting, so a missing or mistyped field throws on the
            // bridge thread and nothing is posted; an unknown type returns null and is ignored.
            val deliver = read(JSONObject(message)) ?: return
            // The lookup happens when the post runs, so a listener detached in between receives
            // nothing.
            mainHandler.post { listeners[id]?.let(deliver) }
        }

        private fun read(json: JSONObject): ((CustomBlockWebViewListener) -> Unit)? = when (json.getString("type")) {
            "size" -> {
                val multiplier = json.getDouble("multiplier").toFloat()
                ({ it.onMultiplier(id, multiplier) })
            }
            "product" -> {
                val productRawId = json.getString("productId")
                val variantRawId = if (json.isNull("variantId")) null else json.getString("variantId")
                ({ it.onProductOpen(id, productRawId, variantRawId) })
            }
            "cart" -> {
                val items = json.getJSONArray("items")
                // Each item needs a variantId and an integer quantity; one bad item stops the
                // whole message.
                val cartItems = (0 until items.length()).map { index ->
                    items.getJSONObject(index).let { AddToCartItem(it.getString("variantId"), it.getInt("quantity")) }
                }
                ({ it.onCartAdd(id, cartItems) })
            }
            "toast" -> {
                val message = json.getString("message")
                // optString gives an empty string when messageType is missing, so only the exact
                // value error yields ERROR.
                val type = if (json.optString("messageType") == "error") ToastType.ERROR else ToastType.SUCCESS
                ({ it.onToast(id, message, type) })
            }
            "collection" -> {
                val collectionRawId = json.getString("collectionId")
                ({ it.onCollectionOpen(id, collectionRawId) })
            }
            else -> null
        }
    }

    private companion object {
        const val BRIDGE_NAME = "BelvirexBlock"
    }
}
