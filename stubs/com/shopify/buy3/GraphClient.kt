/*
 * Stand-in for the Shopify Buy SDK's GraphClient and the shop's storefront behind it, which no
 * registry here serves: the storefront queries this app makes, answered from a catalog file (system
 * property belvirex.catalog, default stubs/catalog.json) instead of the network.
 */
package com.shopify.buy3

import org.json.JSONArray
import org.json.JSONObject

import java.io.File

object GraphClient {
    /** One page of a product connection; a cursor is the offset after the page's last product. */
    class ProductsPage(val products: List<Storefront.Product>, val endCursor: String?, val hasNextPage: Boolean)

    private class CatalogCollection(val collection: Storefront.Collection, val productIds: List<String>)

    private val catalog by lazy { JSONObject(File(System.getProperty("belvirex.catalog", "stubs/catalog.json")).readText()) }

    /** The catalog's products, in file order. */
    private val allProducts by lazy { catalog.getJSONArray("products").objects().map(::product) }

    private val productsById by lazy { allProducts.associateBy { it.id.id } }

    /** Best-selling rank by product id, 1 being the best seller. */
    private val ranks by lazy { catalog.getJSONArray("products").objects().associate { it.getString("id") to it.getInt("bestSellingRank") } }

    private val collections by lazy {
        catalog.getJSONArray("collections").objects().map {
            CatalogCollection(
                Storefront.Collection(Storefront.ID(it.getString("id")), it.getString("title"), it.getString("handle")),
                it.getJSONArray("products").strings()
            )
        }
    }

    private val wordSeparator = Regex("[^\\p{L}\\p{N}]+")

    /** By global id, else by handle. */
    fun collection(globalId: String?, handle: String?): Storefront.Collection? =
        (collections.firstOrNull { it.collection.id.id == globalId } ?: collections.firstOrNull { it.collection.handle == handle })?.collection

    /** sortKey: MANUAL (the collection's order, also for null), BEST_SELLING, TITLE, PRICE or CREATED. */
    fun collectionProducts(collectionGlobalId: String, sortKey: String?, reverse: Boolean, tagGroups: List<List<String>>, first: Int, after: String?): ProductsPage {
        val ids = collections.firstOrNull { it.collection.id.id == collectionGlobalId }?.productIds.orEmpty()
        return page(sorted(products(ids).filter { it.hasTags(tagGroups) }, sortKey, reverse), first, after)
    }

    /** sortKey: RELEVANCE (also for null), TITLE, PRICE or CREATED. */
    fun searchProducts(query: String, sortKey: String?, reverse: Boolean, tagGroups: List<List<String>>, includeSoldOut: Boolean, first: Int, after: String?): ProductsPage =
        page(find(query, prefix = false, tagGroups, includeSoldOut, sortKey, reverse), first, after)

    /** In the order of globalIds; unknown ids are left out. */
    fun products(globalIds: List<String>): List<Storefront.Product> = globalIds.mapNotNull { productsById[it] }

    /**
     * The products having each word of query among the words of their title and tags (or, with
     * prefix, a word starting with it), sorted (by RELEVANCE for a null sortKey). Shared with the
     * search-service stand-in.
     */
    internal fun find(query: String, prefix: Boolean, tagGroups: List<List<String>>, includeSoldOut: Boolean, sortKey: String?, reverse: Boolean): List<Storefront.Product> {
        val terms = words(query)
        val matches = allProducts.filter { product ->
            val productWords = words(product.title) + product.tags.flatMap(::words)
            (includeSoldOut || product.availableForSale) && product.hasTags(tagGroups) &&
                terms.all { term -> productWords.any { if (prefix) it.startsWith(term) else it == term } }
        }
        return sorted(matches, sortKey ?: "RELEVANCE", reverse, terms)
    }

    /** RELEVANCE puts first the products with more of the terms in their title. */
    private fun sorted(products: List<Storefront.Product>, sortKey: String?, reverse: Boolean, terms: List<String> = emptyList()): List<Storefront.Product> {
        val sorted = when (sortKey) {
            "BEST_SELLING" -> products.sortedBy { ranks[it.id.id] }
            "TITLE" -> products.sortedBy { it.title }
            "PRICE" -> products.sortedBy { it.variants.first().price.amount.toBigDecimal() }
            "CREATED" -> products.sortedBy { it.createdAt }
            "RELEVANCE" -> products.sortedByDescending { product -> terms.count { term -> words(product.title).any { it.startsWith(term) } } }
            else -> products
        }
        return if (reverse) sorted.asReversed() else sorted
    }

    private fun page(products: List<Storefront.Product>, first: Int, after: String?): ProductsPage {
        val start = after?.toInt() ?: 0
        val page = products.drop(start).take(first)
        val end = start + page.size
        return ProductsPage(page, end.toString(), end < products.size)
    }

    private fun Storefront.Product.hasTags(tagGroups: List<List<String>>) = tagGroups.all { group -> group.any { it in tags } }

    private fun words(text: String) = text.lowercase().split(wordSeparator).filter { it.isNotEmpty() }

    private fun product(json: JSONObject): Storefront.Product {
        val currency = catalog.getString("currencyCode")
        val variants = json.getJSONArray("variants").objects().map {
            Storefront.ProductVariant(Storefront.ID(it.getString("id")), it.getString("title"), Storefront.MoneyV2(it.getString("price"), currency), it.optBoolean("availableForSale", true))
        }
        return Storefront.Product(
            id = Storefront.ID(json.getString("id")),
            title = json.getString("title"),
            handle = json.getString("handle"),
            tags = json.getJSONArray("tags").strings(),
            createdAt = json.getString("createdAt"),
            availableForSale = variants.any { it.availableForSale },
            variants = variants,
            metafields = json.optJSONArray("metafields")?.objects()?.map { Storefront.Metafield(it.getString("namespace"), it.getString("key"), it.getString("value")) }.orEmpty()
        )
    }

    private fun JSONArray.objects() = (0 until length()).map { getJSONObject(it) }

    private fun JSONArray.strings() = (0 until length()).map { getString(it) }
}
