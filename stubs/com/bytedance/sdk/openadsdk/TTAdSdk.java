// Stand-in for the ad SDK.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdManager manager;

    public static void init(Context c, TTAdConfig config) { manager = TTAdNative::new; }

    public static TTAdManager getAdManager() {
        if (manager == null) throw new IllegalStateException("call init first");
        return manager;
    }
}
