/*
 * Turns the settings asset's JSON into App and its Settings through the fromJson factories, and
 * the configuration's load passes them the asset's app object. Required strings use getString and
 * throw JSONException when absent. Optional flags, strings, numbers and arrays fall back to false,
 * null or an empty list. Every array goes through the file-private map at the end.
 */
package co.belvirex.commondomain.settings

import co.belvirex.commondomain.themeoptions.Application

import org.json.JSONArray
import org.json.JSONObject

/**
 * The settings asset's model. Anything the asset leaves out is off or empty.
 */
data class App(val id: String, val shop: String, val settings: Settings?) {
    companion object {
        /**
         * id and shop are required; settings is null when the key is missing or does not hold an
         * object.
         */
        fun fromJson(json: JSONObject) = App(
            id = json.getString("id"),
            shop = json.getString("shop"),
            settings = json.optJSONObject("settings")?.let { Settings.fromJson(it) }
        )
    }
}

data class Settings(
    val accountCreationEnabled: Boolean,
    val displaySoldOutProducts: Boolean,
    val wishlistEnabled: Boolean,
    val multiWishlistEnabled: Boolean,
    val themeOptions: ThemeOptions?,
    val integrations: List<IntegrationSettings>,
    val filterCategories: List<FilterCategory>,
    val pdpBlocks: List<PDPBlockSettings>
) {
    companion object {
        /**
         * Each flag reads as false when its key is missing.
         */
        fun fromJson(json: JSONObject) = Settings(
            accountCreationEnabled = json.optBoolean("accountCreationEnabled"),
            displaySoldOutProducts = json.optBoolean("displaySoldOutProducts"),
            wishlistEnabled = json.optBoolean("wishlistEnabled"),
            multiWishlistEnabled = json.optBoolean("multiWishlistEnabled"),
            themeOptions = json.optJSONObject("themeOptions")?.let { options ->
                ThemeOptions(options.optJSONArray("applications").map { Application(it.getString("id"), it.getString("title")) })
            },
            integrations = json.optJSONArray("integrations").map {
                // frequency is read only when the key exists, so a missing one is null rather than
                // 0; a non-numeric value throws.
                IntegrationSettings(it.getString("type"), it.optBoolean("enabled"), if (it.has("frequency")) it.getInt("frequency") else null)
            },
            filterCategories = json.optJSONArray("filterCategories").map { category ->
                FilterCategory(category.getString("title"), category.optJSONArray("filters").map {
                    // optString returns an empty string for a missing image, and ifEmpty turns
                    // that, like an explicit empty value, into null.
                    Filter(it.getString("title"), it.optString("image").ifEmpty { null }, it.getString("tag"))
                })
            },
            pdpBlocks = json.optJSONArray("pdpBlocks").map {
                // optDouble is NaN for a missing or non-numeric multiplier, and takeUnless turns
                // that into null; 1.2 becomes 1.2f.
                PDPBlockSettings(
                    type = it.getString("type"),
                    id = it.optString("id").ifEmpty { null },
                    url = it.optString("url").ifEmpty { null },
                    multiplier = it.optDouble("multiplier").takeUnless { value -> value.isNaN() }?.toFloat(),
                    metafieldNamespace = it.optString("metafieldNamespace").ifEmpty { null },
                    metafieldKey = it.optString("metafieldKey").ifEmpty { null }
                )
            }
        )
    }
}

/**
 * The list is empty when themeOptions has no applications; Settings holds null when themeOptions
 * itself is missing.
 */
data class ThemeOptions(val applications: List<Application>)

/** One third-party integration; frequency is set only for SMS opt-in. */
data class IntegrationSettings(val type: String, val enabled: Boolean, val frequency: Int?)

/**
 * A product-page block: a countdown timer names the metafield holding the launch date; a custom
 * block has an id, the url of its page and the height-to-width multiplier it starts with.
 */
data class PDPBlockSettings(
    val type: String,
    val id: String?,
    val url: String?,
    val multiplier: Float?,
    val metafieldNamespace: String?,
    val metafieldKey: String?
) {
    companion object {
        /**
         * Known values of PDPBlockSettings.type.
         */
        const val COUNTDOWN_TIMER = "countdown_timer"
        const val CUSTOM_BLOCK = "custom_block"
    }
}

/**
 * A null receiver, which optJSONArray gives for a missing key, yields an empty list; every element
 * must be an object or getJSONObject throws.
 */
private fun <T> JSONArray?.map(transform: (JSONObject) -> T): List<T> =
    if (this == null) emptyList() else (0 until length()).map { transform(getJSONObject(it)) }
