/*
 * Holds the settings parsed from a bundled JSON asset; until load runs, app is null and account
 * creation reads as off.
 */
package co.belvirex.commondomain.global

import android.content.Context

import co.belvirex.commondomain.settings.App
import co.belvirex.utilities.extensions.kotlin.orFalse

import org.json.JSONObject

/**
 * The app's settings, read from the settings asset when the application starts.
 */
object BelvirexConfiguration : BelvirexConfigurationInterface {
    private const val SETTINGS_ASSET = "settings.json"

    override var app: App? = null
        internal set

    override val isAccountCreationEnabled: Boolean
        get() = app?.settings?.accountCreationEnabled.orFalse()

    fun load(context: Context) {
        val json = context.assets.open(SETTINGS_ASSET).bufferedReader().use { it.readText() }
        // Throws if the asset is missing, its JSON is malformed or it has no app object; each call
        // replaces app.
        app = App.fromJson(JSONObject(json).getJSONObject("app"))
    }
}
