/*
 * Resolves string resources, with any format arguments, through the application instance's
 * getString.
 */
package co.belvirex.app.utils.repositories.resourcerepository

import co.belvirex.app.BelvirexBaseApplication

object ResourceRepository : ResourceRepositoryInterface {
    override fun getString(id: Int, vararg args: Any): String = BelvirexBaseApplication.instance.getString(id, *args)
}
