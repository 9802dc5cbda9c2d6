package co.belvirex.app.utils.repositories.productbadges

/**
 * Badge titles by product raw id, kept for the current application.
 */
object ProductBadgesRepository {
    private val badges = HashMap<String, List<String>>()

    fun clear() {
        badges.clear()
    }
}
