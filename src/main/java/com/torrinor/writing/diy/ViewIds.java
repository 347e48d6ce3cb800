package com.torrinor.writing.diy;

// 各页面通过 ViewIds 查找的控件 id
public final class ViewIds {
    public static final int topbar = R.id.topbar;
    public static final int topBar = R.id.topBar;
    public static final int pic2text = R.id.pic2text;
    public static final int audio2text = R.id.audio2text;
    public static final int video2text = R.id.video2text;
    public static final int recycler_mine = R.id.recycler_mine;
    public static final int tv_personal = R.id.tv_personal;
    public static final int iv_vip = R.id.iv_vip;
    public static final int contentViewPager = R.id.contentViewPager;
    public static final int tabSegment = R.id.tabSegment;
    public static final int seekBarAudio = R.id.seekBarAudio;
    public static final int tvStartTime = R.id.tvStartTime;
    public static final int tvEndTime = R.id.tvEndTime;
    public static final int btnPlay = R.id.btnPlay;
    public static final int btnRecognize = R.id.btnRecognize;
    public static final int btnCopy = R.id.btnCopy;
    public static final int btnShare = R.id.btnShare;
    public static final int etScanResult = R.id.etScanResult;
    public static final int bannerContainer = R.id.bannerContainer;
}
