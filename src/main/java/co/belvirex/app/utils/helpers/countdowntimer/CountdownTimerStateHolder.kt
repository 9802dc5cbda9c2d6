package co.belvirex.app.utils.helpers.countdowntimer

import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The time left until a product's launch, as of the last calculation or the last tick of the
 * countdown that shows it.
 */
class CountdownTimerStateHolder {
    var remainingTime: Long = 0

    fun calculateRemainingTime(date: Date?) {
        remainingTime = maxOf(0, (date?.time ?: 0) - System.currentTimeMillis())
    }

    /** Days, hours, minutes and seconds left, such as 2d 03:04:05. */
    val remainingTimeText: String
        get() {
            val seconds = TimeUnit.MILLISECONDS.toSeconds(remainingTime)
            return String.format(Locale.US, "%dd %02d:%02d:%02d", seconds / 86400, seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60)
        }
}
