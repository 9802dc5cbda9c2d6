/*
 * Looks up a string resource by id, formatted with any arguments.
 */
package co.belvirex.app.utils.repositories.resourcerepository

import androidx.annotation.StringRes

interface ResourceRepositoryInterface {
    fun getString(@StringRes id: Int, vararg args: Any): String
}
