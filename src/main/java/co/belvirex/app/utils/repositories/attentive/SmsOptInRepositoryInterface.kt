/*
 * Reports whether SMS opt-in is enabled and its frequency, which may be null.
 */
package co.belvirex.app.utils.repositories.attentive

interface SmsOptInRepositoryInterface {
    fun isEnabled(): Boolean
    fun getFrequency(): Int?
}
