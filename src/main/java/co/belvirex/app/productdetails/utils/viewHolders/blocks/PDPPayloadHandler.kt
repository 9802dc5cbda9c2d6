/*
 * Implemented by block holders that can apply a PDPPayload without a full rebind.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import co.belvirex.app.productdetails.utils.sealeds.PDPPayload

interface PDPPayloadHandler {
    fun handlePayload(payload: PDPPayload)
}
