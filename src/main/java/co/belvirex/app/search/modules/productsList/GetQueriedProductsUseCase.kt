/*
 * Turns a queried product list into Storefront products by dispatching on its variant: collection
 * lists go to the collection repository, search lists to the search repository. Both repositories
 * are optional, so a missing repository, a null list or any other variant yields an empty list
 * rather than an error. The page flag is passed straight through for collections but replaces the
 * search type for searches.
 */
package co.belvirex.app.search.modules.productsList

import co.belvirex.app.search.models.QueriedProductsList
import co.belvirex.app.search.utils.repositories.collection.CollectionRepositoryInterface
import co.belvirex.app.utils.repositories.search.SearchRepositoryInterface
import co.belvirex.app.utils.sealeds.exceptions.FeatureException
import co.belvirex.commondomain.models.filter.FilterQuery
import co.belvirex.utilities.enums.SearchType

import com.shopify.buy3.Storefront

class GetQueriedProductsUseCase(
    private val collectionRepository: CollectionRepositoryInterface? = null,
    private val searchRepository: SearchRepositoryInterface? = null
) {
    @Throws(FeatureException.InvalidSearchException::class)
    suspend operator fun invoke(
        queriedProductsList: QueriedProductsList?,
        fetchNextPage: Boolean = false
    ): List<Storefront.Product> {
        if (queriedProductsList is QueriedProductsList.Collection) {
            collectionRepository?.let {
                // A filter of the wrong variant becomes null through the safe cast instead of
                // throwing.
                return it.fetchCollectionProducts(
                    queriedProductsList.collection,
                    queriedProductsList.sortOption,
                    queriedProductsList.filterQuery as? FilterQuery.Collection,
                    fetchNextPage
                )
            }
        }
        if (queriedProductsList is QueriedProductsList.Search) {
            searchRepository?.let {
                // When fetchNextPage is true, NEXT_PAGE overrides the list's own search type.
                return it.searchProducts(
                    queriedProductsList.query,
                    queriedProductsList.sortOption,
                    queriedProductsList.filterQuery as? FilterQuery.Search,
                    if (fetchNextPage) SearchType.NEXT_PAGE else queriedProductsList.searchType,
                )
            }
        }
        // No matching repository for this list type
        return emptyList()
    }
}
