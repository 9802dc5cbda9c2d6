package co.belvirex.app

import co.belvirex.commondomain.global.BelvirexConfiguration
import co.belvirex.commondomain.settings.IntegrationSettings
import co.belvirex.commondomain.settings.Settings

/** Changes the loaded settings for one test; the next test's Application loads the asset again. */
fun updateSettings(shop: String? = null, change: (Settings) -> Settings = { it }) {
    val app = BelvirexConfiguration.app!!
    BelvirexConfiguration.app = app.copy(shop = shop ?: app.shop, settings = change(app.settings!!))
}

fun enableIntegrations(vararg types: String, shop: String? = null) =
    updateSettings(shop) { settings -> settings.copy(integrations = types.map { IntegrationSettings(it, true, null) }) }
