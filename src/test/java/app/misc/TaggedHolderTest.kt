/*
 * Runs TaggedHolder under Robolectric, so App.onCreate has already copied config.json into the
 * preferences. Each test builds a holder from a kind and two values, or from a JSONObject or a
 * context alone. It calls one method and checks the stubs' recorded state, the SQLite table or the
 * preferences. The @After hook clears PreferenceUtils.instance so that the next App start sets it
 * again.
 */
package app.misc

import ads.AdEvent
import ads.ChainedTask
import ads.EventReceiver
import ads.OfflinePing
import ads.OfflinePingStore
import ads.OperationTracker
import ads.PendingOperation
import ads.PendingTask
import ads.PendingTaskFactory
import ads.Reporter
import ads.RequestMonitor
import ads.RequestState
import ads.TaskSource
import android.content.ComponentName
import android.content.pm.PackageManager
import app.App
import config.AppConfig
import core.AssetPackComponent
import core.PreferenceUtils
import java.io.File
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import service.ServiceHost
import support.ValueProvider

@RunWith(RobolectricTestRunner::class)
class TaggedHolderTest {
    /**
     * The cast holds only while Robolectric starts App as the application.
     */
    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * This is read after App.onCreate has set initialInstance, so getInstance returns the
     * preferences that the start filled.
     */
    private val prefs = PreferenceUtils.getInstance().prefs

    /** Robolectric keeps statics between tests: the next test's App must fill its own instance. */
    @After
    fun forgetPreferences() {
        PreferenceUtils.instance = null
    }

    @Test
    fun startStoresConfigJson() {
        assertEquals("https://www.example.com", prefs.getString("WEB_URL", null))
        assertEquals(2, prefs.getInt("LOADER_DELAY", 0))
        assertEquals(35, prefs.getInt("FB_INTERSTITIAL_DELAY", 0))
        assertEquals(45, prefs.getInt("FB_REWARDED_DELAY", 0))
        // Each default is the opposite of the expected value, so a missing key fails the
        // assertion.
        assertEquals(false, prefs.getBoolean("CAMERA_PHOTO_UPLOAD", true))
        assertEquals(true, prefs.getBoolean("PERMISSION_DIALOG", false))
        assertEquals(false, prefs.getBoolean("OFFLINE_MODE", true))
        // The count is 55 AppConfig fields plus OFFLINE_MODE, so adding a field to both AppConfig
        // and config.json changes it.
        assertEquals(56, prefs.all.size) // every field of config.json and OFFLINE_MODE
    }

    @Test
    fun nullFieldsKeepStoredValuesAndOfflineModeIsReset() {
        // commit writes at once, so the flag is stored before applyConfig runs.
        prefs.edit().putBoolean("OFFLINE_MODE", true).commit()
        // Only webUrl is set; the null fields leave the values stored at start, so PACKAGE_NAME
        // stays "app".
        TaggedHolder(kind = 1, first = AppConfig().apply { webUrl = "https://other.example.com" }, second = null).applyConfig()
        assertEquals("https://other.example.com", prefs.getString("WEB_URL", null))
        assertEquals("app", prefs.getString("PACKAGE_NAME", null))
        assertEquals(false, prefs.getBoolean("OFFLINE_MODE", true))

        prefs.edit().putBoolean("OFFLINE_MODE", true).commit()
        // Even with no config, OFFLINE_MODE goes back to false and the count stays 56.
        TaggedHolder(kind = 1, first = null, second = null).applyConfig()
        assertEquals(false, prefs.getBoolean("OFFLINE_MODE", true))
        assertEquals(56, prefs.all.size) // every field of config.json and OFFLINE_MODE
    }

    @Test
    fun inAppMessageTagPrintsAddsAndRemoves() {
        // In the expected text, adds prints as JSON object text and removes as a JSON array.
        val tag = TaggedHolder(JSONObject("""{"adds":{"level":"3"},"removes":["old"]}"""))
        assertEquals("""OSInAppMessageTag{adds={"level":"3"}, removes=["old"]}""", tag.toString())
        // When the keys are absent, both parts print as null.
        assertEquals("OSInAppMessageTag{adds=null, removes=null}", TaggedHolder(JSONObject()).toString())
    }

    @Test(expected = JSONException::class)
    fun inAppMessageTagRejectsNonObjectAdds() {
        // An adds value that is a string instead of an object makes the constructor throw.
        TaggedHolder(JSONObject("""{"adds":"level"}"""))
    }

