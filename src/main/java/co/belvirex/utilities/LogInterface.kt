/*
 * Error-logging contract; the message and the throwable may both be null.
 */
package co.belvirex.utilities

interface LogInterface {
    fun logError(tag: String, message: String?, e: Throwable?)
}
