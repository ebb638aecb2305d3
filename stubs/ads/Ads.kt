// Stand-in for the ad SDK, which cannot be had: only the members that TaggedHolder calls.
package ads

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.io.File
import service.ServiceHost
import tasks.TaskAction
import wrap.Wrapped

interface DatabaseFunction {
    fun storeOfflinePing(o: Any?): Any?
}

interface PendingTaskFactory {
    fun createRequest(): PendingTask
}

interface CacheDirSupplier {
    fun getCacheDir(): File
}

interface ResultCallback {
    fun onFailure(e: Throwable)
    fun handle(o: Any?)
}

interface ItemConsumer {
    fun dispatch(o: Any?)
}

interface EventReceiver {
    fun receive(event: AdEvent)
}

interface PendingTask

class AdEvent

class OfflinePing(val timestamp: Long, val queryId: String, val url: String, val eventState: Int)

/** The database that buffers ad pings made while offline. */
class OfflinePingStore(val context: Context) : SQLiteOpenHelper(context, "offline_pings.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE offline_buffered_pings (timestamp INTEGER, gws_query_id TEXT, url TEXT, event_state INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}

/** Stands for the service that later sends the buffered pings: it keeps what it is asked to schedule. */
class PingScheduler {
    val scheduled = mutableListOf<Wrapped>()

    fun schedule(work: Wrapped) {
        scheduled.add(work)
    }
}

class PendingOperation {
    var successful = true
        private set

    fun setSuccessful(value: Boolean) {
        successful = value
    }
}

class OperationTracker {
    val recorded = mutableListOf<PendingOperation>()

    fun record(operation: PendingOperation) {
        recorded.add(operation)
    }
}

class RequestState {
    var handled = false
}

class Reporter {
    val reports = mutableListOf<String>()

    fun report(message: String) {
        reports.add(message)
    }
}

class RequestMonitor(val reporter: Reporter)

class TaskSource(val host: ServiceHost, val settings: Any?, val extras: Any?)

class ChainedTask(
    val host: ServiceHost,
    val inner: PendingTask,
    val settings: Any?,
    val extras: Any?,
    val source: TaskSource,
    val action: TaskAction
) : PendingTask
