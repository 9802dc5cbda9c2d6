/*
 * A pair of callbacks, attach and detach, that take no arguments.
 */
package co.belvirex.commonui.listeners

interface AttachedToWindowListener {
    fun attach()
    fun detach()
}
