/*
 * Singleton that loads and shows full-screen video ads and banner ads through the ad SDK's
 * TTAdNative. It reports to the base ad classes only through EventBus: AdCloseEvent when a gated
 * ad flow ends, and AdDialogCloseEvent when an interstitial request is skipped. setActivity must
 * be called before showing, because every show call and the dislike dialog use the stored
 * activity. showAdOrVip goes through LoginGate to showFullScreenAd, which plays a preloaded ad if
 * one is held and otherwise loads one and shows it. After each gated ad closes, another ad is
 * preloaded into fullScreenAd.
 */
package com.torrinor.writing.diy.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.torrinor.writing.diy.App;
import com.torrinor.writing.diy.loginAndVip.ui.LoginGate;
import com.torrinor.writing.diy.loginAndVip.ui.LoginListener;
import com.torrinor.writing.diy.loginAndVip.ui.RegisterActivity;
import com.torrinor.writing.diy.loginAndVip.ui.VipActivity;
import com.torrinor.writing.diy.user.UserManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

// 穿山甲广告管理器，单例模式，负责插屏广告、全屏广告和Banner广告的加载和展示
public class AdManager {
    /**
     * Static reference kept across activities; release clears it, so the next getInstance builds a
     * fresh instance.
     */
    @SuppressLint("StaticFieldLeak")
    private static AdManager instance;
    /**
     * Last activity passed to setActivity; ads and the dislike dialog are shown on it until it is
     * replaced or release drops the singleton.
     */
    private Activity activity;
    /**
     * Preloaded ad waiting for showFullScreenAd. It stays null until a load with isShow false
     * succeeds, and it is cleared again when that ad closes.
     */
    private TTFullScreenVideoAd fullScreenAd;
    private TTAdNative adNative;

    /**
     * Throws AdSdkHelper's RuntimeException if AdSdkHelper.initAds has not run yet.
     */
    private AdManager() {
        adNative = AdSdkHelper.getAdManager().createAdNative(App.getContext());
    }

    // 发布广告关闭事件，通知订阅者（BaseAdActivity / BaseAdFragment）
    private void postAdClosedEvent() {
        EventBus.getDefault().post(new AdCloseEvent());
    }

    // 发布广告对话框关闭事件（广告未展示时触发）
    private void postAdDialogClosedEvent() {
        EventBus.getDefault().post(new AdDialogCloseEvent());
    }

    /**
     * Creates the singleton on first use and restores a missing adNative before returning it.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        if (instance.adNative == null) {
            instance.adNative = AdSdkHelper.getAdManager().createAdNative(App.getContext());
        }
        return instance;
    }

    private void showFullScreenAd() {
        // With no preloaded ad, loads one and shows it as soon as it arrives. A load error still
        // posts AdCloseEvent, so the waiting screen continues.
        if (fullScreenAd == null) {
            loadFullScreenAd(true);
        } else {
            fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Log.d("广告TAG", "Callback --> FullVideoAd show");
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                }

                @Override
                public void onAdClose() {
                    Log.d("广告TAG", "Callback --> FullVideoAd close");
                    // The ad can be shown only once, so the field is cleared before a replacement
                    // is preloaded in the background.
                    fullScreenAd = null;
                    postAdClosedEvent();
                    loadFullScreenAd(false);
                }

                @Override
                public void onVideoComplete() {
                    Log.d("广告TAG", "Callback --> FullVideoAd complete");
                }

                @Override
                public void onSkippedVideo() {
                    Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                }
            });
            fullScreenAd.showFullScreenVideoAd(activity);
        }
    }

    /**
     * Drops the SDK handle, the preloaded ad and the singleton itself; the stored activity goes
     * away with the instance.
     */
    public void release() {
        fullScreenAd = null;
        adNative = null;
        instance = null;
    }

