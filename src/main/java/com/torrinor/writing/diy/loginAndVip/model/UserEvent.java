package com.torrinor.writing.diy.loginAndVip.model;

// 登录状态或会员状态变化事件
public class UserEvent {
}
