/*
 * The SMS opt-in integration, which also carries an optional frequency from the settings.
 */
package co.belvirex.app.models.settings.integrations.attentive

import co.belvirex.app.models.settings.integrations.Integration

class SMSOptInIntegration(enabled: Boolean, val frequency: Int?) : Integration(TYPE, enabled) {
    companion object {
        const val TYPE = "sms_opt_in"
    }
}
