package core

import android.content.SharedPreferences

/**
 * The app's preferences. The companion writes through [instance], which getInstance() fills from
 * [initialInstance] when it is still null.
 */
class PreferenceUtils(val prefs: SharedPreferences) {

    companion object {
        @JvmField
        var instance: Any? = null
        var initialInstance: PreferenceUtils? = null

        fun getInstance(): PreferenceUtils {
            if (instance == null) {
                instance = initialInstance
            }
            return instance as PreferenceUtils
        }

        fun putString(key: String, value: String) {
            getInstance().prefs.edit().putString(key, value).apply()
        }

        fun putInt(value: Int, key: String) {
            getInstance().prefs.edit().putInt(key, value).apply()
        }

        fun putBoolean(key: String, value: Boolean) {
            getInstance().prefs.edit().putBoolean(key, value).apply()
        }
    }
}
