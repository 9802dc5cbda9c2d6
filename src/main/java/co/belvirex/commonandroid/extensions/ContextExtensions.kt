/*
 * The app's label, loaded through the package manager and turned into a String.
 */
package co.belvirex.commonandroid.extensions

import android.content.Context

val Context.applicationName: String
    get() = applicationInfo.loadLabel(packageManager).toString()
