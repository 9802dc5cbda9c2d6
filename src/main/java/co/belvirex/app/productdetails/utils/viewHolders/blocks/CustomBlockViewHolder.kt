/*
 * Shows a custom block row by handing its container, URL and variables to a shared
 * `CustomBlockWebViewCache` under the item's `id`, with this holder as the callback listener.
 * Callbacks from the cache come back here. Loading toggles the progress bar. Product, cart and
 * collection events are logged to analytics and then forwarded to `PDPStateListener`. A multiplier
 * change is reported as a `PDPAction`, and the view is redrawn only when a `MultiplierChanged`
 * payload arrives. Attach and detach forward the same `id` and listener to the cache.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.ViewGroup

import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockCustomBlockBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.pokos.viewitems.CustomBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPAction
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.commonandroid.extensions.view.setMultiplier
import co.belvirex.commonandroid.extensions.view.setVisible
import co.belvirex.commondomain.pokos.cart.AddToCartItem
import co.belvirex.commonui.enums.ToastType
import co.belvirex.commonui.helpers.CustomBlockWebViewCache
import co.belvirex.commonui.listeners.AttachedToWindowListener
import co.belvirex.commonui.listeners.CustomBlockWebViewListener
import co.belvirex.datamodel.helpers.RawIdHelper

import com.belvirex.tracker.events.CollectionViewSource
import com.belvirex.tracker.events.CustomBlockInteractionType
import com.belvirex.tracker.events.ProductViewSource

internal class CustomBlockViewHolder(
    parent: ViewGroup,
    private val customBlockWebViewCache: CustomBlockWebViewCache,
    private val listener: PDPStateListener
) : PDPBlockViewHolder(parent, R.layout.item_block_custom_block),
    PDPPayloadHandler,
    AttachedToWindowListener,
    CustomBlockWebViewListener {

    private val binding = ItemBlockCustomBlockBinding.bind(itemView)
    private val analytics: AnalyticsInterface = AnalyticsHelper.newInstance()

    override fun onItemChanged(block: PDPBlockViewItem) {
        // Any other item type returns early and leaves the views as they were.
        val model = block as? CustomBlockViewItem ?: return
        // A missing multiplier is applied as 1f.
        binding.customBlock.setMultiplier(model.multiplier ?: 1f)

        // The cache is keyed by `model.id`, and passing `this` routes every callback below to this
        // holder.
        customBlockWebViewCache.bind(
            container = binding.customView,
            id = model.id,
            url = model.url,
            customBlockVariables = model.customBlockVariables,
            listener = this
        )
    }

    override fun onLoading(blockId: String, loading: Boolean) {
        // The `blockId` argument is ignored, since the holder drives only its own bar.
        binding.loadingProgressBar.setVisible(loading)
    }

    override fun onMultiplier(blockId: String, multiplier: Float) {
        // The view is not resized here; that happens in `handlePayload`.
        listener.onStateChanged(PDPAction.MultiplierChanged(blockId, multiplier))
    }

    override fun onProductOpen(blockId: String, productRawId: String, variantRawId: String?) {
        // The item is read from `viewItem` rather than matched by `blockId`. If it is not a custom
        // item, neither the analytics event nor the navigation happens.
        val model = viewItem as? CustomBlockViewItem ?: return
        analytics.logCustomBlockInteracted(
            blockId = model.blockId,
            blockUrl = model.url,
            blockPosition = adapterPosition,
            interactionType = CustomBlockInteractionType.product_viewed
        )
        // Navigation runs only after the interaction is logged.
        listener.openProductFromId(productRawId, variantRawId, ProductViewSource.pdp_custom_block)
    }

    override fun onCartAdd(blockId: String, cartItems: List<AddToCartItem>) {
        // As with product opens, a non-custom item skips both logging and the cart add.
        val model = viewItem as? CustomBlockViewItem ?: return
        analytics.logCustomBlockInteracted(
            blockId = model.blockId,
            blockUrl = model.url,
            blockPosition = adapterPosition,
            interactionType = CustomBlockInteractionType.add_to_cart
        )
        listener.addToCart(cartItems)
    }

    override fun onToast(blockId: String, message: String, messageType: ToastType) {
        // Toasts are forwarded without an analytics event.
        listener.showToast(message, messageType)
    }

    override fun onCollectionOpen(blockId: String, collectionRawId: String) {
        val model = viewItem as? CustomBlockViewItem ?: return
        analytics.logCustomBlockInteracted(
            blockId = model.blockId,
            blockUrl = model.url,
            blockPosition = adapterPosition,
            interactionType = CustomBlockInteractionType.collection_viewed
        )
        // The raw collection id is converted through `RawIdHelper` before navigation.
        listener.openProductsListActivity(
            collectionId = RawIdHelper.toCollectionId(collectionRawId),
            source = CollectionViewSource.pdp_custom_block
        )
    }

    override fun handlePayload(payload: PDPPayload) {
        // Redraw if multiplier changed
        if (payload is PDPPayload.MultiplierChanged) {
            binding.customBlock.setMultiplier(payload.multiplier)
        }
    }

    override fun attach() {
        // Without a custom item, nothing is attached.
        val model = viewItem as? CustomBlockViewItem ?: return
        customBlockWebViewCache.attach(model.id, this)
    }

    override fun detach() {
        // This uses the same `id` and listener that `attach` registered, so the cache can pair the
        // two calls.
        val model = viewItem as? CustomBlockViewItem ?: return
        customBlockWebViewCache.detach(model.id, this)
    }
}
