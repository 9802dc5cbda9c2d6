/*
 * Shows the product page's custom blocks in a RecyclerView. Every row is a CustomBlockViewHolder
 * that shares one web view cache and reports to the screen's listener. Full binds go through the
 * holder's bind. Partial changes arrive as PDPPayload values and are handed to holders that handle
 * them. Attach and detach events are forwarded to holders that listen for them.
 */
package co.belvirex.app.productdetails.modules.details

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.productdetails.utils.pokos.viewitems.CustomBlockViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.productdetails.utils.viewHolders.blocks.CustomBlockViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.PDPBlockViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.PDPPayloadHandler
import co.belvirex.commonui.helpers.CustomBlockWebViewCache
import co.belvirex.commonui.listeners.AttachedToWindowListener

/**
 * The product page's custom blocks; items is changed by the screen, which notifies the change.
 */
internal class PDPBlocksAdapter(
    val items: MutableList<CustomBlockViewItem>,
    private val customBlockWebViewCache: CustomBlockWebViewCache,
    private val listener: PDPStateListener
) : RecyclerView.Adapter<PDPBlockViewHolder>() {

    override fun getItemCount() = items.size

    /**
     * viewType is ignored, so every row, whatever its item, gets a CustomBlockViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PDPBlockViewHolder =
        CustomBlockViewHolder(parent, customBlockWebViewCache, listener)

    override fun onBindViewHolder(holder: PDPBlockViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onBindViewHolder(holder: PDPBlockViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind. Otherwise each payload is applied without
        // rebinding, and a holder that is not a PDPPayloadHandler skips it. A payload that is not
        // a PDPPayload throws ClassCastException.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            payloads.forEach { (holder as? PDPPayloadHandler)?.handlePayload(it as PDPPayload) }
        }
    }

    override fun onViewAttachedToWindow(holder: PDPBlockViewHolder) {
        (holder as? AttachedToWindowListener)?.attach()
    }

    override fun onViewDetachedFromWindow(holder: PDPBlockViewHolder) {
        (holder as? AttachedToWindowListener)?.detach()
    }
}
