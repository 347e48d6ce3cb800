/*
 * Initializes the ad SDK once, using a config built from AdConfig's app ID, and hands out its
 * TTAdManager. initAds must run before getAdManager, which AdManager's constructor and getInstance
 * call, or that call throws.
 */
package com.torrinor.writing.diy.ads;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.torrinor.writing.diy.App;

// 穿山甲 SDK 初始化助手
public class AdSdkHelper {
    /**
     * Set only after TTAdSdk.init returns; it blocks a second init and lets getAdManager detect
     * that init never ran.
     */
    private static boolean initialized = false;

    // 构建穿山甲 SDK 初始化配置
    private static TTAdConfig buildConfig() {
        return new TTAdConfig.Builder()
                .appId(AdConfig.getAppId())
                .directDownloadNetworkType(4, 1)
                .useTextureView(true)
                .allowShowNotify(true)
                .debug(false)
                .supportMultiProcess(false)
                .needClearTaskReset()
                .build();
    }

    // 初始化 SDK（确保只 init 一次）
    private static void initSdk() {
        if (!initialized) {
            TTAdSdk.init(App.getContext(), buildConfig());
            initialized = true;
        }
    }

    // 获取广告管理器，SDK 未初始化时抛出异常
    public static TTAdManager getAdManager() {
        // Fails loudly instead of returning a manager from an uninitialized SDK.
        if (!initialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    // 初始化 SDK
    public static void initAds() {
        initSdk();
    }
}
