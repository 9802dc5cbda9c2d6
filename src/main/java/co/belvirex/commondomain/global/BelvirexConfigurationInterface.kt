/*
 * Read-only view of the loaded settings and of the account-creation flag taken from them.
 */
package co.belvirex.commondomain.global

import co.belvirex.commondomain.settings.App

interface BelvirexConfigurationInterface {
    val app: App?
    val isAccountCreationEnabled: Boolean
}
