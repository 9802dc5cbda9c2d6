/*
 * Per-instance search source under the key "spot", without auto-complete.
 */
package co.belvirex.app.search.utils.datasources.search.spot

import co.belvirex.app.search.utils.datasources.search.SearchServiceDataSource

class SpotSearchDataSource : SearchServiceDataSource("spot", autoComplete = false)
