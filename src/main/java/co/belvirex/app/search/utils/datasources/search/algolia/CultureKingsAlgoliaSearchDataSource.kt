/*
 * Per-instance "algolia" source with auto-complete; its static isEnabled asks
 * AlgoliaSearchDataSource, which checks the same key.
 */
package co.belvirex.app.search.utils.datasources.search.algolia

import co.belvirex.app.search.utils.datasources.search.SearchServiceDataSource

/** Culture Kings' own Algolia search. */
class CultureKingsAlgoliaSearchDataSource : SearchServiceDataSource("algolia", autoComplete = true) {
    companion object {
        fun isEnabled(): Boolean = AlgoliaSearchDataSource.isEnabled()
    }
}
