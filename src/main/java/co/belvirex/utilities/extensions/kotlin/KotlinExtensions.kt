/*
 * Null helpers: isNotNull tests any value, and orFalse turns a null Boolean into false.
 */
package co.belvirex.utilities.extensions.kotlin

val Any?.isNotNull: Boolean
    get() = this != null

fun Boolean?.orFalse(): Boolean = this ?: false
