package co.belvirex.app.utils.repositories.appswitch

import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.productbadges.ProductBadgesRepository
import co.belvirex.commondomain.global.BelvirexConfiguration
import co.belvirex.commondomain.themeoptions.Application

object AppSwitchRepository : AppSwitchRepositoryInterface {
    private val euUnionAppTitle = "EU"

    override fun getEuUnionAppTitle(): String = euUnionAppTitle

    override fun getApplications(): List<Application> {
        // Any missing level of the configuration yields an empty list, so callers never get null.
        return BelvirexConfiguration.app?.settings?.themeOptions?.applications ?: emptyList()
    }

    /**
     *
     * Try to get the app that was set up last (appId from SharedPreferences),
     * if there is no such app or id, trying to get the default app,
     * if there is no default app - get first app
     * if applications array is empty - return null
     *
     * @return current selected application or null
     */
    override fun getCurrentApplication(): Application? {
        return (PreferencesHelper.getInstance().appId?.let { appId ->
            getApplications().firstOrNull { it.id == appId }
        } ?: getApplications().firstOrNull { it.id == "1D8AOMXjGj" })
            ?: getApplications().firstOrNull()
    }

    override fun resetApplication() {
        ProductBadgesRepository.clear()
        PreferencesHelper.getInstance().logout()
    }

    override fun isCurrentApp(appId: String): Boolean {
        // A saved id that matches no application is still compared as is, unlike in
        // getCurrentApplication.
        val savedAppId = PreferencesHelper.getInstance().appId

        // Without a saved app id the default app counts as current
        return savedAppId == appId || (savedAppId.isNullOrBlank() && "1D8AOMXjGj" == appId)
    }

    override fun getCurrentAppId(): String {
        // A blank saved id is treated like a missing one, so this never returns a blank id.
        return PreferencesHelper.getInstance().appId?.ifBlank { "1D8AOMXjGj" }
            ?: "1D8AOMXjGj"
    }
}
