/*
 * Lets one class serve as several small callbacks: it pairs two untyped slots, first and second,
 * with an integer kind that some methods branch on. Each constructor decides what goes in the
 * slots and what kind is set. Each override then casts the slots back to the types it needs, so
 * the slots must hold exactly the objects the called method expects. The roles cover buffering an
 * offline ping into SQLite, wrapping a nested factory's request, lazily supplying a cache
 * directory, failure, event and request-state callbacks, and enabling the asset-pack services.
 * getCacheDir is the only method that writes a slot after construction. applyConfig copies an
 * AppConfig held in first into PreferenceUtils, one key at a time.
 */
package app.misc

import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.RemoteException

import ads.AdEvent
import ads.CacheDirSupplier
import ads.ChainedTask
import ads.DatabaseFunction
import ads.EventReceiver
import ads.ItemConsumer
import ads.OfflinePing
import ads.OfflinePingStore
import ads.OperationTracker
import ads.PendingOperation
import ads.PendingTask
import ads.PendingTaskFactory
import ads.RequestMonitor
import ads.RequestState
import ads.ResultCallback
import ads.TaskSource

import config.AppConfig

import core.AssetPackComponent
import core.Checks
import core.ContextProvider
import core.PreferenceUtils

import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import service.ServiceHost
import support.ComponentToggle
import support.ValueProvider
import tasks.TaskAction
import wrap.Wrapped

/**
 * Holder shared by several small callbacks; [kind] selects which behaviour applies.
 */
