/*
 * Drives a product list screen that shows either one collection or the results of a text search,
 * paging results into a single growing list. onCreate picks the path: a search query starts
 * loading at once, while a collection is fetched first and then setupCollection loads sort
 * options, filter categories and the first page. Each page goes through loadProducts, which adds
 * it to the stored products, rebuilds the displayed list with wishlist flags and launch
 * countdowns, and then records the query it used. Sort and filter changes call clearData before
 * loading, so paging starts again from the first page. A shared counter keeps the progress
 * indicator visible while any fetch is still running.
 */
package co.belvirex.app.search.modules.productsList

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import co.belvirex.app.R
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.models.ProductWithIntentParams
import co.belvirex.app.models.app.ProductWithVariant
import co.belvirex.app.models.user.isExpired
import co.belvirex.app.modules.base.BaseWishlistViewModel
import co.belvirex.app.search.models.ErrorType
import co.belvirex.app.search.models.QueriedProductsList
import co.belvirex.app.search.utils.pokos.FilterDialogData
import co.belvirex.app.search.utils.repositories.collection.CollectionRepository
import co.belvirex.app.search.utils.repositories.collection.CollectionRepositoryInterface
import co.belvirex.app.search.utils.repositories.search.SearchRepository
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.dataSources.shopify.collections.ShopifyCollectionsDataSource
import co.belvirex.app.utils.extensions.shopify.asProductWithVariantList
import co.belvirex.app.utils.extensions.shopify.firstVariant
import co.belvirex.app.utils.extensions.shopify.variantsRawIds
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.helpers.countdowntimer.CountdownTimerStateHolder
import co.belvirex.app.utils.helpers.pdpcountdowntimerhelper.PDPCountdownTimerHelper
import co.belvirex.app.utils.helpers.pdpcountdowntimerhelper.PDPCountdownTimerHelperInterface
import co.belvirex.app.utils.pokos.ProductsListFavoriteSettingsData
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.filter.FilterRepositoryInterface
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.user.UserRepositoryInterface
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepositoryInterface
import co.belvirex.app.utils.sealeds.exceptions.AsyncException
import co.belvirex.app.utils.sealeds.exceptions.WishlistException
import co.belvirex.commonandroid.extensions.applicationName
import co.belvirex.commondomain.commerce.BelvirexCollection
import co.belvirex.commondomain.global.BelvirexConfiguration
import co.belvirex.commondomain.global.BelvirexConfigurationInterface
import co.belvirex.commondomain.models.filter.FilterQuery
import co.belvirex.commondomain.settings.FilterCategory
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.helpers.RawIdHelperInterface
import co.belvirex.datamodel.models.pokos.AddToWishlistParameter
import co.belvirex.datamodel.models.pokos.RemoveFromWishlistParameter
import co.belvirex.datamodel.models.sort.BaseSortOption
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import co.belvirex.utilities.extensions.kotlin.isNotNull

import com.shopify.buy3.Storefront.Product
import com.belvirex.tracker.events.CollectionViewSource
import com.belvirex.tracker.events.WishlistAddType

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Every dependency has a default, so the view model can be built with no arguments.
 * filterRepository defaults to the filter repository of whichever collectionRepository is passed
 * in, and may be null. The default use cases are also built from that same collectionRepository.
 * cartRepository is used only to expose its item count.
 */
