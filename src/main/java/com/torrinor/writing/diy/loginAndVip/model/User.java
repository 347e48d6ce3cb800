/*
 * Logged-in user that UserManager stores as JSON; only the vip flag can change after construction,
 * and it starts false.
 */
package com.torrinor.writing.diy.loginAndVip.model;

// 登录用户：loginType "1" 为账号密码注册
public class User {
    private final String loginType;
    private final String username;
    private final String nickName;
    /**
     * VipActivity sets this after a completed payment and saves the user again through
     * UserManager.
     */
    private boolean vip;

    public User(String loginType, String username, String nickName) {
        this.loginType = loginType;
        this.username = username;
        this.nickName = nickName;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getUsername() {
        return username;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
