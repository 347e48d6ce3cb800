/*
 * Holds ad settings as static fields shared by AdManager, AdSdkHelper and the base ad classes.
 * These are the app and slot IDs returned by the getters, the adsEnabled and isVip switches, and
 * the counters that AdManager.showInterstitial uses to space out interstitial ads.
 */
package com.torrinor.writing.diy.ads;

import com.torrinor.writing.diy.App;

// 广告配置类，管理穿山甲 SDK 的广告位 ID，VIP 状态和广告开关
public class AdConfig {
    private static String appId = "YOUR_APP_ID";
    private static String splashCodeId = "YOUR_SPLASH_CODE_ID";
    private static String interstitialCodeId = "YOUR_INTERSTITIAL_CODE_ID";
    private static String fullScreenCodeId = "YOUR_FULL_SCREEN_CODE_ID";
    private static String bannerCodeId = "YOUR_BANNER_CODE_ID";
    // 广告总开关
    public static boolean adsEnabled = true;
    // VIP 用户跳过广告
    public static boolean isVip = false;

    public static String getAppId() {
        return appId;
    }

    // 每多少次内容触发一次插屏广告
    public static int maxShowCount = 10;
    /**
     * Counts interstitial requests. AdManager shows an ad only when the count is 0, and wraps it
     * back to 0 once it reaches maxShowCount + 1, so with maxShowCount 10 one request in 11 shows
     * an ad.
     */
    public static int showCount = 0;
    public static int pendingCount = 0;

    static {
        String prefName = App.getContext().getPackageName() + ".UseRecord";
    }



    public static String getBannerCodeId() {
        return bannerCodeId;
    }

    public static String getFullScreenCodeId() {
        return fullScreenCodeId;
    }

    public static String getSplashCodeId() {
        return splashCodeId;
    }

    public static String getInterstitialCodeId() {
        return interstitialCodeId;
    }
}