class ProductsListViewModel @Inject constructor(
    private val collectionRepository: CollectionRepositoryInterface = CollectionRepository(BelvirexBaseApplication.instance, ShopifyCollectionsDataSource),
    private val appConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration,
    private val logger: LogInterface = Logger,
    private val filterRepository: FilterRepositoryInterface? = collectionRepository.filterRepository,
    private val wishlistRepository: WishlistRepositoryInterface = WishlistRepository,
    private val userRepository: UserRepositoryInterface = UserRepository,
    private val preferencesHelper: PreferencesHelperInterface = PreferencesHelper.getInstance(),
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper,
    private val resourceRepository: ResourceRepositoryInterface = ResourceRepository,
    private val analyticsHelper: AnalyticsInterface = AnalyticsHelper.newInstance(),
    private val pdpCountdownTimerHelper: PDPCountdownTimerHelperInterface = PDPCountdownTimerHelper(),
    private val getQueriedProductsUseCase: GetQueriedProductsUseCase = GetQueriedProductsUseCase(collectionRepository, SearchRepository),
    private val getCollectionUseCase: GetCollectionUseCase = GetCollectionUseCase(collectionRepository),
    private val getSortOptionsUseCase: GetSortOptionsUseCase = GetSortOptionsUseCase(collectionRepository),
    cartRepository: CartRepositoryInterface = CartRepository
) : BaseWishlistViewModel(resourceRepository) {

    val titleLiveData = MutableLiveData<String>()
    val productsLiveData = MutableLiveData<List<ProductWithVariant>>()
    val sortOptionsLiveData = MutableLiveData<List<BaseSortOption>>()
    val filterOptionsLiveData = MutableLiveData<List<String>>()
    val selectedSortIndexLiveData = MutableLiveData<Int>()
    val progressLiveData = MutableLiveData<Boolean>()
    val showFiltersDialogSingleEvent = SingleLiveEvent<FilterDialogData>()
    val showAddToWishlistDialogSingleEvent = SingleLiveEvent<AddToWishlistParameter>()
    val showRemoveFromWishlistDialogSingleEvent = SingleLiveEvent<RemoveFromWishlistParameter>()
    /**
     * This is the cart repository's own LiveData, exposed as it is rather than copied into a new
     * holder.
     */
    val productsCountLiveData: LiveData<Int> = cartRepository.itemsCountLiveData
    val favoriteDataSingleLiveEvent = SingleLiveEvent<ProductsListFavoriteSettingsData>()
    val noSessionSingleLiveEvent = SingleLiveEvent<Pair<String, Product>>()
    val showErrorLiveData = SingleLiveEvent<ErrorType>()
    val showFiltersButtonLiveData = MutableLiveData<Boolean>()
    val showProductDetailsLiveEvent = SingleLiveEvent<ProductWithIntentParams>()
    val searchBarLiveData = MutableLiveData<String>()

    /**
     * Guards against overlapping page requests. loadProducts sets it before launching and clears
     * it in its finally block, and clearData clears it too. refreshFavorites also checks it.
     */
    private var isLoadingMoreItems = false
    /** The page request in flight, cancelled by clearData so that its result is not appended. */
    private var loadProductsJob: Job? = null
    /**
     * Counts fetches that are still running. fetchCollection, loadProducts and
     * fetchFilterCategories each add one and remove one, and progress stays on while the count is
     * above zero.
     */
    private var loadingCount = 0
    private var viewSource: CollectionViewSource? = null
    /**
     * Holds every product loaded so far for the current query, across all pages. It is emptied by
     * clearData, and also by loadProducts when the filter query changes.
     */
    private val products = ArrayList<Product>()
    /**
     * Holds the current collection or search together with its sort and filter. It stays null
     * until onCreate sets up a search or a collection fetch succeeds. loadProducts replaces it
     * only after a page loads successfully.
     */
    private var queriedProductsList: QueriedProductsList? = null
    /**
     * Holds the categories from the last fetchFilterCategories call. The collection filter dialog
     * reuses them without fetching again.
     */
    private var filterCategories: List<FilterCategory> = emptyList()
    /**
     * Holds the selected search filter titles in display order. removeSingleFilter reads the title
     * to remove from this list by position.
     */
    private val filterOptions = ArrayList<String>()

    /**
     * Progress is shown whenever the count is above zero. For example, two running loads give 2;
     * when one finishes the count drops to 1, and progress stays visible.
     */
    @Synchronized
    private fun setLoadingCount(count: Int) {
        loadingCount = count
        progressLiveData.postValue(count > 0)
    }

    /**
     * When searchQuery is null or empty, the collection path is taken, and a raw collection id is
     * first converted to a collection id by rawIdHelper. In the search path, sort options load in
     * a coroutine, so the first page load can start before a default sort has been chosen.
     */
    fun onCreate(collectionRawId: String? = null, collectionHandle: String? = null, collection: BelvirexCollection? = null, source: CollectionViewSource? = null, searchQuery: String? = null) {
        viewSource = source
        setupFavoriteData()

        if (searchQuery.isNullOrEmpty()) {
            fetchCollection(collectionRawId?.let { rawIdHelper.toCollectionId(it) }, collectionHandle, collection)
        } else {
            queriedProductsList = QueriedProductsList.Search(searchQuery)
            setupSortOptions()
            searchBarLiveData.postValue(searchQuery)
            loadProducts()
        }
    }

    /**
     * Passing an empty list adds nothing to the stored products but rebuilds the displayed list
     * with fresh wishlist flags. If nothing is stored, an empty list is posted. While a page load
     * is running this does nothing, because that load posts a rebuilt list when it succeeds.
     */
    fun refreshFavorites() {
        if (!isLoadingMoreItems) {
            postProductsLiveData(listOf())
        }
    }

    /**
     * This call is ignored while another load is running, or when the repository reports that it
     * cannot fetch more.
     */
    fun onListBottomReached() {
        loadProducts(fetchNextPage = true)
    }

    /**
     * For a collection, takeIf turns the filter into null, so a new sort drops the collection's
     * filters. A search keeps its current filter.
     */
    fun sortItemSelected(index: Int, sortOption: BaseSortOption) {
        clearData()
        selectedSortIndexLiveData.postValue(index)
        loadProducts(sortOption = sortOption, filterQuery = queriedProductsList?.filterQuery.takeIf { queriedProductsList !is QueriedProductsList.Collection })
    }

    /**
     * The selected filters are every filter in every category of the current filter query,
     * flattened into one list. A collection reuses its cached categories. A search fetches its
     * categories again before posting the dialog. When no query has been set up yet, nothing is
     * shown.
     */
    fun showFilters() {
        val selectedFilters = queriedProductsList?.filterQuery?.filterCategories
            ?.flatMap { it.filters } ?: emptyList()

        when (val list = queriedProductsList) {
            is QueriedProductsList.Collection -> {
                showFiltersDialogSingleEvent.postValue(FilterDialogData.Collection(list.collection, selectedFilters, filterCategories))
            }
            is QueriedProductsList.Search -> {
                viewModelScope.launch {
                    fetchFilterCategories()
                    showFiltersDialogSingleEvent.postValue(FilterDialogData.Search(list.query, selectedFilters, filterCategories))
                }
            }
            else -> {}
        }
    }

    /**
     * For a collection, the selected sort is reset to the first option. Loading then uses that
     * first option only when the query has no filters; otherwise the sort is null. A search keeps
     * its current sort, which is the default for loadProducts.
     */
    fun applyFilters(filterQuery: FilterQuery) {
        clearData()
        if (queriedProductsList is QueriedProductsList.Collection) {
            setupSelectedSortWithDefaultOption()
            val defaultSort = if (!filterQuery.hasFilters) {
                sortOptionsLiveData.value?.firstOrNull()
            } else {
                null
            }
            loadProducts(sortOption = defaultSort, filterQuery = filterQuery)
        } else {
            loadProducts(filterQuery = filterQuery)
        }
    }

    /**
     * Removes every filter, in every category, whose title matches filterOptions[selectedIndex].
     * For example, with options [Red, Small] and index 1, each filter titled Small is dropped.
     * With no current filter query, newFilterQuery stays null and the list reloads with no filter.
     */
    fun removeSingleFilter(selectedIndex: Int) {
        var newFilterQuery: FilterQuery.Search? = null
        (queriedProductsList?.filterQuery as FilterQuery.Search?)?.let {
            newFilterQuery = it.copy(filterCategories = queriedProductsList?.filterQuery?.filterCategories?.map {
                it.copy(filters = it.filters.filter { it.title != filterOptions[selectedIndex] })
            } ?: emptyList())
        }

        clearData()
        loadProducts(filterQuery = newFilterQuery)
    }

    /**
     * An expired user token always leads to the sign-in message, whether the user was adding or
     * removing a favorite.
     */
    fun onFavoriteClicked(markAsFavorite: Boolean, product: Product) {
        if (preferencesHelper.userToken.isExpired) {
            showNoSessionMessage(product)
        } else if (markAsFavorite) {
            markAsFavorite(product)
        } else {
            removeProductFromWishlist(product)
        }
    }

    /**
     * Looks up the launched product by id in the list currently displayed. A launch date still in
     * the future recalculates the countdown holder that is already there; otherwise the holder is
     * removed. If the product is not found, index is -1, getOrNull returns null, and the unchanged
     * list is posted again.
     */
    fun onProductLaunched(productLaunched: Product) {
        productsLiveData.value?.let { productWithVariants ->
            val index = productWithVariants.indexOfFirst { it.product.id == productLaunched.id }

            if (pdpCountdownTimerHelper.hasValidFutureMetafieldDate(productLaunched)) {
                val productLaunchDate = pdpCountdownTimerHelper.getDateFromCountdownTimerMetafield(productLaunched)
                productWithVariants.getOrNull(index)?.countdownTimerStateHolder?.calculateRemainingTime(productLaunchDate)
            } else {
                productWithVariants.getOrNull(index)?.countdownTimerStateHolder = null
            }

            productsLiveData.postValue(productWithVariants)
        }
    }

    /**
     * This uses setValue rather than postValue, so it must be called on the main thread.
     */
    fun onProductClicked(productWithIntentParams: ProductWithIntentParams) {
        showProductDetailsLiveEvent.value = productWithIntentParams
    }

    /**
     * Rebuilds the list from the accumulated products so the favorite flags match the signed-in
     * user, keeping the launch countdowns.
     */
    fun onLogIn() {
        val productWithVariants = products.asProductWithVariantList()
        // The same flag and countdown steps as postProductsLiveData are applied to the rebuilt
        // list.
        updateAllProductsWishlistFlag(productWithVariants)
        updateAllProductsLaunched(productWithVariants)
        setupFavoriteData()
        productsLiveData.postValue(productWithVariants)
    }

    /**
     * The add type records whether the product came from a collection or a text search. With
     * multiple wishlists, a dialog lets the user choose a list, and collection context is passed
     * only for collections. Otherwise the product goes straight into the single wishlist.
     */
    private fun markAsFavorite(product: Product) {
        val wishlistType = if (queriedProductsList is QueriedProductsList.Collection) {
            WishlistAddType.collection
        } else {
            WishlistAddType.text_search
        }
        if (wishlistRepository.supportsMultiWishlist) {
            val collectionId = if (queriedProductsList is QueriedProductsList.Collection) {
                (queriedProductsList as QueriedProductsList.Collection).collection.id
            } else {
                null
            }
            val collectionTitle = if (queriedProductsList is QueriedProductsList.Collection) {
                (queriedProductsList as QueriedProductsList.Collection).collection.displayTitle
            } else {
                null
            }
            showAddToWishlistDialogSingleEvent.postValue(
                AddToWishlistParameter(
                    product = product,
                    addType = wishlistType,
                    collectionId = collectionId,
                    collectionTitle = collectionTitle,
                )
            )
        } else {
            addProductToSingleWishlist(product, wishlistType)
        }
    }

    /**
     * The loading count goes up before the coroutine starts. It comes back down either just before
     * setupCollection or inside onFetchCollectionFailure. The wishlist cache is initialized before
     * the collection request, and only when wishlists are enabled and the user is logged in. A
     * failure in either step takes the failure path.
     */
    private fun fetchCollection(
        collectionGlobalId: String?,
        collectionHandle: String?,
        collection: BelvirexCollection?
    ) {
        incrementLoading()
        viewModelScope.launch {
            val fetchedCollection = try {
                if (wishlistRepository.isWishlistEnabled && userRepository.isUserLoggedIn) {
                    wishlistRepository.initializeWishlistCache()
                }

                getCollectionUseCase(collectionGlobalId, collectionHandle, collection)
            } catch (e: Exception) {
                onFetchCollectionFailure(e)
                return@launch
            }

            decrementLoading()
            setupCollection(fetchedCollection)
        }
    }

    /**
     * queriedProductsList is set first because setupSortOptions and fetchFilterCategories both
     * branch on its type. Sort options load in a separate coroutine, while filter categories are
     * awaited before the first page loads. With the advanced search source, the title goes into
     * the search bar instead of the uppercased title.
     */
    private suspend fun setupCollection(collection: BelvirexCollection) {
        queriedProductsList = QueriedProductsList.Collection(collection)
        setupSortOptions()
        fetchFilterCategories()

        if (viewSource == CollectionViewSource.advanced_search) {
            searchBarLiveData.postValue(collection.displayTitle)
        } else {
            titleLiveData.postValue(collection.displayTitle.uppercase(Locale.getDefault()))
        }

        analyticsHelper.logCollectionViewed(collection, viewSource)

        loadProducts()
    }

    /**
     * Shows the collection-unavailable dialog and removes the loading count added by
     * fetchCollection.
     */
    private fun onFetchCollectionFailure(e: Exception) {
        logger.logError(Logger.getTAG(this), "Error loading collection: ${e.message}", e)
        showErrorLiveData.postValue(ErrorType.Dialog(R.string.collection_unavailable_message))
        decrementLoading()
    }

    /**
     * Sort and filter default to the current query, so a plain next-page call repeats them. The
     * next query is built by copying the current one and becomes current only after success, so a
     * failed load leaves the previous query in place. If queriedProductsList is null, the use case
     * receives null.
     */
    private fun loadProducts(fetchNextPage: Boolean = false, sortOption: BaseSortOption? = queriedProductsList?.sortOption, filterQuery: FilterQuery? = queriedProductsList?.filterQuery) {
        if (!isLoadingMoreItems && collectionRepository.canFetchMore) {
            val nextQueriedProductsList = queriedProductsList?.copy(sortOption = sortOption, filterQuery = filterQuery)

            isLoadingMoreItems = true
            incrementLoading()

            loadProductsJob = viewModelScope.launch {
                try {
                    // This local variable hides the products field, which is why the field is
                    // qualified with this@ProductsListViewModel below.
                    val products = getQueriedProductsUseCase(nextQueriedProductsList, fetchNextPage)

                    // When the filter changed, the stored pages are cleared first, so the new
                    // results replace the old list instead of being appended to it.
                    if (nextQueriedProductsList?.filterQuery != queriedProductsList?.filterQuery) {
                        this@ProductsListViewModel.products.clear()
                    }

                    postProductsLiveData(products)

                    queriedProductsList = nextQueriedProductsList
                } catch (e: CancellationException) {
                    // Cancelled by clearData: the load that replaced this one reports its own result.
                    throw e
                } catch (e: Exception) {
                    logger.logError(Logger.getTAG(this@ProductsListViewModel), e.message, e)
                    // The snackbar is shown only for a search whose filter changed. A failed
                    // next-page or sort-only load is just logged.
                    if (queriedProductsList is QueriedProductsList.Search && nextQueriedProductsList?.filterQuery != queriedProductsList?.filterQuery) {
                        showErrorLiveData.postValue(ErrorType.Snackbar(R.string.search_something_went_wront_error))
                    }
                } finally {
                    // This block runs on success, failure and cancellation alike. It refreshes the
                    // filter titles, reopens paging and removes the loading count.
                    postFilterLiveData()
                    isLoadingMoreItems = false
                    decrementLoading()
                }
            }
        }
    }

    /**
     * needLogin is true whenever the stored user token has expired.
     */
    private fun setupFavoriteData() {
        favoriteDataSingleLiveEvent.postValue(ProductsListFavoriteSettingsData(
            isWishlistEnabled = wishlistRepository.isWishlistEnabled,
            needLogin = preferencesHelper.userToken.isExpired
        ))
    }

    /**
     * Categories are requested for the bare collection or search query, with no filters selected.
     * A null query makes filterQuery!! throw, and that case is caught like any other failure. The
     * loading count is raised before anything that can throw and lowered after the catch, so it
     * stays balanced either way. Only collections update the filters button.
     */
    private suspend fun fetchFilterCategories() {
        val filterQuery = when (val list = queriedProductsList) {
            is QueriedProductsList.Collection -> FilterQuery.Collection(list.collection)
            is QueriedProductsList.Search -> FilterQuery.Search(list.query)
            else -> null
        }

        // Any failure, including a missing repository or null result, falls back to no categories
        filterCategories = try {
            incrementLoading()
            filterRepository?.getFilterCategories(filterQuery!!) ?: throw AsyncException.NullDataException("Null filter categories")
        } catch (e: Exception) {
            emptyList()
        }

        if (filterQuery is FilterQuery.Collection) {
            showFiltersButtonLiveData.postValue(filterCategories.isNotEmpty())
        }

        decrementLoading()
    }

    /**
     * Each post carries every page loaded so far. For example, 20 stored products plus a new page
     * of 20 posts a rebuilt list of 40. Only when both lists are empty is an empty list posted.
     */
    private fun postProductsLiveData(newProducts: List<Product>) {
        if (newProducts.size + products.size == 0) {
            productsLiveData.postValue(emptyList())
        } else {
            products.addAll(newProducts)
            val productWithVariants = products.asProductWithVariantList()

            updateAllProductsWishlistFlag(productWithVariants)
            updateAllProductsLaunched(productWithVariants)

            productsLiveData.postValue(productWithVariants)
        }
    }

    /**
     * Only searches keep filter titles. For example, old [A, B] and new [B, C] remove A and
     * prepend C, giving [C, B]. A null filter query clears the list.
     */
    private fun postFilterLiveData() {
        if (queriedProductsList is QueriedProductsList.Search) {
            if (queriedProductsList?.filterQuery == null) {
                filterOptions.clear()
            } else {
                // Keep the existing order, dropping removed titles and prepending new ones
                val oldOptions = filterOptions.toSet()
                val newOptions = queriedProductsList?.filterQuery?.filterCategories
                    ?.flatMap { category -> category.filters.map { it.title} } ?: emptyList()

                val removedOptions = oldOptions.subtract(newOptions.toSet())

                val addedFilters = newOptions.subtract(filterOptions.toSet())
                filterOptions.removeAll(removedOptions)

                filterOptions.addAll(0, addedFilters)
            }

            // The list object itself is posted, not a copy.
            filterOptionsLiveData.postValue(filterOptions)
        }
    }

    /**
     * Cancels the page request in flight and resets paging in the repository, so that the next
     * load starts from the first page.
     */
    private fun clearData() {
        loadProductsJob?.cancel()
        isLoadingMoreItems = false
        products.clear()
        collectionRepository.resetRequests()
    }

    private fun incrementLoading() {
        setLoadingCount(loadingCount + 1)
    }

    private fun decrementLoading() {
        setLoadingCount(loadingCount - 1)
    }

    /**
     * The product's first variant is added to the first wishlist in the cache. A product with no
     * variant throws, and that is reported as a wishlist error. With an empty cache nothing is
     * added, but favorites are still refreshed. Only WishlistException is caught here.
     */
    private fun addProductToSingleWishlist(product: Product, wishlistAddType: WishlistAddType) {
        viewModelScope.launch {
            try {
                val variantId = product.firstVariant?.let { rawIdHelper.rawId(it) } ?: throw WishlistException.AddToWishlistException()
                wishlistRepository.getWishlistCache().values.firstOrNull()?.let { wishlist ->
                    val collectionId = if (queriedProductsList is QueriedProductsList.Collection) {
                        (queriedProductsList as QueriedProductsList.Collection).collection.id
                    } else {
                        null
                    }
                    val collectionTitle = if (queriedProductsList is QueriedProductsList.Collection) {
                        (queriedProductsList as QueriedProductsList.Collection).collection.displayTitle
                    } else {
                        null
                    }
                    wishlistRepository.addItemToWishlistWithId(listId = wishlist.listId, variantId = variantId, product = product, addType = wishlistAddType, collectionId = collectionId, collectionTitle = collectionTitle)
                }
                refreshFavorites()
            } catch (e: WishlistException) {
                sendUpdateWishlistErrorEvent(e)
                refreshFavorites()
            }
        }
    }

    /**
     * Counts the wishlists that hold the product. Zero is reported as a removal error, one is
     * removed from directly, and two or more open a dialog so the user can choose.
     */
    private fun removeProductFromWishlist(product: Product) {
        val variantId = rawIdHelper.rawId(product)
        val wishlists = wishlistRepository.getWishlistsForProduct(variantId)
        when (wishlists.size) {
            MISSING_WISHLIST -> handleWishlistError(WishlistException.RemoveFromWishlistException())
            SINGLE_WISHLIST -> removeProductFromSingleWishlist(product, wishlists.first().listId)
            else -> showRemoveFromWishlistDialogSingleEvent.postValue(RemoveFromWishlistParameter(product))
        }
    }

    private fun removeProductFromSingleWishlist(product: Product, listId: String) {
        viewModelScope.launch {
            try {
                wishlistRepository.removeProductFromWishList(listId, product)
                refreshFavorites()
            } catch (e: Exception) {
                handleWishlistError(e)
            }
        }
    }

    /**
     * NoVariantsToRemoveFromWishlistException is ignored. Any other error is reported, and the
     * flags are rebuilt from the repository.
     */
    private fun handleWishlistError(exception: Exception) {
        if (exception !is WishlistException.NoVariantsToRemoveFromWishlistException) {
            sendUpdateWishlistErrorEvent(exception)
            refreshFavorites()
        }
    }

    /**
     * Changes each item in place and returns the same list. When the user has no favorite variant
     * ids, existing flags are left as they are rather than cleared.
     */
    private fun updateAllProductsWishlistFlag(list: List<ProductWithVariant>): List<ProductWithVariant> {
        val favoriteProducts = wishlistRepository.getAllFavoriteVariantIds().toSet()
        if (favoriteProducts.isEmpty()) return list
        list.forEach { productWithVariant ->
            productWithVariant.favorite = isProductInWishlist(productWithVariant.product, favoriteProducts)
        }
        return list
    }

    /**
     * This step is skipped entirely when there is no countdown timer block. A future launch date
     * reuses the existing holder or creates a new one. Any other date removes the holder.
     */
    private fun updateAllProductsLaunched(list: List<ProductWithVariant>): List<ProductWithVariant> {
        if (!pdpCountdownTimerHelper.hasCountdownTimerBlock()) return list

        list.forEach { productWithVariant ->

            if (pdpCountdownTimerHelper.hasValidFutureMetafieldDate(productWithVariant.product)) {
                val productLaunchDate = pdpCountdownTimerHelper.getDateFromCountdownTimerMetafield(productWithVariant.product)
                if (productWithVariant.countdownTimerStateHolder == null) {
                    val countdownHelper = CountdownTimerStateHolder()
                    countdownHelper.calculateRemainingTime(productLaunchDate)
                    productWithVariant.countdownTimerStateHolder = countdownHelper
                } else {
                    productWithVariant.countdownTimerStateHolder?.calculateRemainingTime(productLaunchDate)
                }
            } else {
                productWithVariant.countdownTimerStateHolder = null
            }

        }
        return list
    }

    /**
     * Returns true when at least one of the product's variant raw ids is among the wishlist
     * variant ids.
     */
    private fun isProductInWishlist(product: Product, wishlistVariantsIds: Set<String>): Boolean {
        return product.variantsRawIds(rawIdHelper).any { wishlistVariantsIds.contains(it) }
    }

    private fun showNoSessionMessage(product: Product) {
        noSessionSingleLiveEvent.postValue(Pair(getNoSessionMessage(), product))
    }

    /**
     * Either string has the application name filled in. Which string is used depends on whether
     * account creation is enabled.
     */
    private fun getNoSessionMessage(): String {
        val appName = BelvirexBaseApplication.instance.applicationName
        return if (appConfiguration.isAccountCreationEnabled) {
            resourceRepository.getString(R.string.common_create_account_to_save_favorites, appName)
        } else {
            resourceRepository.getString(R.string.common_sign_in_to_save_favorites, appName)
        }
    }

    /**
     * On success, the first option becomes the default and the selected index is set to 0. On
     * failure, an empty list is posted and the query's sort stays as it was.
     */
    private fun setupSortOptions() {
        viewModelScope.launch {
            try {
                val sortOptions = getSortOptionsUseCase(queriedProductsList is QueriedProductsList.Collection)

                sortOptionsLiveData.postValue(sortOptions)
                setupSelectedSortWithDefaultOption(sortOptions.firstOrNull())
            } catch (exception: Exception) {
                sortOptionsLiveData.postValue(emptyList())
            }
        }
    }

    /**
     * Uses the given option when there is one; otherwise it uses the first option in
     * sortOptionsLiveData.value. That value can trail a recent postValue. The index is 0 when a
     * sort is set and -1 when none is.
     */
    private fun setupSelectedSortWithDefaultOption(defaultOption: BaseSortOption? = null) {
        queriedProductsList = queriedProductsList?.copy(
            sortOption = if (defaultOption.isNotNull) defaultOption else sortOptionsLiveData.value?.firstOrNull(),
        )

        selectedSortIndexLiveData.postValue(if (queriedProductsList?.sortOption != null) 0 else -1)
    }

    /**
     * These values are matched against the number of wishlists that hold a product in
     * removeProductFromWishlist.
     */
    companion object {
        const val MISSING_WISHLIST = 0
        const val SINGLE_WISHLIST = 1
    }
}
