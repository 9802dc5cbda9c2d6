/*
 * A titled group of filters; filters is a var, so the list can be replaced after parsing.
 */
package co.belvirex.commondomain.settings

data class FilterCategory(val title: String, var filters: List<Filter>)
