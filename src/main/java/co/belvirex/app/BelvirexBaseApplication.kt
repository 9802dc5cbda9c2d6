/*
 * Runs once when the process starts: it publishes itself through instance, loads the app
 * configuration with this context, then initialises the search repository, in that order.
 */
package co.belvirex.app

import android.app.Application

import co.belvirex.app.search.utils.repositories.search.SearchRepository
import co.belvirex.commondomain.global.BelvirexConfiguration

class BelvirexBaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        BelvirexConfiguration.load(this)
        SearchRepository.init()
    }

    companion object {
        lateinit var instance: BelvirexBaseApplication
            private set
    }
}
