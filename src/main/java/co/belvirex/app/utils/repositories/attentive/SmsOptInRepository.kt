/*
 * Reads the SMS opt-in settings from the app's integration settings, looking them up again on
 * every call instead of caching them.
 */
package co.belvirex.app.utils.repositories.attentive

import co.belvirex.app.models.settings.integrations.IntegrationHelper
import co.belvirex.app.models.settings.integrations.attentive.SMSOptInIntegration
import co.belvirex.utilities.extensions.kotlin.orFalse

class SmsOptInRepository: SmsOptInRepositoryInterface {
    /**
     * Takes the first SMSOptInIntegration whose enabled flag is set, so both public getters see
     * null when none is enabled.
     */
    private fun getIntegration(): SMSOptInIntegration? =
        IntegrationHelper.getIntegrationsFromSettings().filterIsInstance<SMSOptInIntegration>().firstOrNull { it.enabled }

    override fun isEnabled(): Boolean = getIntegration()?.enabled.orFalse()

    override fun getFrequency(): Int? = getIntegration()?.frequency
}
