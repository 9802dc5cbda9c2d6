/*
 * Exposes whether a user is currently logged in.
 */
package co.belvirex.app.utils.repositories.user

interface UserRepositoryInterface {
    val isUserLoggedIn: Boolean
}
