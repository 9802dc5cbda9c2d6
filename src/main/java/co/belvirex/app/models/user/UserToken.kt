package co.belvirex.app.models.user

/**
 * The signed-in customer's access token and its expiry, in epoch milliseconds.
 */
data class UserToken(val accessToken: String, val expiresAt: Long)

/** No token, or one whose expiry has passed, is expired. */
val UserToken?.isExpired: Boolean
    get() = this == null || expiresAt <= System.currentTimeMillis()
