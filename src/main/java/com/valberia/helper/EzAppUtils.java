/*
 * Reads this app's package version, version name, channel meta-data and device id through the
 * current GameActivity. It wraps market, web, share, update, toast, offer-wall, purchase and
 * analytics requests in runnables posted to the UI thread, while ad calls are forwarded straight
 * to GameBilling.instance. Every helper reaches the app through GameActivity.instance or
 * GameApp.instance, so an activity must exist first, and GameBilling calls also need
 * GameApp.onCreate to have run. The package lookups share getLocalPackageVerCode, whose -1 result
 * marks a missing package.
 */
package com.valberia.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.purchase.GameBilling;
import com.valberia.gardenmania.GameApp;
import com.valberia.render.GameActivity;

import java.io.File;

/**
 * Static bridge called from native code. Most calls hop to the UI thread or forward to
 * GameBilling.instance.
 */
public class EzAppUtils {
    /**
     * Returned by getLocalPackageVerCode when the package is not found; isGameInstalled and
     * isGoogleMarketExisted compare against it.
     */
    public static final int PACKAGE_NOT_EXISTED = -1;
    /**
     * Package name checked by isGoogleMarketExisted.
     */
    static final String PACKAGE_GOOGLE_MARKET = "com.android.vending";

    public static native void onIAPPaied(String productID, String charge);

    public static native void onIAPShipped(String productID, String charge);

    /**
     * The boolean result decides, in IapSuccessRunnable, whether the coin toast is shown.
     */
    public static native boolean onIAPSuccess(int type, int amount);

    public static native void onGiftCardKey(String key);

    public static native String getGameLocalID(String param);

    public static native String getGameClientLocalID();

    /**
     * Version code of this app's own package, or -1 if the lookup fails.
     */
    public static int getGameVersion() {
        return getLocalPackageVerCode(GameActivity.instance.getApplication().getPackageName());
    }

