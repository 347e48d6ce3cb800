package com.torrinor.writing.diy;

import android.app.Application;

import com.torrinor.writing.diy.ads.AdSdkHelper;

public class App extends Application {
    private static App context;

    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // AdManager.getInstance() refuses to work until the ad SDK is started
        AdSdkHelper.initAds();
    }

    // 缓存目录，存放提取的音频等临时文件
    public String getCachePath() {
        return getCacheDir().getAbsolutePath();
    }
}
