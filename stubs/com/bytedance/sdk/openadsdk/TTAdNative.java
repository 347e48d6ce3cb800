// Stand-in for the ad SDK.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.*;
import java.util.*;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context c) { context = c; }

    /**
     * Answers on the main thread with no network load, and any set code id succeeds.
     */
    public void loadFullScreenVideoAd(AdSlot s, FullScreenVideoAdListener l) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (s.noCode()) { l.onError(-1, "no code id"); return; }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            l.onFullScreenVideoAdLoad(ad);
            l.onFullScreenVideoCached(ad);
        });
    }

    public void loadBannerExpressAd(AdSlot s, NativeExpressAdListener l) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (s.noCode()) l.onError(-1, "no code id");
            else l.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, s)));
        });
    }

    public interface FullScreenVideoAdListener {
        void onError(int c, String m);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int c, String m);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
