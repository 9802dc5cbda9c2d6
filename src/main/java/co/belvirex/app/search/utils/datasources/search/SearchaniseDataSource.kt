/*
 * Per-instance search source under the key "searchanise", whose auto-complete answers null.
 */
package co.belvirex.app.search.utils.datasources.search

class SearchaniseDataSource : SearchServiceDataSource("searchanise", autoComplete = false)
