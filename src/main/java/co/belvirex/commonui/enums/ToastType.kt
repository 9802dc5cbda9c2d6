/*
 * Toast style; the custom block bridge picks ERROR only for messageType error and SUCCESS
 * otherwise.
 */
package co.belvirex.commonui.enums

enum class ToastType {
    SUCCESS,
    ERROR
}
