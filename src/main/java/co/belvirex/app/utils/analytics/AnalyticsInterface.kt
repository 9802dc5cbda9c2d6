/*
 * Events the app reports: a collection viewed, with an optional source, and a custom block
 * interaction with its id, URL, position and type.
 */
package co.belvirex.app.utils.analytics

import co.belvirex.commondomain.commerce.BelvirexCollection

import com.belvirex.tracker.events.CollectionViewSource
import com.belvirex.tracker.events.CustomBlockInteractionType

interface AnalyticsInterface {
    fun logCollectionViewed(collection: BelvirexCollection, source: CollectionViewSource?)
    fun logCustomBlockInteracted(blockId: String, blockUrl: String, blockPosition: Int, interactionType: CustomBlockInteractionType)
}
