/*
 * Derives the login state from isExpired on the stored user token, read from preferences on each
 * access.
 */
package co.belvirex.app.utils.repositories.user

import co.belvirex.app.models.user.isExpired
import co.belvirex.app.utils.helpers.PreferencesHelper

object UserRepository : UserRepositoryInterface {
    override val isUserLoggedIn: Boolean
        get() = !PreferencesHelper.getInstance().userToken.isExpired
}
