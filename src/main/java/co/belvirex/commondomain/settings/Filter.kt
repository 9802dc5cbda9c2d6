package co.belvirex.commondomain.settings

/**
 * A filter matches products tagged with tag. isSelected is screen state, so it is left out of
 * equality.
 */
data class Filter(val title: String, val image: String?, val tag: String) {
    var isSelected: Boolean = false
}
