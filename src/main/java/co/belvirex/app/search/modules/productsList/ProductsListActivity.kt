/*
 * Runs the products list screen. onCreate wires the views to ProductsListViewModel's LiveData.
 * Only on a fresh start does it pass the view model the collection ID, handle, source and search
 * query from the intent; a recreated screen keeps the view model's existing state. Sort picks,
 * filter chips, reaching the list's end, favourite taps and product taps go to the view model. It
 * answers through LiveData and events that update the grid, open dialogs, offer sign-in or open
 * product pages. A grid cell may run a countdown timer, which is cancelled when the cell is
 * rebound or recycled.
 */
package co.belvirex.app.search.modules.productsList

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.R
import co.belvirex.app.models.ProductWithIntentParams
import co.belvirex.app.models.app.ProductWithVariant
import co.belvirex.app.models.user.UserToken
import co.belvirex.app.productdetails.modules.details.ProductDetailsActivity
import co.belvirex.app.search.models.ErrorType
import co.belvirex.app.search.modules.filters.showCollectionFiltersDialog
import co.belvirex.app.search.modules.filters.showSearchFiltersDialog
import co.belvirex.app.search.utils.pokos.FilterDialogData
import co.belvirex.app.utils.extensions.shopify.firstVariant
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.countdowntimer.CountdownTimerStateHolder
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import co.belvirex.commonandroid.extensions.view.setVisible
import co.belvirex.commonui.databinding.ItemProductsGridBinding
import co.belvirex.datamodel.helpers.RawIdHelper

import com.belvirex.tracker.events.CollectionViewSource
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.snackbar.Snackbar
import com.shopify.buy3.Storefront.Product

import signin.SignInClient

/** A grid of products from a collection or a text search, with sort, filters and favourites. */
class ProductsListActivity : AppCompatActivity() {

