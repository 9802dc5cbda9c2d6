/*
 * An integration from the app settings: its type key and whether it is enabled.
 */
package co.belvirex.app.models.settings.integrations

open class Integration(val type: String, val enabled: Boolean)
