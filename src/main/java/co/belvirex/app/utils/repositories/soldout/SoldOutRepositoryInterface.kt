/*
 * Tells whether sold-out products are to be displayed.
 */
package co.belvirex.app.utils.repositories.soldout

interface SoldOutRepositoryInterface {
    fun getDisplaySoldOutProducts(): Boolean
}
