package co.belvirex.app.productdetails.utils.pokos.viewitems

/**
 * One block of the product page; viewType is a PDPViewType value.
 */
open class PDPBlockViewItem(val viewType: Int)
