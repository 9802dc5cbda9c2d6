/*
 * Implements AnalyticsInterface by writing each event as one info log line of key=value pairs
 * under TAG. The constructor is private, so instances come only from newInstance.
 */
package co.belvirex.app.utils.analytics

import android.util.Log

import co.belvirex.commondomain.commerce.BelvirexCollection

import com.belvirex.tracker.events.CollectionViewSource
import com.belvirex.tracker.events.CustomBlockInteractionType

/**
 * The analytics service is not part of this app: its events are written to the log under TAG.
 */
class AnalyticsHelper private constructor() : AnalyticsInterface {
    override fun logCollectionViewed(collection: BelvirexCollection, source: CollectionViewSource?) {
        // A null source prints as source=null.
        Log.i(TAG, "collection_viewed id=${collection.id} title=${collection.displayTitle} source=$source")
    }

    override fun logCustomBlockInteracted(blockId: String, blockUrl: String, blockPosition: Int, interactionType: CustomBlockInteractionType) {
        Log.i(TAG, "custom_block_interacted id=$blockId url=$blockUrl position=$blockPosition type=$interactionType")
    }

    companion object {
        const val TAG = "Analytics"

        /**
         * Each call returns a new helper.
         */
        fun newInstance(): AnalyticsInterface = AnalyticsHelper()
    }
}
