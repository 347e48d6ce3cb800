/*
 * Fragment counterpart of BaseAdActivity; it registers with EventBus in onCreate. showAdOrVip
 * stores the fragment's class name in the static BaseAdActivity.pendingAdClass before handing off
 * to AdManager.showAdOrVip, so the AdCloseEvent that ends the ad flow runs onAdClosed here and
 * clears the name. Because that name is shared, starting a second gated action before the first
 * ends replaces the target.
 */
package com.torrinor.writing.diy.ads;

import android.content.Intent;

import com.torrinor.writing.diy.base.BaseFragment;
import com.torrinor.writing.diy.loginAndVip.ui.RegisterActivity;
import com.torrinor.writing.diy.loginAndVip.ui.VipActivity;
import com.torrinor.writing.diy.user.UserManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// Fragment广告基类，提供广告展示回调，登录门控和后续操作
public abstract class BaseAdFragment extends BaseFragment {

    private boolean awaitingAdDialog = false;

    // 广告关闭事件回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        // 当前Fragment是待广告的目标时，回调onAdClosed
        if (getClass().getName().equals(BaseAdActivity.pendingAdClass)) {
            BaseAdActivity.pendingAdClass = null;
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

    // 显示广告；无广告模式下，needVip 时先检查登录和会员状态
    protected void showAdOrVip(boolean needLogin, boolean needVip) {
        // For a VIP user no ad is shown. With needVip, a logged-out user goes to RegisterActivity,
        // a user UserManager does not report as VIP goes to VipActivity, and otherwise onAdClosed
        // runs at once. Without needVip, onAdClosed runs at once.
        if (AdConfig.isVip) {
            if (needVip) {
                if (!UserManager.getInstance().isLoggedIn()) {
                    RegisterActivity.start(getActivity(), true);
                } else if (!UserManager.getInstance().isVip()) {
                    getActivity().startActivity(new Intent(getActivity(), VipActivity.class));
                } else {
                    onAdClosed();
                }
            } else {
                onAdClosed();
            }
            return;
        }
        // Must be set before the hand-off, because AdManager can post AdCloseEvent synchronously,
        // and adClose compares against this name.
        BaseAdActivity.pendingAdClass = getClass().getName();
        AdManager adManager = AdManager.getInstance();
        adManager.setActivity(getActivity());
        adManager.showAdOrVip(needLogin, needVip);
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
    }
}
