/*
 * Callbacks from LoginGate for the two ways to continue.
 */
package com.torrinor.writing.diy.loginAndVip.ui;

public interface LoginListener {
    // 不看广告，直接继续
    void onSkip();

    // 先看全屏广告，关闭后继续
    void onWatchAd();
}
