/*
 * Turns the configured integrations into Integration objects. The SMS opt-in type becomes an
 * SMSOptInIntegration that keeps its frequency, and a missing configuration gives an empty list.
 */
package co.belvirex.app.models.settings.integrations

import co.belvirex.app.models.settings.integrations.attentive.SMSOptInIntegration
import co.belvirex.commondomain.global.BelvirexConfiguration

object IntegrationHelper {
    fun getIntegrationsFromSettings(): List<Integration> =
        BelvirexConfiguration.app?.settings?.integrations?.map {
            if (it.type == SMSOptInIntegration.TYPE) SMSOptInIntegration(it.enabled, it.frequency) else Integration(it.type, it.enabled)
        } ?: emptyList()

    /**
     * Re-reads the settings on each call, and is true only if some entry of that type is enabled.
     */
    fun isEnabled(type: String): Boolean = getIntegrationsFromSettings().any { it.type == type && it.enabled }
}
