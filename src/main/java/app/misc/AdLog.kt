package app.misc

import android.util.Log

/**
 * Log of the ad code.
 */
object AdLog {
    fun error(message: String, throwable: Throwable) {
        Log.e("Ads", message, throwable)
    }
}