    public void showInterstitial() {
        // Skips the ad and posts AdDialogCloseEvent at once when there is no SDK handle, ads are
        // off or the user is VIP.
        if (adNative == null || !AdConfig.adsEnabled || AdConfig.isVip) {
            postAdDialogClosedEvent();
            return;
        }
        // Shows an ad only when the shared counter is 0, then spaces later ads by
        // AdConfig.maxShowCount. With 10, request 1 shows, requests 2 to 11 are skipped, and
        // request 12 shows again.
        if (AdConfig.showCount == 0) {
            AdConfig.showCount++;
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(AdConfig.getFullScreenCodeId())//广告位
                    .setDownloadType(1)
                    .setExpressViewAcceptedSize(500, 500)
                    .setSupportDeepLink(true)
                    .setOrientation(1)
                    .build();
            // The ad is shown as soon as it loads, with no interaction listener attached; a load
            // error is only logged.
            adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int i, String s) {
                    Log.i("广告TAG", "插屏广告，" + i + " : " + s);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    ttFullScreenVideoAd.showFullScreenVideoAd(activity);
                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

                }

                @Override
                public void onFullScreenVideoCached() {

                }
            });
        } else {
            AdConfig.showCount++;
            if (AdConfig.showCount == AdConfig.maxShowCount + 1) {
                AdConfig.showCount = 0;
            }
            // 不展示广告，立即触发对话框关闭事件（使内容显示逻辑可以继续）
            postAdDialogClosedEvent();
        }
    }

    /**
     * Loads a full-screen video ad. With isShow true it shows the ad at once and posts
     * AdCloseEvent on close or on a load error. With isShow false it only stores the ad in
     * fullScreenAd for the next showFullScreenAd call.
     */
    public void loadFullScreenAd(boolean isShow) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getInterstitialCodeId())//广告位
                .setDownloadType(1)
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.i("广告TAG", "全屏视频广告，" + i + " : " + s);
                if (isShow) postAdClosedEvent();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                if (!isShow) {
                    fullScreenAd = ttFullScreenVideoAd;
                } else {
                    ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            Log.d("广告TAG", "Callback --> FullVideoAd show");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                        }

                        @Override
                        public void onAdClose() {
                            Log.d("广告TAG", "Callback --> FullVideoAd close");
                            postAdClosedEvent();
                            // Starts a background preload after each close, so the next gated
                            // action can show an ad without waiting for a load.
                            loadFullScreenAd(false);
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.d("广告TAG", "Callback --> FullVideoAd complete");
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                        }
                    });
                    ttFullScreenVideoAd.showFullScreenVideoAd(activity);
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });

    }

    /**
     * Returns this so the call can be chained, as in
     * getInstance().setActivity(a).showInterstitial().
     */
    public AdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * Requests up to 3 banner ads sized 600 by 90 and uses only the first. The view goes into
     * bannerContainer only after it renders, replacing whatever the container held.
     */
    public void loadBannerAd(ViewGroup bannerContainer) {
        if (!AdConfig.adsEnabled || AdConfig.isVip)
            return;
        AdSlot bannerSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getBannerCodeId())//广告位
                .setSupportDeepLink(true)
                .setDownloadType(1)
                .setAdCount(3)
                .setExpressViewAcceptedSize(600, 90)
                .build();

        adNative.loadBannerExpressAd(bannerSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d("广告TAG", "showBannerBottom code==" + i + ", message = " + s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ttBannerAds) {
                if (ttBannerAds.get(0) == null) return;
                TTNativeExpressAd ad = ttBannerAds.get(0);
                // Rotates the banner every 15 seconds (15 * 1000 ms).
                ad.setSlideIntervalTime(15 * 1000);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {

                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        if (bannerContainer != null) {
                            bannerContainer.removeAllViews();
                            bannerContainer.addView(view);
                        }
                    }
                });
                DislikeInfo dislikeInfo = ad.getDislikeInfo();
                // A custom dislike dialog is attached only when the ad offers at least one filter
                // word; choosing any word empties the banner container.
                if (dislikeInfo != null && dislikeInfo.getFilterWords() != null && !dislikeInfo.getFilterWords().isEmpty()) {
                    DislikeDialog dialog = new DislikeDialog(activity, dislikeInfo);
                    dialog.setCallback(f -> bannerContainer.removeAllViews());
                    ad.setDislikeDialog(dialog);
                }
                ad.render();
            }
        });
    }

    // 核心门控方法：根据 needLogin / needVip 展示广告或提示登录
    public void showAdOrVip(boolean needLogin, boolean needVip) {
        // With ads off or a VIP user, no ad is shown. If needLogin is set while ads are still
        // enabled, which is the VIP case, a logged-out user is sent to RegisterActivity and a
        // logged-in one to VipActivity, and no event is posted. Every other no-ad case posts
        // AdCloseEvent at once.
        if (!AdConfig.adsEnabled || AdConfig.isVip) {
            // 无广告模式：needLogin 时引导登录或开通会员，否则直接视为广告已关闭
            if (needLogin && AdConfig.adsEnabled) {
                if (!UserManager.getInstance().isLoggedIn()) {
                    RegisterActivity.start(activity, true);
                } else {
                    activity.startActivity(new Intent(activity, VipActivity.class));
                }
            } else {
                postAdClosedEvent();
            }
            return;
        }
        // Otherwise LoginGate decides. Skipping posts AdCloseEvent straight away, while watching
        // plays the full-screen ad, whose close posts the same event; needVip is passed through
        // unchanged.
        LoginGate.show(activity, new LoginListener() {
            @Override
            public void onSkip() {
                postAdClosedEvent();
            }

            @Override
            public void onWatchAd() {
                showFullScreenAd();
            }
        }, needVip);
    }
}