    /**
     * Returns an empty string if the package lookup fails.
     */
    public static String getGameVersionName() {
        String versionName = "";
        String packName = GameActivity.instance.getApplication().getPackageName();
        try {
            PackageInfo packageInfo = GameActivity.instance.getPackageManager().getPackageInfo(packName, 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    /**
     * Returns an empty string when the package lookup throws; when the UMENG_CHANNEL key is
     * absent, Bundle.getString yields null instead.
     */
    public static String getGameChannel() {
        String channel = "";
        try {
            String packageName = GameActivity.instance.getApplication().getPackageName();
            ApplicationInfo appInfo = GameActivity.instance.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
        }
        return channel;
    }

    public static String getIMEI() {
        TelephonyManager telephonyManager = (TelephonyManager) GameActivity.instance.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telephonyManager.getDeviceId();
        // Fall back to the Android ID when no device id is available
        if (deviceId == null) {
            return Settings.Secure.getString(GameActivity.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    /**
     * Looks the package up with no flags; NameNotFoundException is swallowed, so an absent package
     * yields PACKAGE_NOT_EXISTED rather than an exception.
     */
    public static int getLocalPackageVerCode(String packageName) {
        PackageManager pm = GameActivity.instance.getPackageManager();
        int localVersionCode = PACKAGE_NOT_EXISTED;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            localVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return localVersionCode;
    }

    private static String getFileNameFromURL(String url) {
        // The result is the last path segment cut at its first dot, so "a/b/icon.v2.png" gives
        // "icon".
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        // A URL with no slash is kept whole, since lastIndexOf returns -1 and the substring starts
        // at 0; a name with no dot is returned as it is.
        int dotPos = fileName.indexOf('.');
        if (dotPos != -1) {
            fileName = fileName.substring(0, dotPos);
        }
        return fileName;
    }

    public static void invokeURLOnMarket(String url) {
        // Called by RateMarketRunnable and UpdateOkClickListener, and posts its own
        // MarketUrlRunnable to the UI thread.
        GameActivity.instance.runOnUiThread(new MarketUrlRunnable(url));
    }

    public static void invokeURLOnWeb(String url) {
        GameActivity.instance.runOnUiThread(new WebUrlRunnable(url));
    }

    /**
     * The returned path always ends in a slash, so a file name can be appended directly:
     * ".../cache" gains a trailing "/".
     */
    public static String getCachePath() {
        File fCacheDir = GameActivity.instance.getCacheDir();
        String path = fCacheDir.getAbsolutePath();
        if (!path.endsWith("/")) {
            path = path + "/";
        }
        return path;
    }

    public static void onIAPBuy(String productID, String charge) {
    }

    public static void onIAPShip(String productID, String charge) {
    }

    public static void onGiftCardWorkDone() {
    }

    public static void showGiftCardDialog() {
    }

    public static boolean isGameInstalled(String packageName) {
        // Any installed version counts as installed, because only PACKAGE_NOT_EXISTED means the
        // package is absent.
        return getLocalPackageVerCode(packageName) != PACKAGE_NOT_EXISTED;
    }

    /**
     * Same -1 test as isGameInstalled, applied to the market package.
     */
    public static boolean isGoogleMarketExisted() {
        return getLocalPackageVerCode(PACKAGE_GOOGLE_MARKET) != PACKAGE_NOT_EXISTED;
    }

    /**
     * Ad queries and commands from here to hasBannerShown call GameBilling.instance on the
     * caller's thread, without posting a runnable.
     */
    public static boolean isFullAdReady() {
        return GameBilling.instance.isAdmobInterstitialReady();
    }

    public static boolean showFullAd() {
        return GameBilling.instance.showAdmobInterstitial();
    }

    public static void initAdVender(String providerName, String bannerUnitId, String interstitialUnitId) {
        // The provider name and both unit ids are passed through unchanged.
        GameBilling.instance.loadAdProvider(providerName, bannerUnitId, interstitialUnitId);
    }

    public static void initService() {
        // Unlike the ad calls around it, initialization is posted to the UI thread through
        // AdServiceInitRunnable.
        GameActivity.instance.runOnUiThread(new AdServiceInitRunnable());
    }

    public static void showAdTop() {
        GameBilling.instance.showAdmobTopBanner();
    }

    public static void showAdBottom() {
        GameBilling.instance.showAdmobBottomBanner();
    }

    public static void hideAd() {
        GameBilling.instance.hideAds();
    }

    public static boolean isAdShown() {
        return GameBilling.instance.isAdShowing();
    }

    public static void showBannerAtTop(String placement) {
        GameBilling.instance.showTopBanner(placement);
    }

    public static void showBannerAtBottom(String placement) {
        GameBilling.instance.showBottomBanner(placement);
    }

    public static void hideAllBanners() {
        GameBilling.instance.hideAllAds();
    }

    public static boolean hasBannerAvailable(String placement) {
        return GameBilling.instance.isBannerReady(placement);
    }

    public static void showInterstitial(String placement) {
        GameBilling.instance.showInterstitial(placement);
    }

    public static boolean hasInterstitialAvailable(String placement) {
        return GameBilling.instance.isInterstitialReady(placement);
    }

    public static boolean hasBannerShown() {
        return GameBilling.instance.isShowingAd();
    }

    public static void showMsg(String msg) {
        GameActivity.instance.runOnUiThread(new ToastMessageRunnable(msg));
    }

    /**
     * Starts a plain-text send chooser on the calling thread, prefixing the subject so "Level 5"
     * becomes "I Love This Game: Level 5", and then logs app_share.
     */
    public static void share(String subject, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "I Love This Game: " + subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        GameActivity.instance.startActivity(Intent.createChooser(intent, "Share This Game!"));
        umengMsg("app_share");
    }

    public static void rate(String url) {
        // RateMarketRunnable opens the URL through the market and logs app_rate.
        GameActivity.instance.runOnUiThread(new RateMarketRunnable(url));
    }

    public static void freeCoins() {
        // OfferWallRunnable opens one of the offer walls and logs offer_wall.
        GameActivity.instance.runOnUiThread(new OfferWallRunnable());
    }

    public static void showUpdateDialog(String newVerUrl, boolean fromMarket) {
        // The runnable takes fromMarket first, the reverse of this method's parameter order.
        GameActivity.instance.runOnUiThread(new UpdateDialogRunnable(fromMarket, newVerUrl));
    }

    public static void clearLoading() {
        // Uses GameApp.instance rather than GameActivity.instance, since hideLoadingViews belongs
        // to GameApp.
        GameApp.instance.runOnUiThread(new HideLoadingRunnable());
    }

    public static void onIAP(int item, int level) {
        // IapRunnable passes item and level to GameBilling.purchaseItem on the UI thread.
        GameActivity.instance.runOnUiThread(new IapRunnable(item, level));
    }

    public static void umengMsg(String evt) {
        // Both overloads send the event from the UI thread; they differ only in whether a label is
        // attached.
        GameActivity.instance.runOnUiThread(new UmengEventRunnable(evt));
    }

    public static void umengMsg(String evt, String lbl) {
        GameActivity.instance.runOnUiThread(new UmengEventPairRunnable(evt, lbl));
    }
}
