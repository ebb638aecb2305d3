package app.misc

import ads.PingScheduler
import android.content.Context

/**
 * Ad helpers, as Services.instance.utils.
 */
object AdUtils {
    private val pingScheduler = PingScheduler()

    fun getPingScheduler(context: Context): PingScheduler? = pingScheduler
}
