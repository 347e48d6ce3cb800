/*
 * Shows a message dialog before a feature runs. Free features offer skip or watch an ad. Member
 * features offer cancel, watch an ad or become a member; the last opens VipActivity when logged
 * in, or otherwise the register page flagged to continue to VipActivity.
 */
package com.torrinor.writing.diy.loginAndVip.ui;

import android.app.Activity;
import android.content.Intent;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.torrinor.writing.diy.user.UserManager;

// 功能入口的门控对话框：普通功能可跳过广告；会员功能需看广告或开通会员
public class LoginGate {

    public static void show(Activity activity, LoginListener listener, boolean needVip) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
        if (needVip) {
            builder.setMessage("该功能为会员功能，观看一段广告即可免费使用一次")
                    .addAction("取消", (dialog, index) -> dialog.dismiss())
                    .addAction("开通会员", (dialog, index) -> {
                        dialog.dismiss();
                        if (UserManager.getInstance().isLoggedIn()) {
                            activity.startActivity(new Intent(activity, VipActivity.class));
                        } else {
                            RegisterActivity.start(activity, true);
                        }
                    });
        } else {
            builder.setMessage("观看一段广告支持我们，也可以直接跳过")
                    .addAction("跳过", (dialog, index) -> {
                        dialog.dismiss();
                        listener.onSkip();
                    });
        }
        // Added in both modes, so watching an ad is always offered. Cancel and become-member never
        // call the listener.
        builder.addAction("观看广告", (dialog, index) -> {
            dialog.dismiss();
            listener.onWatchAd();
        });
        builder.show();
    }
}
