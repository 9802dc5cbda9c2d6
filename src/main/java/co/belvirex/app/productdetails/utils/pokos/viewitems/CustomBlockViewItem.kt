/*
 * Holds what one custom block row on the product details screen needs; the base class gets the
 * custom-block view type value, and `multiplier` may be null.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems

import co.belvirex.app.productdetails.utils.enums.PDPViewType
import co.belvirex.commondomain.pokos.customblock.CustomBlockVariables

data class CustomBlockViewItem(
    val id: String,
    val blockId: String,
    val url: String,
    val customBlockVariables: CustomBlockVariables,
    val multiplier: Float?
): PDPBlockViewItem(PDPViewType.CUSTOM_BLOCK.value)
