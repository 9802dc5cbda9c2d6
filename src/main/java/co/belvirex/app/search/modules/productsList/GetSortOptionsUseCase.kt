/*
 * Fetches sort options from the collection repository for a collection and from the search
 * repository otherwise. The search repository defaults to the SearchRepository object, so callers
 * need pass only the collection repository.
 */
package co.belvirex.app.search.modules.productsList

import co.belvirex.app.search.utils.repositories.collection.CollectionRepositoryInterface
import co.belvirex.app.search.utils.repositories.search.SearchRepository
import co.belvirex.app.utils.repositories.search.SearchRepositoryInterface
import co.belvirex.datamodel.models.sort.BaseSortOption

class GetSortOptionsUseCase(
    private val collectionRepository: CollectionRepositoryInterface,
    private val searchRepository: SearchRepositoryInterface = SearchRepository
) {
    suspend operator fun invoke(isCollection: Boolean): List<BaseSortOption> =
        if (isCollection) collectionRepository.fetchSortOptions() else searchRepository.fetchSortOptions()
}