    @Test
    fun offlinePingIsStoredAndScheduled() {
        val store = OfflinePingStore(app)
        // Kind 2 takes the store as first and the ping as second.
        TaggedHolder(2, store, OfflinePing(1234L, "query", "https://ads.example.com/ping", 3))
            .storeOfflinePing(store.writableDatabase)
        store.readableDatabase.rawQuery("SELECT timestamp, gws_query_id, url, event_state FROM offline_buffered_pings", null).use {
            assertTrue(it.moveToFirst())
            assertEquals(1234L, it.getLong(0))
            assertEquals("query", it.getString(1))
            assertEquals("https://ads.example.com/ping", it.getString(2))
            // The ping was built with eventState 3, yet the row is expected to hold 2.
            assertEquals(2, it.getInt(3))
            assertEquals(1, it.count)
        }
        // AdUtils hands out one PingScheduler whatever the context, so last() picks this test's
        // entry.
        assertSame(app, AdUtils.getPingScheduler(app)!!.scheduled.last().value)
    }

    @Test
    fun adEventIsDeliveredExceptForKinds7And8() {
        val received = mutableListOf<AdEvent>()
        val receiver = object : EventReceiver {
            override fun receive(event: AdEvent) {
                received.add(event)
            }
        }
        val event = AdEvent()
        TaggedHolder(5, null, event).dispatch(receiver)
        TaggedHolder(7, null, event).dispatch(receiver)
        TaggedHolder(8, null, event).dispatch(receiver)
        // The same event is passed three times, but only the kind 5 call is expected to deliver
        // it.
        assertEquals(listOf(event), received)
        // The argument is cast to a receiver even for kind 8, which delivers nothing.
        assertThrows(ClassCastException::class.java) { TaggedHolder(8, null, event).dispatch("not a receiver") }
    }

    @Test
    fun failedOperationIsMarkedAndRecordedExceptForKind3() {
        val tracker = OperationTracker()
        val ignored = PendingOperation()
        TaggedHolder(3, tracker, ignored).onFailure(Exception())
        // Kind 3 leaves the stub's default of true untouched and records nothing.
        assertTrue(ignored.successful)
        val failed = PendingOperation()
        TaggedHolder(4, tracker, failed).onFailure(Exception())
        assertFalse(failed.successful)
        // The list holds only the kind 4 operation, so kind 3 recorded nothing.
        assertEquals(listOf(failed), tracker.recorded)
    }

    @Test
    fun handledRequestIsReportedOnlyByKind3() {
        val monitor = RequestMonitor(Reporter())
        val other = RequestState()
        TaggedHolder(4, monitor, "request").handle(other)
        // Kind 4 leaves the state unhandled.
        assertFalse(other.handled)
        val state = RequestState()
        TaggedHolder(3, monitor, "request").handle(state)
        assertTrue(state.handled)
        // Kind 3 marks the state and reports the holder's second value through the monitor's
        // reporter.
        assertEquals(listOf("request"), monitor.reporter.reports)
    }

    @Test
    fun chainedTaskWrapsAFreshInnerTask() {
        val source = TaskSource(ServiceHost(), "settings", "extras")
        val inner = object : PendingTaskFactory {
            override fun createRequest() = object : PendingTask {}
        }
        val holder = TaggedHolder(6, source, inner)
        val task = holder.createRequest() as ChainedTask
        assertSame(source.host, task.host)
        assertEquals("settings", task.settings)
        assertEquals("extras", task.extras)
        assertSame(source, task.source)
        // The action carries the holder's own kind, 6, and its first value.
        assertEquals(6, task.action.kind)
        assertSame(source, task.action.source)
        // Each createRequest asks the inner factory again, and the object literal builds a new
        // task each time.
        assertNotSame(task.inner, (holder.createRequest() as ChainedTask).inner)
    }

    @Test
    fun cacheFolderIsVolleyUnderCacheDir() {
        val holder = TaggedHolder(app, 9)
        val dir = holder.getCacheDir()
        assertEquals(File(app.cacheDir, "volley"), dir)
        // The second call returns the same File, so the folder is computed once.
        assertSame(dir, holder.getCacheDir())
    }

    @Test
    fun assetPacksEnableExtractionServices() {
        val component = object : AssetPackComponent {}
        val provider = object : ValueProvider {
            override fun initAssetPacks() = component
        }
        // Kind 10 returns the provider's component and enables both extraction services in the
        // package manager.
        assertSame(component, TaggedHolder(10, provider, app).initAssetPacks())
        for (service in listOf("AssetPackExtractionService", "ExtractionForegroundService")) {
            val name = ComponentName(app.packageName, "com.google.android.play.core.assetpacks.$service")
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.packageManager.getComponentEnabledSetting(name))
        }
    }
}
