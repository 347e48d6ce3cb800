/*
 * Base for the app's activities. Subclasses supply a layout id and fill in initContent, which runs
 * right after the layout is set. The base keeps at most one loading dialog open, shows short info
 * tips over a top bar, and removes the activity from EventBus when it is destroyed.
 */
package com.torrinor.writing.diy.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

// Activity 基类：加载布局，初始化页面，提供加载框、顶部提示和 EventBus 注册
public abstract class BaseActivity extends AppCompatActivity {
    protected BaseActivity activity;
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initContent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The layout must be set before initContent, because subclasses look up their views with
        // findViewById there.
        setContentView(getLayoutId());
        initContent();
    }

    public void showLoading(String text) {
        // Closing any earlier dialog first keeps a single loading dialog, and the field always
        // refers to the one on screen.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(text)
                .create();
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    // 在顶部栏上弹出提示，1.5 秒后消失
    public void showTopBarTip(QMUITopBarLayout topBar, String text) {
        QMUITipDialog tip = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(text)
                .create();
        tip.show();
        topBar.postDelayed(tip::dismiss, 1500);
    }

    protected void registerEventBus() {
        // The guard stops a second call from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
