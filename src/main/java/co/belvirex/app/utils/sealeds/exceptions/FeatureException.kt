/*
 * Sealed exception for feature errors; its only case marks an invalid search.
 */
package co.belvirex.app.utils.sealeds.exceptions

sealed class FeatureException(message: String?) : Exception(message) {
    class InvalidSearchException(message: String?) : FeatureException(message)
}