    private lateinit var viewModel: ProductsListViewModel
    private lateinit var productsRecycler: RecyclerView
    /**
     * Created with the activity; its items and wishlist flag are set from view model updates.
     */
    private val adapter = ProductsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_products_list)
        // Scoped to the activity, so it survives recreation along with whatever it has loaded.
        viewModel = ViewModelProvider(this).get(ProductsListViewModel::class.java)
        productsRecycler = findViewById<RecyclerView>(R.id.productsRecycler)!!
        val searchQuery = intent.getStringExtra(EXTRA_SEARCH_QUERY)

        // A non-empty search query marks a search, which shows the filters button from the start.
        setupHeader(!searchQuery.isNullOrEmpty())
        setupProducts()
        setupDialogs()

        // Loads only on a fresh start, since after recreation the view model already holds its
        // data. The third argument is null, so no preloaded collection is given. valueOf throws on
        // a name that is not a CollectionViewSource constant, and newIntent stores the source by
        // name so that the round trip matches.
        if (savedInstanceState == null) {
            viewModel.onCreate(
                intent.getStringExtra(EXTRA_COLLECTION_RAW_ID),
                intent.getStringExtra(EXTRA_COLLECTION_HANDLE),
                null,
                intent.getStringExtra(EXTRA_SOURCE)?.let { CollectionViewSource.valueOf(it) },
                searchQuery
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads favourites each time the screen returns to the foreground, so changes made
        // elsewhere show up.
        viewModel.refreshFavorites()
    }

    override fun onDestroy() {
        // Recycles every cell, which stops its countdown.
        productsRecycler.adapter = null
        super.onDestroy()
    }

    private fun setupHeader(isSearch: Boolean) {
        val searchBarText = findViewById<TextView>(R.id.searchBarText)!!
        val sortSpinner = findViewById<Spinner>(R.id.sortSpinner)!!
        val filtersButton = findViewById<Button>(R.id.filtersButton)!!
        val filterChips = findViewById<ChipGroup>(R.id.filterChips)!!
        val cartCountText = findViewById<TextView>(R.id.cartCountText)!!
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)!!

        viewModel.titleLiveData.observe(this) { title = it }
        // Any text shows the bar, and nothing here hides it again.
        viewModel.searchBarLiveData.observe(this) {
            searchBarText.text = it
            searchBarText.setVisible(true)
        }
        viewModel.progressLiveData.observe(this) { progressBar.setVisible(it) }
        // The count is formatted into the products_list_cart_count string.
        viewModel.productsCountLiveData.observe(this) { cartCountText.text = getString(R.string.products_list_cart_count, it) }

        viewModel.sortOptionsLiveData.observe(this) { options ->
            sortSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, options.map { it.title })
        }
        // A negative index means no option is selected, so the spinner is left as it is.
        viewModel.selectedSortIndexLiveData.observe(this) { if (it >= 0) sortSpinner.setSelection(it) }
        sortSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Selections set from the view model's index are not picks, so they do not reload.
                if (position != viewModel.selectedSortIndexLiveData.value) {
                    // The spinner's titles were mapped from the same options list, so its position
                    // indexes the matching option.
                    viewModel.sortItemSelected(position, viewModel.sortOptionsLiveData.value!![position])
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        filtersButton.setVisible(isSearch)
        filtersButton.setOnClickListener { viewModel.showFilters() }
        // The view model can later show or hide the button, overriding the state set from the
        // search query.
        viewModel.showFiltersButtonLiveData.observe(this) { filtersButton.setVisible(it) }
        // Chips are rebuilt on each update, and each chip's index is its place in this list. For
        // example, tapping the second chip calls removeSingleFilter(1).
        viewModel.filterOptionsLiveData.observe(this) { options ->
            filterChips.removeAllViews()
            options.forEachIndexed { index, option ->
                filterChips.addView(Chip(this).apply {
                    text = option
                    setOnClickListener { viewModel.removeSingleFilter(index) }
                })
            }
        }
    }

    private fun setupProducts() {
        // Two columns.
        val layoutManager = GridLayoutManager(this, 2)
        productsRecycler.layoutManager = layoutManager
        productsRecycler.adapter = adapter
        productsRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Runs on every scroll event, so onListBottomReached fires on each scroll while the
            // last cell is visible. For an empty list, last is -1 and the check is skipped.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val last = adapter.itemCount - 1
                if (last >= 0 && layoutManager.findLastVisibleItemPosition() == last) {
                    viewModel.onListBottomReached()
                }
            }
        })

        viewModel.productsLiveData.observe(this) {
            // Replaces the whole list and rebinds every cell. This also restarts each visible
            // countdown from the time stored in its holder.
            adapter.items = it
            adapter.notifyDataSetChanged()
        }
        // The event is delivered once; a recreated screen reads the last value.
        adapter.isWishlistEnabled = viewModel.favoriteDataSingleLiveEvent.value?.isWishlistEnabled == true
        viewModel.favoriteDataSingleLiveEvent.observe(this) {
            adapter.isWishlistEnabled = it.isWishlistEnabled
            adapter.notifyDataSetChanged()
        }
        viewModel.showProductDetailsLiveEvent.observe(this) {
            // The product's raw ID and, when present, the variant's raw ID go into the product
            // page intent.
            startActivity(ProductDetailsActivity.newIntent(this, RawIdHelper.rawId(it.product), it.variant?.let { variant -> RawIdHelper.rawId(variant) }))
        }
    }

    private fun setupDialogs() {
        viewModel.showErrorLiveData.observe(this) {
            // Dialog errors show as an alert. Snackbar errors pass the string resource ID straight
            // to Snackbar.make.
            when (it) {
                is ErrorType.Dialog -> showMessage(getString(it.message))
                is ErrorType.Snackbar -> Snackbar.make(productsRecycler, it.message, Snackbar.LENGTH_LONG).show()
            }
        }
        viewModel.noSessionSingleLiveEvent.observe(this) {
            // The pair's first value is the message, and a sign-in button is added beside OK.
            showMessage(it.first) { setNegativeButton(R.string.common_sign_in) { _, _ -> signIn() } }
        }
        viewModel.wishlistErrorSingleLiveEvent.observe(this) { Snackbar.make(productsRecycler, it, Snackbar.LENGTH_LONG).show() }

        viewModel.showAddToWishlistDialogSingleEvent.observe(this) { parameter ->
            val wishlists = WishlistRepository.getWishlistCache().values.toList()
            // Names and wishlists share one order, so the picked index selects the matching list.
            // A product with no first variant throws inside update, which chooseWishlist reports
            // as a wishlist error.
            chooseWishlist(wishlists.map { it.name }) { index ->
                WishlistRepository.addItemToWishlistWithId(wishlists[index].listId, RawIdHelper.rawId(parameter.product.firstVariant!!),
                    parameter.product, parameter.addType, parameter.collectionId, parameter.collectionTitle)
            }
        }
        viewModel.showRemoveFromWishlistDialogSingleEvent.observe(this) { parameter ->
            val wishlists = WishlistRepository.getWishlistsForProduct(RawIdHelper.rawId(parameter.product))
            chooseWishlist(wishlists.map { it.name }) { index ->
                WishlistRepository.removeProductFromWishList(wishlists[index].listId, parameter.product)
            }
        }

        // The data's type picks the dialog, and both kinds apply through viewModel.applyFilters.
        viewModel.showFiltersDialogSingleEvent.observe(this) { data ->
            when (data) {
                is FilterDialogData.Search -> showSearchFiltersDialog(this, data) { viewModel.applyFilters(it) }
                is FilterDialogData.Collection -> showCollectionFiltersDialog(this, data) { viewModel.applyFilters(it) }
            }
        }
    }

    private fun showMessage(message: String, moreButtons: AlertDialog.Builder.() -> Unit = {}) {
        // moreButtons runs on the builder after OK is set, so it can add buttons before show.
        AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, null).apply(moreButtons).show()
    }

    /** Signs in, readies the user's wishlists as for any signed-in user, then rebuilds the rows. */
    private fun signIn() {
        val token = SignInClient.signIn()
        // Saves the token and its expiry to preferences before the wishlists or the view model
        // need them.
        PreferencesHelper.getInstance().userToken = UserToken(token.accessToken, token.expiresAt)
        if (WishlistRepository.isWishlistEnabled) {
            WishlistRepository.initializeWishlistCache()
        }
        // The view model is told last, once the token and the wishlist cache are in place.
        viewModel.onLogIn()
    }

    /** Lists the wishlists; the picked one is updated, then the favourites are refreshed. */
    private fun chooseWishlist(names: List<String>, update: (Int) -> Unit) {
        AlertDialog.Builder(this)
            .setTitle(R.string.products_list_choose_wishlist)
            .setItems(names.toTypedArray()) { _, index ->
                try {
                    update(index)
                    viewModel.refreshFavorites()
                } catch (e: Exception) {
                    viewModel.sendUpdateWishlistErrorEvent(e)
                }
            }
            .show()
    }

    /**
     * An inner class, so cells can call the activity's view model directly.
     */
    private inner class ProductsAdapter : RecyclerView.Adapter<ProductsAdapter.ViewHolder>() {
        var items: List<ProductWithVariant> = emptyList()
        /**
         * Applies to every cell; a change shows only after the cells are rebound.
         */
        var isWishlistEnabled = false

        inner class ViewHolder(val binding: ItemProductsGridBinding) : RecyclerView.ViewHolder(binding.root) {
            /**
             * The cell's running countdown, if any, kept so it can be stopped before the cell is
             * reused.
             */
            var countdownTimer: CountDownTimer? = null
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(ItemProductsGridBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            val countdown = item.countdownTimerStateHolder
            with(holder.binding) {
                itemName.text = item.product.title
                // Shows the first variant's amount followed by its currency code. With no variant
                // or no price, the text is null.
                itemPrice.text = item.product.firstVariant?.price?.let { "${it.amount} ${it.currencyCode}" }
                favoriteButton.setVisible(isWishlistEnabled)
                favoriteButton.isSelected = item.favorite
                // Sends the toggled value; for example, tapping an item that is already a
                // favourite sends false.
                favoriteButton.setOnClickListener { viewModel.onFavoriteClicked(!item.favorite, item.product) }
                // Shows the stored time at once, before the first tick.
                promoBannerTitleText.text = countdown?.remainingTimeText
                promoBannerTitleText.setVisible(countdown != null)
                // Stops the previous item's timer before starting one for this item, so a reused
                // cell never runs two timers.
                holder.countdownTimer?.cancel()
                holder.countdownTimer = countdown?.let { startCountdown(it, item.product, promoBannerTitleText) }
                // Passes the product and its variant to the view model, which answers through
                // showProductDetailsLiveEvent.
                root.setOnClickListener { viewModel.onProductClicked(ProductWithIntentParams(item.product, item.variant)) }
            }
        }

        override fun onViewRecycled(holder: ViewHolder) {
            // Stops the timer when the cell is recycled; the remaining time kept in the holder
            // lets a later bind resume.
            holder.countdownTimer?.cancel()
        }

        /** Counts down each second from the holder's time left; at zero the product has launched. */
        private fun startCountdown(countdown: CountdownTimerStateHolder, product: Product, text: TextView) =
            object : CountDownTimer(countdown.remainingTime, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Writes the time left back to the shared holder, so a rebind resumes from
                    // here. For example, a cell recycled with 42000 ms left starts its next
                    // countdown from 42000.
                    countdown.remainingTime = millisUntilFinished
                    text.text = countdown.remainingTimeText
                }

                // Reports the launch to the view model when the countdown ends.
                override fun onFinish() = viewModel.onProductLaunched(product)
            }.start()
    }

    companion object {
        const val EXTRA_COLLECTION_RAW_ID = "collection_raw_id"
        const val EXTRA_COLLECTION_HANDLE = "collection_handle"
        const val EXTRA_SEARCH_QUERY = "search_query"
        const val EXTRA_SOURCE = "source"

        /**
         * Every argument is optional, and null values are stored as null extras. The source is
         * stored by name so that onCreate can restore it with valueOf.
         */
        fun newIntent(context: Context, collectionRawId: String? = null, collectionHandle: String? = null, searchQuery: String? = null, source: CollectionViewSource? = null): Intent =
            Intent(context, ProductsListActivity::class.java)
                .putExtra(EXTRA_COLLECTION_RAW_ID, collectionRawId)
                .putExtra(EXTRA_COLLECTION_HANDLE, collectionHandle)
                .putExtra(EXTRA_SEARCH_QUERY, searchQuery)
                .putExtra(EXTRA_SOURCE, source?.name)
    }
}
