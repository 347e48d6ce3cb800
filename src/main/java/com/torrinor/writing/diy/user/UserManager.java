/*
 * Lazily created singleton that holds the current user, loaded as JSON from the "user" preferences
 * on first use. setUser writes the user back, keeps AdConfig.isVip in step and posts a UserEvent,
 * so ads and listening screens follow login changes.
 */
package com.torrinor.writing.diy.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.torrinor.writing.diy.App;
import com.torrinor.writing.diy.ads.AdConfig;
import com.torrinor.writing.diy.loginAndVip.model.User;
import com.torrinor.writing.diy.loginAndVip.model.UserEvent;

import org.greenrobot.eventbus.EventBus;

// 保存登录用户（重启后仍在），变化时发布 UserEvent；AdConfig.isVip 跟随用户的会员状态
public class UserManager {
    private static UserManager instance;
    private final SharedPreferences prefs;
    private User user;

    private UserManager() {
        // Needs App.onCreate to have run first, so that App.getContext is set.
        prefs = App.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        // With no saved entry, Gson returns null for the null string, so the user starts logged
        // out.
        user = new Gson().fromJson(prefs.getString("user", null), User.class);
        AdConfig.isVip = isVip();
    }

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    public boolean isVip() {
        return user != null && user.isVip();
    }

    public User getUser() {
        return user;
    }

    // 登录、更新会员状态或退出（user 为 null）
    public void setUser(User user) {
        this.user = user;
        prefs.edit().putString("user", user == null ? null : new Gson().toJson(user)).apply();
        AdConfig.isVip = isVip();
        EventBus.getDefault().post(new UserEvent());
    }
}
