/*
 * Holds the settings Gson reads from config.json. Every field is nullable, so a key that is
 * missing from the JSON stays null instead of taking a Kotlin default. The tests expect 56 stored
 * preferences after start: these 55 fields plus OFFLINE_MODE.
 */
package config

/**
 * The app's settings as read from config.json; each field that is left out stays null, and
 * TaggedHolder.applyConfig then keeps what was stored before under its key.
 */
class AppConfig {
    /**
     * The start test expects "app" under PACKAGE_NAME, and the keys follow the field names in
     * upper snake case, such as webUrl to WEB_URL.
     */
    var packageName: String? = null
    var configureFor: String? = null
    var webUrl: String? = null
    var toolbar: String? = null
    var navigation: String? = null
    var leftMenu: String? = null
    var rightMenu: String? = null
    var appTheme: String? = null
    var loader: String? = null
    var errorText: String? = null
    var errorTitle: String? = null
    var aboutText: String? = null
    var aboutEmail: String? = null
    var aboutMobile: String? = null
    var aboutWebsite: String? = null
    var loaderText: String? = null
    var noInternetTitle: String? = null
    var noInternetDetails: String? = null
    var menuHeaderTitle: String? = null
    var menuHeaderDetails: String? = null
    var tryAgainText: String? = null
    /**
     * Gson fails on a quoted value here that is not a number, and App.onCreate lets that failure
     * propagate.
     */
    var loaderDelay: Int? = null
    var noInternetInterval: Int? = null
    var admobId: String? = null
    var adDelay: Int? = null
    var bannerAdDelay: Int? = null
    var interstitialAdDelay: Int? = null
    var rewardedAdDelay: Int? = null
    var banner: String? = null
    var interstitial: String? = null
    var rewarded: String? = null
    var fbAdId: String? = null
    var fbAdDelay: Int? = null
    var fbBannerDelay: Int? = null
    var fbInterstitialDelay: Int? = null
    var fbRewardedDelay: Int? = null
    var fbBanner: String? = null
    var fbInterstitial: String? = null
    var fbRewarded: String? = null
    /**
     * These are Boolean? rather than Boolean, so an absent key can be told apart from false.
     */
    var fileUpload: Boolean? = null
    var photoUpload: Boolean? = null
    var cameraPhotoUpload: Boolean? = null
    var multipleFileUpload: Boolean? = null
    var javascript: Boolean? = null
    var websiteZoom: Boolean? = null
    var pullToRefreshEnabled: Boolean? = null
    var downloadsIn: Boolean? = null
    var desktopMode: Boolean? = null
    var fullScreen: Boolean? = null
    var rtlMode: Boolean? = null
    var splashScreen: Boolean? = null
    var splashScreenType: String? = null
    var splashQuote: String? = null
    var splashFooter: String? = null
    var permissionDialog: Boolean? = null
}