class TaggedHolder(val kind : Int, var first : Any?, var second : Any?) :
        DatabaseFunction, PendingTaskFactory, CacheDirSupplier, ResultCallback, ItemConsumer, ValueProvider {

    /**
     * Builds the kind-14 holder whose toString prints the tag's adds and removes. The JSON object
     * is read only here and is not kept.
     */
    @Throws(JSONException::class)
    constructor(json: JSONObject) : this(14, null, null) {
        // A missing key leaves the slot null. A key that is present but holds a value of another
        // type makes getJSONObject or getJSONArray throw the JSONException that this constructor
        // declares.
        first = if (json.has("adds"))
            json.getJSONObject("adds")
        else null
        second = if (json.has("removes"))
            json.getJSONArray("removes")
        else null
    }

    /**
     * The named parameters are swapped on purpose, so the String lands in first and the other
     * value in second. handle for kind 3 relies on this, reading first as the String to report and
     * second as the RequestMonitor.
     */
    constructor(kind: Int, second: Any?, first: String?) : this(kind, first, second)

    /**
     * The context goes into second and first starts null, which is the state getCacheDir expects
     * before it fills first lazily.
     */
    constructor(context: Context,kind: Int) :this(kind, null, context)

    /**
     * Kind 0 starts with a ConcurrentHashMap keyed by Class in first and an AtomicInteger at zero
     * in second. None of the switched methods has a branch for kind 0, so it takes their default
     * paths.
     */
    constructor() : this(0, null, null){
        this.first = ConcurrentHashMap<Class<*>, Any>()
        this.second = AtomicInteger(0)
    }

    /**
     * Kind 11 keeps the host in second and leaves first null.
     */
    constructor(host: ServiceHost) : this(11, null, host)

    /**
     * first must be another ValueProvider and second a ContextProvider. The inner provider runs
     * before any component is touched, so if it throws, neither extraction service is enabled. If
     * its result is not an AssetPackComponent, the cast fails after the context has been fetched
     * but before any toggling.
     */
    override fun initAssetPacks() : Any {
        val o = (first as ValueProvider).initAssetPacks()
        val context = (second as ContextProvider).provideContext()
        val component = o as AssetPackComponent
        val packageManager = context.packageManager
        val packageName = context.packageName
        // Both the extraction service and the foreground extraction service are enabled inside the
        // app's own package. They are toggled through ComponentToggle before the component is
        // checked and returned.
        val extractionService = "com.google.android.play.core.assetpacks.AssetPackExtractionService"
        ComponentToggle.enable(packageManager, ComponentName(packageName, extractionService))

        val foregroundService = "com.google.android.play.core.assetpacks.ExtractionForegroundService"
        ComponentToggle.enable(packageManager, ComponentName(packageName, foregroundService))

        // The component is verified and then returned as the very object the inner provider
        // produced.
        Checks.verify(component)
        return component
    }
    /**
     * Runs as a database function. The argument must be a SQLiteDatabase, first the
     * OfflinePingStore that supplies the context, and second the OfflinePing to persist. It always
     * returns null.
     */
    override fun storeOfflinePing(o:Any?):Any? {
        val store = first as OfflinePingStore
        val ping = second as OfflinePing
        val db = o as SQLiteDatabase

        val contentValues = ContentValues()
        contentValues.put("timestamp", ping.timestamp)
        contentValues.put("gws_query_id", ping.queryId)
        contentValues.put("url", ping.url)
        // The stored event state is one less than the ping's value. For example, a ping with
        // eventState 3 is written with event_state 2.
        contentValues.put("event_state", ping.eventState -1)

        // SQLiteDatabase.insert signals failure by returning -1 rather than throwing. That result
        // is not checked, so scheduling below goes ahead even when no row was written.
        db.insert("offline_buffered_pings", null, contentValues)

        // Scheduling the sender is skipped when no scheduler is available. A RemoteException from
        // the remote call is only logged, so the row stays buffered and the method still returns
        // normally.
        val scheduler = AdUtils.getPingScheduler(store.context)
        if (scheduler != null) {
            try {
                scheduler.schedule(Wrapped(store.context))
            } catch (e: RemoteException) {
                AdLog.error("Failed to schedule offline ping sender.", e)
            }
        }
        return null
    }

    /**
     * Delivers the AdEvent in second to the receiver for every kind except 7 and 8. Kind 8 still
     * casts the argument, so a non-receiver throws ClassCastException, but no event is delivered.
     * Kind 7 ignores the argument entirely.
     */
    override fun dispatch(o: Any?) {
        when (kind){
            8 -> {
                o as EventReceiver
                return
            }
            7->return
            else -> {
                val receiver = o as EventReceiver
                receiver.receive(second as AdEvent)
            }
        }

    }

    /**
     * Kind 3 ignores failures. Every other kind expects an OperationTracker in first and a
     * PendingOperation in second.
     */
    override fun onFailure(e: Throwable) {
        when (kind){
            3 -> {
            }
            else -> {
                val tracker = first as OperationTracker
                val operation = second as PendingOperation
                // The operation is marked unsuccessful before it is recorded, so the tracker sees
                // the false flag when it records it.
                operation.setSuccessful(false)
                tracker.record(operation)
            }
        }
    }

    /**
     * Expects a TaskSource in first and another PendingTaskFactory in second. The nested factory
     * builds the inner request, and this method wraps it in a ChainedTask. Because the nested
     * factory can itself be a TaggedHolder, chains can nest to any depth.
     */
    override fun createRequest(): PendingTask {
        val source = first as TaskSource
        val factory = second as PendingTaskFactory
        // The source supplies the host, the settings and the extras. It is also passed on directly
        // and wrapped in a TaskAction of kind 6, so the same source object appears three times in
        // the chained task.
        return ChainedTask(source.host, factory.createRequest(), source.settings, source.extras, source, TaskAction(6, source))
    }

    /**
     * The first call needs a Context in second and first still null, which is the state the
     * Context constructor sets up. It then caches a File named volley under the app's cache
     * directory. Later calls return that same File and no longer read second. The directory itself
     * is never created here.
     */
    override fun getCacheDir(): File {
        if (first == null) {
            first = File((second as Context).cacheDir, "volley")
        }
        return first as File
    }

    /**
     * Only kind 3 reacts. It marks the RequestState as handled first and then reports the String
     * in first through the monitor's reporter. Other kinds do nothing.
     */
    override fun handle(o: Any?) {

        when (kind){
            3 -> {
                (o as RequestState).handled = true
                (second as RequestMonitor).reporter.report(first as String)

            }
        }
    }

    /**
     * For kind 14 it prints the adds object and the removes array, and an absent one shows as
     * null. Every other kind falls back to the default Object representation.
     */
    override fun toString(): String {
        when (kind) {
            14 -> return "OSInAppMessageTag{adds=${first as JSONObject?}, removes=${second as JSONArray?}}"
            else -> {
                return super.toString()
            }
        }
    }

    /**
     * Expects first to be an AppConfig or null. Each non-null field is written under a fixed
     * upper-case key, while a null field leaves its stored value untouched. If first is null,
     * every lookup yields null, so only OFFLINE_MODE is written.
     */
    fun applyConfig() {

        //string
        val packageNameKey = "PACKAGE_NAME"
        // Every block up to the ad settings follows the same pattern. It sets the shared
        // PreferenceUtils instance from initialInstance if none exists yet, and then writes the
        // value.
        val packageName = (first as AppConfig?)?.packageName
        if (packageName != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            // The result of this cast is discarded. It still throws if instance is null or not a
            // PreferenceUtils after the setup above, which stops the method before the write.
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putString(packageNameKey,packageName)
        }
        val conf =  "CONFIGURE_FOR"
        val configureFor = (first as AppConfig?)?.configureFor
        if (configureFor != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putString(conf,configureFor)
        }
        val web =  "WEB_URL"
        val webUrl = (first as AppConfig?)?.webUrl
        if (webUrl != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putString(web,webUrl)
        }

        val toolbar =  "TOOLBAR"
        val toolbarValue = (first as AppConfig?)?.toolbar
        if (toolbarValue != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putString(toolbar,toolbarValue)
        }

        val nav =  "NAVIGATION"
        val navValue = (first as AppConfig?)?.navigation
        if (navValue != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putString(nav,navValue)
        }
        val left =  "LEFT_MENU"
        val leftMenu = (first as AppConfig?)?.leftMenu
        if (leftMenu != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putString(left,leftMenu)
        }

        val right =  "RIGHT_MENU"
        val rightMenu = (first as AppConfig?)?.rightMenu
        if (rightMenu != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putString(right,rightMenu)
        }

        val app =  "APP_THEME"
        val appTheme = (first as AppConfig?)?.appTheme
        if (appTheme != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putString(app,appTheme)
        }

        val loader =  "LOADER"
        val loaderNo = (first as AppConfig?)?.loader
        if (loaderNo != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putString(loader,loaderNo)
        }
        val errorText =  "ERROR_TEXT"
        val errorTe = (first as AppConfig?)?.errorText
        if (errorTe != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putString(errorText,errorTe)
        }
        val errorTitle =  "ERROR_TITLE"
        val errorTi = (first as AppConfig?)?.errorTitle
        if (errorTi != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putString(errorTitle,errorTi)
        }
        val aboutTe =  "ABOUT_TEXT"
        val aboutText = (first as AppConfig?)?.aboutText
        if (aboutText != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putString(aboutTe,aboutText)
        }
        val aboutEmail =  "ABOUT_EMAIL"
        val emailAbout = (first as AppConfig?)?.aboutEmail
        if (emailAbout != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putString(aboutEmail,emailAbout)
        }
        val aboutMobile =  "ABOUT_MOBILE"
        val aboutMob = (first as AppConfig?)?.aboutMobile
        if (aboutMob != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putString(aboutMobile,aboutMob)
        }
        val aboutWebsite =  "ABOUT_WEBSITE"
        val aboutWeb = (first as AppConfig?)?.aboutWebsite
        if (aboutWeb != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putString(aboutWebsite,aboutWeb)
        }
        val loaderTextKey =  "LOADER_TEXT"
        val loaderText = (first as AppConfig?)?.loaderText
        if (loaderText != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putString(loaderTextKey,loaderText)
        }


        val noInternetTitle =  "NO_INTERNET_TITLE"
        val noInternetTitleValue = (first as AppConfig?)?.noInternetTitle
        if (noInternetTitleValue != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putString(noInternetTitle,noInternetTitleValue)
        }
        val noInternetDetails = "NO_INTERNET_DETAILS"
        val noInterDetail = (first as AppConfig?)?.noInternetDetails
        if (noInterDetail != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putString(noInternetDetails,noInterDetail)
        }

        val menuHeaderTitle = "MENU_HEADER_TITLE"
        val menuHeader = (first as AppConfig?)?.menuHeaderTitle
        if (menuHeader != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putString(menuHeaderTitle,menuHeader)
        }

        val menuHeaderDetails = "MENU_HEADER_DETAILS"
        val menuDetail = (first as AppConfig?)?.menuHeaderDetails
        if (menuDetail != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putString(menuHeaderDetails,menuDetail)
        }


        val tryAgainText = "TRY_AGAIN_TEXT"
        val tryAgain = (first as AppConfig?)?.tryAgainText
        if (tryAgain != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putString(tryAgainText,tryAgain)
        }

        // putInt takes the value first and the key second, the reverse of putString and
        // putBoolean. Keep that order when adding integer settings.
        val loaderDelay = (first as AppConfig?)?.loaderDelay
        if (loaderDelay != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putInt(loaderDelay, "LOADER_DELAY")
        }

        val noInternetInterval = (first as AppConfig?)?.noInternetInterval
        if (noInternetInterval != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putInt(noInternetInterval, "NO_INTERNET_INTERVAL")
        }



        // The ad unit identifiers and their delays are stored with the same null-skipping pattern.
        // A field left null in the config keeps whatever value was stored earlier.
        val admob = "ADMOB_ID"
        val admobId = (first as AppConfig?)?.admobId
        if (admobId != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putString(admob,admobId)
        }

        // AD_DELAY and the per-format delays below are independent keys. Setting only adDelay
        // leaves BANNER_AD_DELAY, INTERSTITIAL_AD_DELAY and REWARDED_AD_DELAY as they were.
        val adDelay = (first as AppConfig?)?.adDelay
        if (adDelay != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putInt(adDelay, "AD_DELAY")
        }

        val bannerAdDelay = (first as AppConfig?)?.bannerAdDelay
        if (bannerAdDelay != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putInt(bannerAdDelay, "BANNER_AD_DELAY")
        }

        val interstitialAdDelay = (first as AppConfig?)?.interstitialAdDelay
        if (interstitialAdDelay != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putInt(interstitialAdDelay, "INTERSTITIAL_AD_DELAY")
        }

        val rewardedAdDelay = (first as AppConfig?)?.rewardedAdDelay
        if (rewardedAdDelay != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putInt(rewardedAdDelay, "REWARDED_AD_DELAY")
        }

        //*_id
        val banner =  "BANNER"
        // BANNER, INTERSTITIAL and REWARDED hold the string identifiers for each ad format.
        val banid = (first as AppConfig?)?.banner
        if (banid != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putString(banner,banid)
        }

        val inter =  "INTERSTITIAL"
        val interad = (first as AppConfig?)?.interstitial
        if (interad != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putString(inter,interad)
        }

        val reward =  "REWARDED"
        val rewardid = (first as AppConfig?)?.rewarded
        if (rewardid != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putString(reward,rewardid)
        }

        // The FB_ settings mirror the block above under their own keys, so the two sets are stored
        // side by side and never overwrite each other.
        val facebook =  "FB_AD_ID"
        val facebookad = (first as AppConfig?)?.fbAdId
        if (facebookad != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putString(facebook,facebookad)
        }

        val fbAdDelay = (first as AppConfig?)?.fbAdDelay
        if (fbAdDelay != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putInt(fbAdDelay, "FB_AD_DELAY")
        }

        val fbBannerDelay = (first as AppConfig?)?.fbBannerDelay
        if (fbBannerDelay != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putInt(fbBannerDelay, "FB_BANNER_DELAY")
        }

        val fbInterstitialDelay = (first as AppConfig?)?.fbInterstitialDelay
        if (fbInterstitialDelay != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putInt(fbInterstitialDelay, "FB_INTERSTITIAL_DELAY")
        }

        val fbRewardedDelay = (first as AppConfig?)?.fbRewardedDelay
        if (fbRewardedDelay != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putInt(fbRewardedDelay, "FB_REWARDED_DELAY")
        }

        //*_id
        val fb_banner =  "FB_BANNER"
        val fb_banad = (first as AppConfig?)?.fbBanner
        if (fb_banad != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putString(fb_banner,fb_banad)
        }

        val fb_interad =  "FB_INTERSTITIAL"
        val fb_interstial = (first as AppConfig?)?.fbInterstitial
        if (fb_interstial != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putString(fb_interad,fb_interstial)
        }

        val fb_reward =  "FB_REWARDED"
        val fb_rewarded = (first as AppConfig?)?.fbRewarded
        if (fb_rewarded != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putString(fb_reward,fb_rewarded)
        }

        // From here the upload, JavaScript and zoom flags are stored with putBoolean. A null flag
        // is skipped rather than stored as false.
        val t_file =  "FILE_UPLOAD"
        val t_fileUpload = (first as AppConfig?)?.fileUpload
        if (t_fileUpload != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putBoolean(t_file,t_fileUpload)
        }

        val t_photo =  "PHOTO_UPLOAD"
        val t_photoUpload = (first as AppConfig?)?.photoUpload
        if (t_photoUpload != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putBoolean(t_photo,t_photoUpload)
        }

        val t_camera =  "CAMERA_PHOTO_UPLOAD"
        val t_cameraUpload = (first as AppConfig?)?.cameraPhotoUpload
        if (t_cameraUpload != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putBoolean(t_camera,t_cameraUpload)
        }

        val t_multiple =  "MULTIPLE_FILE_UPLOAD"
        val t_multipleUpload = (first as AppConfig?)?.multipleFileUpload
        if (t_multipleUpload != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putBoolean(t_multiple,t_multipleUpload)
        }

        // JAVASCRIPT and WEBSITE_ZOOM are written only when the config sets them.
        val t_java =  "JAVASCRIPT"
        val javascript = (first as AppConfig?)?.javascript
        if (javascript != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putBoolean(t_java,javascript)
        }

        val t_zoom =  "WEBSITE_ZOOM"
        val websiteZoom = (first as AppConfig?)?.websiteZoom
        if (websiteZoom != null) {
            if (PreferenceUtils.instance == null) {
                PreferenceUtils.instance = PreferenceUtils.initialInstance
            }
            PreferenceUtils.instance as PreferenceUtils
            PreferenceUtils.putBoolean(t_zoom,websiteZoom)
        }

        // Unlike the other keys, OFFLINE_MODE does not depend on the config. It is reset to false
        // on every call, even when first is null.
        PreferenceUtils.getInstance()
        PreferenceUtils.putBoolean("OFFLINE_MODE",false)

        // From here each block calls getInstance() instead of checking instance for null itself.
        // Its return value is not used, and the write then goes through the static putBoolean or
        // putString.
        val pull_re =  "PULL_TO_REFRESH_ENABLE"
        val pullToRefreshEnabled = (first as AppConfig?)?.pullToRefreshEnabled
        if (pullToRefreshEnabled != null) {
            PreferenceUtils.getInstance()
            PreferenceUtils.putBoolean(pull_re,pullToRefreshEnabled)
        }

        val download =  "DOWNLOADS_IN"
        val downloadsIn = (first as AppConfig?)?.downloadsIn
        if (downloadsIn != null) {
            PreferenceUtils.getInstance()
            PreferenceUtils.putBoolean(download,downloadsIn)
        }

        // The stored key is spelled DESKTOP_MOOD exactly, and RTL_MOOD below follows the same
        // spelling. Any reader of these preferences must use the same strings.
        val desktop =  "DESKTOP_MOOD"
        val desktopMode = (first as AppConfig?)?.desktopMode
        if (desktopMode != null) {
            PreferenceUtils.getInstance()
            PreferenceUtils.putBoolean(desktop,desktopMode)
        }

        val fullScreenKey =  "FULL_SCREEN"
        val fullScreen = (first as AppConfig?)?.fullScreen
        if (fullScreen != null) {
            PreferenceUtils.getInstance()
            PreferenceUtils.putBoolean(fullScreenKey,fullScreen)
        }

        val rtlmood =  "RTL_MOOD"
        val rtlMode = (first as AppConfig?)?.rtlMode
        if (rtlMode != null) {
            PreferenceUtils.getInstance()
            PreferenceUtils.putBoolean(rtlmood,rtlMode)
        }

        val splash =  "SPLASH_SCREEN"
        val splashScreen = (first as AppConfig?)?.splashScreen
        if (splashScreen != null) {
            PreferenceUtils.getInstance()
            PreferenceUtils.putBoolean(splash,splashScreen)
        }

        // The splash type, quote and footer are stored as strings and are written only when
        // present.
        val splash_ty =  "SPLASH_SCREEN_TYPE"
        val splash_type = (first as AppConfig?)?.splashScreenType
        if (splash_type != null) {
            PreferenceUtils.getInstance()
            PreferenceUtils.putString(splash_ty,splash_type)
        }

        val quote =  "SPLASH_QUOTE"
        val splashQuote = (first as AppConfig?)?.splashQuote
        if (splashQuote != null) {
            PreferenceUtils.getInstance()
            PreferenceUtils.putString(quote,splashQuote)
        }

        val footer =  "SPLASH_FOOTER"
        val splashFooter = (first as AppConfig?)?.splashFooter
        if (splashFooter != null) {
            PreferenceUtils.getInstance()
            PreferenceUtils.putString(footer,splashFooter)
        }

        // PERMISSION_DIALOG is written with a literal key instead of a local variable, but it
        // follows the same rule of being skipped when null.
        val permissionDialog = (first as AppConfig?)?.permissionDialog
        if (permissionDialog != null) {
            PreferenceUtils.getInstance()
            PreferenceUtils.putBoolean("PERMISSION_DIALOG",permissionDialog)
        }
    }

}
