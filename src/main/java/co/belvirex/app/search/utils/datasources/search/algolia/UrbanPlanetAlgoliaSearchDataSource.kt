package co.belvirex.app.search.utils.datasources.search.algolia

import co.belvirex.app.search.utils.datasources.search.SearchServiceDataSource

/** Urban Planet's own Algolia search. */
object UrbanPlanetAlgoliaSearchDataSource : SearchServiceDataSource("algolia", autoComplete = true)
