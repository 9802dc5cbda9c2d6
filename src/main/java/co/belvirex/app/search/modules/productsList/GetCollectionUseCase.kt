package co.belvirex.app.search.modules.productsList

import co.belvirex.app.search.utils.repositories.collection.CollectionRepositoryInterface
import co.belvirex.app.utils.sealeds.exceptions.AsyncException
import co.belvirex.commondomain.commerce.BelvirexCollection

class GetCollectionUseCase(private val collectionRepository: CollectionRepositoryInterface) {
    /**
     * A given collection is used as it is; otherwise it is fetched by global id or handle.
     */
    @Throws(AsyncException.NullDataException::class)
    suspend operator fun invoke(collectionGlobalId: String?, collectionHandle: String?, collection: BelvirexCollection?): BelvirexCollection {
        return collection
            ?: collectionRepository.fetchCollection(collectionGlobalId, collectionHandle)
            ?: throw AsyncException.NullDataException("No collection for id $collectionGlobalId or handle $collectionHandle")
    }
}
