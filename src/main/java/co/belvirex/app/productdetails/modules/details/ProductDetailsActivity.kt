/*
 * Builds a product page from its launch intent. It reads the product and optional variant raw IDs,
 * fetches the product title, and turns every custom block in the app settings into a row that gets
 * those IDs. It is the blocks' PDPStateListener: it applies multiplier changes to the adapter's
 * items and notifies only the changed row with a payload. It also handles navigation, cart and
 * toast requests. Intents should come from newIntent, since the extra keys are private.
 */
package co.belvirex.app.productdetails.modules.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.R
import co.belvirex.app.productdetails.utils.pokos.viewitems.CustomBlockViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPAction
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.search.modules.productsList.ProductsListActivity
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.commondomain.global.BelvirexConfiguration
import co.belvirex.commondomain.pokos.cart.AddToCartItem
import co.belvirex.commondomain.pokos.customblock.CustomBlockVariables
import co.belvirex.commondomain.settings.PDPBlockSettings
import co.belvirex.commonui.enums.ToastType
import co.belvirex.commonui.helpers.CustomBlockWebViewCache
import co.belvirex.datamodel.helpers.RawIdHelper

import com.belvirex.tracker.events.CollectionViewSource
import com.belvirex.tracker.events.ProductViewSource
import com.shopify.buy3.GraphClient

/**
 * A product's page: the custom blocks of the app settings, loaded for the product and variant.
 */
class ProductDetailsActivity : AppCompatActivity(), PDPStateListener {

    private lateinit var adapter: PDPBlocksAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_details)
        // The product ID extra is required; launching without it throws here.
        val productRawId = intent.getStringExtra(EXTRA_PRODUCT_RAW_ID)!!
        val variables = CustomBlockVariables(productRawId, intent.getStringExtra(EXTRA_VARIANT_RAW_ID))
        // Looks up the product under its converted ID and uses its title, falling back to the raw
        // ID when no product comes back.
        title = GraphClient.products(listOf(RawIdHelper.toProductId(productRawId))).firstOrNull()?.title ?: productRawId

        // Missing settings give no blocks. Only custom-block entries are kept, and each must have
        // a non-null id and url or this throws. Every block gets the same variables, so all of
        // them load for this product and variant.
        val blocks = BelvirexConfiguration.app?.settings?.pdpBlocks.orEmpty()
            .filter { it.type == PDPBlockSettings.CUSTOM_BLOCK }
            .map { CustomBlockViewItem(it.id!!, it.id, it.url!!, variables, it.multiplier) }
        // The adapter holds the mutable copy of the rows that onStateChanged edits.
        adapter = PDPBlocksAdapter(blocks.toMutableList(), CustomBlockWebViewCache(this), this)
        val recyclerView = findViewById<RecyclerView>(R.id.blocksRecyclerView)!!
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    override fun onStateChanged(action: PDPAction) {
        when (action) {
            is PDPAction.MultiplierChanged -> {
                // Finds the row by block ID; for an ID not in the list, indexOfFirst gives -1.
                val position = adapter.items.indexOfFirst { it.id == action.blockId }
                // Stores a copy with the new multiplier, so a later full bind of this row sees the
                // new value.
                adapter.items[position] = adapter.items[position].copy(multiplier = action.multiplier)
                // With a payload, the adapter hands the change to the holder instead of rebinding.
                // For example, a change at position 2 reaches onBindViewHolder with a non-empty
                // payload list, which leads to handlePayload.
                adapter.notifyItemChanged(position, PDPPayload.MultiplierChanged(action.multiplier))
            }
        }
    }

    override fun openProductFromId(productRawId: String, variantRawId: String?, source: ProductViewSource) {
        // The source is not passed on; the new page opens only for the given product and variant.
        startActivity(newIntent(this, productRawId, variantRawId))
    }

    override fun addToCart(cartItems: List<AddToCartItem>) {
        CartRepository.addToCart(cartItems)
    }

    override fun showToast(message: String, messageType: ToastType) {
        // messageType does not change the toast; every message shows for the short duration.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun openProductsListActivity(collectionId: String, source: CollectionViewSource) {
        // The collection ID is turned into its raw form for the list screen's collectionRawId.
        startActivity(
            ProductsListActivity.newIntent(this, collectionRawId = RawIdHelper.rawId(collectionId), source = source)
        )
    }

    companion object {
        private const val EXTRA_PRODUCT_RAW_ID = "product_raw_id"
        private const val EXTRA_VARIANT_RAW_ID = "variant_raw_id"

        /**
         * A null variant is stored as a null extra, and onCreate reads it back as null.
         */
        fun newIntent(context: Context, productRawId: String, variantRawId: String?): Intent =
            Intent(context, ProductDetailsActivity::class.java)
                .putExtra(EXTRA_PRODUCT_RAW_ID, productRawId)
                .putExtra(EXTRA_VARIANT_RAW_ID, variantRawId)
    }
}
