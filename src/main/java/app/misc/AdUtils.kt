package app.misc

import ads.PingScheduler
import android.content.Context

/**
 * Ad helpers: hands out the offline ping scheduler.
 */
object AdUtils {
    private val pingScheduler = PingScheduler()

    fun getPingScheduler(context: Context): PingScheduler? = pingScheduler
}
