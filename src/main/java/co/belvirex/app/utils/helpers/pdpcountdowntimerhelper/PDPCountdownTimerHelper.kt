package co.belvirex.app.utils.helpers.pdpcountdowntimerhelper

import co.belvirex.commondomain.global.BelvirexConfiguration
import co.belvirex.commondomain.global.BelvirexConfigurationInterface
import co.belvirex.commondomain.settings.PDPBlockSettings

import com.shopify.buy3.Storefront

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Reads a product's launch date from the metafield that the settings' countdown-timer block names.
 */
class PDPCountdownTimerHelper(
    private val configuration: BelvirexConfigurationInterface = BelvirexConfiguration
) : PDPCountdownTimerHelperInterface {
    private val countdownTimerBlock: PDPBlockSettings?
        get() = configuration.app?.settings?.pdpBlocks?.firstOrNull { it.type == PDPBlockSettings.COUNTDOWN_TIMER }

    override fun hasCountdownTimerBlock(): Boolean = countdownTimerBlock != null

    override fun hasValidFutureMetafieldDate(product: Storefront.Product): Boolean =
        getDateFromCountdownTimerMetafield(product)?.after(Date()) == true

    /** Null without the block, without the metafield, or when its value is not an ISO 8601 date. */
    override fun getDateFromCountdownTimerMetafield(product: Storefront.Product): Date? {
        val block = countdownTimerBlock ?: return null
        val value = product.getMetafield(block.metafieldNamespace.orEmpty(), block.metafieldKey.orEmpty())?.value ?: return null
        return try {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.US).parse(value)
        } catch (e: ParseException) {
            null
        }
    }
}
