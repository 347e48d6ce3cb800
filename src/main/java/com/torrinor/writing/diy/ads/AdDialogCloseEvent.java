package com.torrinor.writing.diy.ads;

// 广告对话框关闭事件（广告未展示时触发）
public class AdDialogCloseEvent {
}
