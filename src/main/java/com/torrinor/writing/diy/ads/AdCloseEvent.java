package com.torrinor.writing.diy.ads;

// 广告关闭事件
public class AdCloseEvent {
}
