/*
 * Reads the displaySoldOutProducts setting anew on each call, through the optional app and
 * settings.
 */
package co.belvirex.app.utils.repositories.soldout

import co.belvirex.commondomain.global.BelvirexConfiguration
import co.belvirex.utilities.extensions.kotlin.orFalse

object SoldOutRepository : SoldOutRepositoryInterface {
    override fun getDisplaySoldOutProducts(): Boolean = BelvirexConfiguration.app?.settings?.displaySoldOutProducts.orFalse()
}
