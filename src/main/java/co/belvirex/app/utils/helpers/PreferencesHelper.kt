/*
 * Wraps the app's private preferences file. The user token is stored under two keys, the access
 * token string and its expiry, and the app id under one; every write uses apply.
 */
package co.belvirex.app.utils.helpers

import android.content.Context
import android.content.SharedPreferences

import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.models.user.UserToken

/**
 * The app's preferences on the device. Sign-in stores the user's token here; the app switch
 * stores the chosen application's id.
 */
class PreferencesHelper private constructor(private val preferences: SharedPreferences) : PreferencesHelperInterface {
    /**
     * Null when no token string is stored; a missing expiry reads as 0.
     */
    override var userToken: UserToken?
        get() = preferences.getString(KEY_USER_TOKEN, null)?.let { UserToken(it, preferences.getLong(KEY_USER_TOKEN_EXPIRY, 0)) }
        set(value) {
            // Setting null writes a null string, which removes the token key, and writes an expiry
            // of 0.
            preferences.edit().putString(KEY_USER_TOKEN, value?.accessToken).putLong(KEY_USER_TOKEN_EXPIRY, value?.expiresAt ?: 0).apply()
        }

    override var appId: String?
        get() = preferences.getString(KEY_APP_ID, null)
        set(value) = preferences.edit().putString(KEY_APP_ID, value).apply()

    /**
     * Clears both token keys and leaves the app id in place.
     */
    override fun logout() {
        preferences.edit().remove(KEY_USER_TOKEN).remove(KEY_USER_TOKEN_EXPIRY).apply()
    }

    companion object {
        const val PREFERENCES_NAME = "belvirex_preferences"
        private const val KEY_USER_TOKEN = "user_token"
        private const val KEY_USER_TOKEN_EXPIRY = "user_token_expiry"
        private const val KEY_APP_ID = "app_id"

        /**
         * Each call builds a new helper over the same named preferences file.
         */
        fun getInstance() = PreferencesHelper(BelvirexBaseApplication.instance.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE))
    }
}
