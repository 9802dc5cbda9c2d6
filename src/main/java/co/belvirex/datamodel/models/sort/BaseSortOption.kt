package co.belvirex.datamodel.models.sort

/**
 * One sort choice: the title shown and the key (with its direction) that the data source sorts by.
 */
data class BaseSortOption(val title: String, val sortKey: String, val reverse: Boolean = false)
