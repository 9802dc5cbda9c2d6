/*
 * Kinds of search request: a new autocomplete, a user's request, or the next page.
 */
package co.belvirex.utilities.enums

enum class SearchType {
    NEW_AUTO_COMPLETE_SEARCH,
    USER_REQUESTED_SEARCH,
    NEXT_PAGE
}
