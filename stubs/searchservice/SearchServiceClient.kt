/*
 * One stand-in for the third-party search services Algolia, FastSimon, Searchanise and Spot, whose
 * clients no registry here serves. It searches the storefront stand-in's catalog and answers pages
 * of product global ids, which the app then loads from the storefront.
 */
package searchservice

import com.shopify.buy3.GraphClient
import com.shopify.buy3.Storefront

object SearchServiceClient {
    class Hits(val ids: List<String>, val hasMore: Boolean)

    class SortOption(val title: String, val sortKey: String, val reverse: Boolean)

    /** Products having every word of term; sortKey as the storefront's search, RELEVANCE for null. */
    fun search(term: String, page: Int, hitsPerPage: Int, sortKey: String?, reverse: Boolean, tagGroups: List<List<String>>, includeSoldOut: Boolean): Hits =
        hits(GraphClient.find(term, prefix = false, tagGroups, includeSoldOut, sortKey, reverse), page, hitsPerPage)

    /** Products having a word that starts with each word of term, e.g. "dre" finds "Dress". */
    fun autoComplete(term: String, page: Int, hitsPerPage: Int): Hits =
        hits(GraphClient.find(term, prefix = true, emptyList(), includeSoldOut = true, sortKey = null, reverse = false), page, hitsPerPage)

    fun sortOptions(): List<SortOption> = listOf(
        SortOption("Relevance", "RELEVANCE", false),
        SortOption("Price: low to high", "PRICE", false),
        SortOption("Price: high to low", "PRICE", true),
        SortOption("Newest", "CREATED", true)
    )

    private fun hits(products: List<Storefront.Product>, page: Int, hitsPerPage: Int): Hits =
        Hits(products.drop(page * hitsPerPage).take(hitsPerPage).map { it.id.id }, (page + 1) * hitsPerPage < products.size)
}
