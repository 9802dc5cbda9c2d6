/*
 * Stores every wishlist as one JSON array string in a private preferences file and rebuilds the
 * map from that string on each read. Each change reads the whole map, edits one list and saves the
 * whole array back, so list order and the other lists are kept. The changing methods are
 * synchronized on the object, so another synchronized call cannot run between one change's read
 * and its save.
 */
package co.belvirex.app.utils.repositories.wishlist

import android.content.Context
import android.util.Log

import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.models.wishlist.Wishlist
import co.belvirex.app.models.wishlist.WishlistItem
import co.belvirex.app.utils.sealeds.exceptions.WishlistException
import co.belvirex.commondomain.global.BelvirexConfiguration
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.utilities.extensions.kotlin.orFalse

import com.belvirex.tracker.events.WishlistAddType
import com.shopify.buy3.Storefront

import org.json.JSONArray
import org.json.JSONObject

/**
 * The user's wishlists, kept on the device as JSON, in list order, under KEY_WISHLISTS.
 */
object WishlistRepository : WishlistRepositoryInterface {
    const val PREFERENCES_NAME = "belvirex_wishlists"
    const val KEY_WISHLISTS = "wishlists"
    private const val DEFAULT_LIST_ID = "default"
    private const val DEFAULT_LIST_NAME = "Favorites"

    override val supportsMultiWishlist: Boolean
        get() = BelvirexConfiguration.app?.settings?.multiWishlistEnabled.orFalse()

    override val isWishlistEnabled: Boolean
        get() = BelvirexConfiguration.app?.settings?.wishlistEnabled.orFalse()

    private val preferences
        get() = BelvirexBaseApplication.instance.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /** A user with no wishlist yet gets the default one. */
    @Synchronized
    override fun initializeWishlistCache() {
        // Emptiness is checked with a full parse; lists already stored are not touched.
        if (getWishlistCache().isEmpty()) {
            save(listOf(Wishlist(DEFAULT_LIST_ID, DEFAULT_LIST_NAME, emptyList())))
        }
    }

    @Synchronized
    override fun getWishlistCache(): Map<String, Wishlist> {
        // An absent key reads as "[]", which gives an empty map.
        val lists = JSONArray(preferences.getString(KEY_WISHLISTS, "[]"))
        // associateBy keeps the stored order, and when two lists share a listId the later one
        // wins.
        return (0 until lists.length()).map { lists.getJSONObject(it) }.map { list ->
            val items = list.getJSONArray("items")
            Wishlist(list.getString("listId"), list.getString("name"), (0 until items.length()).map {
                WishlistItem(items.getJSONObject(it).getString("productId"), items.getJSONObject(it).getString("variantId"))
            })
        }.associateBy { it.listId }
    }

    @Synchronized
    override fun addItemToWishlistWithId(listId: String, variantId: String, product: Storefront.Product, addType: WishlistAddType, collectionId: String?, collectionTitle: String?) {
        val wishlists = getWishlistCache()
        // An unknown listId throws AddToWishlistException before anything is saved.
        val wishlist = wishlists[listId] ?: throw WishlistException.AddToWishlistException()
        val item = WishlistItem(RawIdHelper.rawId(product), variantId)
        // Nothing is saved when an equal item is already in the list, but the log line below is
        // written either way.
        if (item !in wishlist.items) {
            // For example, if the list holds (p1, v1), adding v2 of p1 saves (p1, v1), (p1, v2),
            // and the other lists keep their place.
            save(wishlists.values.map { if (it == wishlist) it.copy(items = it.items + item) else it })
        }
        Log.i(TAG, "added variant=$variantId list=$listId from=$addType collection=$collectionId $collectionTitle")
    }

    /**
     * Matches any item with that product id, whatever its variant, so a list appears once however
     * many variants of the product it holds.
     */
    override fun getWishlistsForProduct(productId: String): List<Wishlist> =
        getWishlistCache().values.filter { list -> list.items.any { it.productId == productId } }

    /** Throws NoVariantsToRemoveFromWishlistException when the list holds none of the product's variants. */
    @Synchronized
    override fun removeProductFromWishList(listId: String, product: Storefront.Product) {
        val wishlists = getWishlistCache()
        // An unknown listId throws RemoveFromWishlistException.
        val wishlist = wishlists[listId] ?: throw WishlistException.RemoveFromWishlistException()
        val productId = RawIdHelper.rawId(product)
        if (wishlist.items.none { it.productId == productId }) {
            throw WishlistException.NoVariantsToRemoveFromWishlistException()
        }
        // Drops every variant of the product: (p1, v1), (p1, v2), (p2, v3) becomes (p2, v3).
        save(wishlists.values.map { list -> if (list == wishlist) list.copy(items = list.items.filter { it.productId != productId }) else list })
    }

    /**
     * The ids are flattened across lists in order, so a variant saved in two lists appears twice.
     */
    override fun getAllFavoriteVariantIds(): List<String> = getWishlistCache().values.flatMap { list -> list.items.map { it.variantId } }

    private fun save(wishlists: Collection<Wishlist>) {
        val json = JSONArray(wishlists.map { list ->
            JSONObject().put("listId", list.listId).put("name", list.name).put("items", JSONArray(list.items.map {
                JSONObject().put("productId", it.productId).put("variantId", it.variantId)
            }))
        })
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after this sees the change.
        preferences.edit().putString(KEY_WISHLISTS, json.toString()).apply()
    }

    private const val TAG = "WishlistRepository"
}
