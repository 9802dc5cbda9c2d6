/*
 * Stand-in for the shop's sign-in service, which is not rebuilt here: it asks for no credentials and
 * signs the user straight in, answering a new access token that stays valid for a day, as the real
 * sign-in answers one.
 */
package signin

import java.util.UUID
import java.util.concurrent.TimeUnit

object SignInClient {
    /** expiresAt in epoch milliseconds. */
    class AccessToken(val accessToken: String, val expiresAt: Long)

    private val tokenLifetime = TimeUnit.DAYS.toMillis(1)

    fun signIn() = AccessToken(UUID.randomUUID().toString(), System.currentTimeMillis() + tokenLifetime)
}
