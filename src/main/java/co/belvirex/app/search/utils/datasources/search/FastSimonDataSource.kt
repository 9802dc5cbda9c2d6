/*
 * Shared single search source under the integration key "fast_simon", with auto-complete
 * available.
 */
package co.belvirex.app.search.utils.datasources.search

object FastSimonDataSource : SearchServiceDataSource("fast_simon", autoComplete = true)
