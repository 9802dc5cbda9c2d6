/*
 * Sealed exception for async work; its only case marks data that came back null.
 */
package co.belvirex.app.utils.sealeds.exceptions

sealed class AsyncException(message: String?) : Exception(message) {
    class NullDataException(message: String?) : AsyncException(message)
}
