/*
 * Read-only access to the stored token and app id, plus logout.
 */
package co.belvirex.app.utils.helpers

import co.belvirex.app.models.user.UserToken

interface PreferencesHelperInterface {
    val userToken: UserToken?
    val appId: String?
    fun logout()
}
