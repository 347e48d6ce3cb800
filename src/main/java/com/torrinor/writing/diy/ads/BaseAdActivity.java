/*
 * Base activity that registers with EventBus in onCreate and turns AdManager's events into the
 * onAdClosed and onAdDialogClosed hooks. AdCloseEvent reaches onAdClosed only in the class whose
 * name matches the static pendingAdClass, and the name is then cleared so the action completes
 * once. AdDialogCloseEvent reaches onAdDialogClosed only while showInterstitialAd has set
 * awaitingAdDialog.
 */
package com.torrinor.writing.diy.ads;

import android.view.ViewGroup;

import com.torrinor.writing.diy.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 广告基类，提供广告相关方法和EventBus监听
public abstract class BaseAdActivity extends BaseActivity {

    // 广告后等待执行的类名
    public static String pendingAdClass;
    /**
     * Set just before an interstitial request and cleared on the first dialog-close event, so a
     * later event does not run the hook again.
     */
    protected boolean awaitingAdDialog = false;

    // 广告关闭事件回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        // 当前Activity是待广告的目标Activity时，回调onAdClosed
        if (getClass().getName().equals(pendingAdClass)) {
            pendingAdClass = null;
            onAdClosed();
        }
    }

    // 广告对话框关闭事件回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {
        if (awaitingAdDialog) {
            awaitingAdDialog = false;
            onAdDialogClosed();
        }
    }

    // 广告关闭后回调，子类可重写
    protected void onAdClosed() {
    }

    // 广告对话框关闭后回调，子类可重写
    protected void onAdDialogClosed() {
    }

    // 显示插屏广告（仅广告，无登录逻辑）
    protected void showInterstitialAd() {
        // A VIP user gets the hook called directly and synchronously, without involving AdManager
        // or any event.
        if (AdConfig.isVip) {
            onAdDialogClosed();
            return;
        }
        awaitingAdDialog = true;
        AdManager adManager = AdManager.getInstance();
        adManager.setActivity(activity);
        adManager.showInterstitial();
    }

    // 显示Banner广告
    protected void showBannerAd(ViewGroup bannerContainer) {
        if (AdConfig.isVip) return;
        AdManager adManager = AdManager.getInstance();
        adManager.setActivity(this);
        adManager.loadBannerAd(bannerContainer);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
    }
}
