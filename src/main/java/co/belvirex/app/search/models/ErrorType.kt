/*
 * An error's string resource, tagged with how the screen shows it: as a dialog or as a snackbar.
 */
package co.belvirex.app.search.models

import androidx.annotation.StringRes

sealed class ErrorType(@StringRes val message: Int) {
    class Dialog(@StringRes message: Int) : ErrorType(message)
    class Snackbar(@StringRes message: Int) : ErrorType(message)
}
