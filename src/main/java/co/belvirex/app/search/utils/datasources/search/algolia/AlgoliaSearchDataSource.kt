/*
 * Shared single search source under the key "algolia", with auto-complete available.
 */
package co.belvirex.app.search.utils.datasources.search.algolia

import co.belvirex.app.search.utils.datasources.search.SearchServiceDataSource

object AlgoliaSearchDataSource : SearchServiceDataSource("algolia", autoComplete = true)
