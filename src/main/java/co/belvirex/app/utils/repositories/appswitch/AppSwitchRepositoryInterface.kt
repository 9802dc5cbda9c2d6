/*
 * Lists the applications and reads, checks by id or resets the current one.
 */
package co.belvirex.app.utils.repositories.appswitch

import co.belvirex.commondomain.themeoptions.Application

interface AppSwitchRepositoryInterface {
    fun getEuUnionAppTitle(): String
    fun getApplications(): List<Application>
    fun getCurrentApplication(): Application?
    fun resetApplication()
    fun isCurrentApp(appId: String): Boolean
    fun getCurrentAppId(): String
}
