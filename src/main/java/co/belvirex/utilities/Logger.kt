/*
 * Logs errors with Android's Log.e, writing a null message as empty; getTAG gives an object's
 * simple class name.
 */
package co.belvirex.utilities

import android.util.Log

object Logger : LogInterface {
    override fun logError(tag: String, message: String?, e: Throwable?) {
        Log.e(tag, message.orEmpty(), e)
    }

    fun getTAG(any: Any): String = any.javaClass.simpleName
}
