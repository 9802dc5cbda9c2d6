package co.belvirex.app.productdetails.utils.sealeds

/** A partial change handed to a bound block. */
sealed class PDPPayload {
    data class MultiplierChanged(val multiplier: Float) : PDPPayload()
}
