/*
 * Starts the application: it points PreferenceUtils at the private "settings" preferences, parses
 * the bundled config.json with Gson into an AppConfig, and hands that to TaggedHolder.applyConfig.
 */
package app

import android.app.Application
import android.content.Context
import app.misc.TaggedHolder
import com.google.gson.Gson
import config.AppConfig
import core.ContextProvider
import core.PreferenceUtils

/**
 * The application: on start it copies the settings in config.json into the preferences.
 */
class App : Application(), ContextProvider {

    override fun onCreate() {
        super.onCreate()
        // This must come first, because getInstance copies initialInstance and then casts it, so a
        // write made before this line fails.
        PreferenceUtils.initialInstance = PreferenceUtils(getSharedPreferences("settings", MODE_PRIVATE))
        // The !! throws if config.json is not on the classpath, and onCreate catches nothing.
        val config = javaClass.getResourceAsStream("/config.json")!!.reader().use {
            Gson().fromJson(it, AppConfig::class.java)
        }
        TaggedHolder(kind = 1, first = config, second = null).applyConfig()
    }

    override fun provideContext(): Context = this
}
