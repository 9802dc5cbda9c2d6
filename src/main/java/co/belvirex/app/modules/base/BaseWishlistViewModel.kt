/*
 * Gives view models a shared way to report wishlist failures. The exception is logged, and a fixed
 * localized message is posted to observers of wishlistErrorSingleLiveEvent.
 */
package co.belvirex.app.modules.base

import androidx.lifecycle.ViewModel

import co.belvirex.app.R
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import co.belvirex.utilities.Logger

open class BaseWishlistViewModel(private val resourceRepository: ResourceRepositoryInterface) : ViewModel() {
    val wishlistErrorSingleLiveEvent = SingleLiveEvent<String>()

    fun sendUpdateWishlistErrorEvent(e: Exception) {
        Logger.logError(Logger.getTAG(this), e.message, e)
        // postValue lets this run from any thread, and the message shown is the fixed string, not
        // the exception's text.
        wishlistErrorSingleLiveEvent.postValue(resourceRepository.getString(R.string.wishlist_update_error))
    }
}
