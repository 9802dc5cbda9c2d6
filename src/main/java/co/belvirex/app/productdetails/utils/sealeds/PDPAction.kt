package co.belvirex.app.productdetails.utils.sealeds

/** What a block asks of the product page's state. */
sealed class PDPAction {
    data class MultiplierChanged(val blockId: String, val multiplier: Float) : PDPAction()
}
