package app

import core.PreferenceUtils
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Starts the app under Robolectric and prints what it stored: run with -Dtest=StartApp. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        println(RuntimeEnvironment.getApplication().javaClass.name)
        PreferenceUtils.getInstance().prefs.all.toSortedMap().forEach { (key, value) -> println("$key=$value") }
    }
}
