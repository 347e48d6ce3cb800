/*
 * Builds a five-tab segment over a swipeable pager of TemplatePageFragment pages numbered 0 to 4.
 * initViews styles and adds the tabs first, then sets the pager adapter and binds the segment to
 * it. Tab order must therefore match page order.
 */
package com.torrinor.writing.diy.fragment;

import android.graphics.Color;
import android.graphics.Typeface;

import com.torrinor.writing.diy.R;
import com.torrinor.writing.diy.adapter.ViewPagerAdapter;
import com.torrinor.writing.diy.base.BaseFragment;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;

public class TemplateTabFragment extends BaseFragment {
    private QMUIViewPager contentViewPager;
    private QMUITabSegment mTabSegment;

    // the icon resources are accepted but not applied to the tab
    private QMUITab createTab(
            QMUITabBuilder builder, int selected, int unSelected, String text) {
        // A single builder carries the shared style from setupTabSegment, and only the text
        // changes before each build. Every tab therefore gets the same sizes, typefaces and
        // colors.
        builder
                .setText(text);
        return builder.build(mActivity);
    }

    private void setupViewPager() {

        ArrayList<BaseFragment> fragment=new ArrayList<>();
        fragment.add(new TemplatePageFragment(0));
        fragment.add(new TemplatePageFragment(1));
        fragment.add(new TemplatePageFragment(2));
        fragment.add(new TemplatePageFragment(3));
        fragment.add(new TemplatePageFragment(4));

        contentViewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), fragment));
        // A limit equal to the page count keeps all five pages alive once created, instead of
        // recreating them while swiping.
        contentViewPager.setOffscreenPageLimit(fragment.size());

        // Passing false keeps the tabs added in setupTabSegment rather than taking titles from the
        // adapter.
        mTabSegment.setupWithViewPager(contentViewPager, false);
    }

    private void setupTabSegment() {
        contentViewPager.setSwipeable(true);
        QMUITabBuilder builder = mTabSegment.tabBuilder();
        builder.setSelectedIconScale(1.0f);
        // The first value is the normal size and the second the selected size: 14sp and 15sp
        // converted to pixels. Typeface and color below follow the same normal-then-selected
        // order.
        builder.setTextSize(QMUIDisplayHelper.sp2px(mActivity, 14),
                QMUIDisplayHelper.sp2px(mActivity, 15));
        builder.setTypeface(Typeface.DEFAULT, Typeface.DEFAULT_BOLD);
        builder.setColor(Color.parseColor("#4C4C4C"),Color.parseColor("#181818"));
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);

        mTabSegment.addTab(createTab(builder, R.mipmap.home_u, R.mipmap.home_s, "热门下载"));
        mTabSegment.addTab(createTab(builder, R.mipmap.bizhi_u, R.mipmap.bizhi_s, "今日推荐"));
        mTabSegment.addTab(createTab(builder, R.mipmap.mine_u, R.mipmap.mine_s, "建筑"));
        mTabSegment.addTab(createTab(builder, R.mipmap.mine_u, R.mipmap.mine_s, "风景"));
        mTabSegment.addTab(createTab(builder, R.mipmap.mine_u, R.mipmap.mine_s, "美食"));
        // Refreshes after the adds so the segment shows all five tabs.
        mTabSegment.notifyDataChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bizhi;
    }

    @Override
    protected void initViews() {
        contentViewPager = requireView().findViewById(R.id.contentViewPager);
        mTabSegment = requireView().findViewById(R.id.tabSegment);
        setupTabSegment();
        setupViewPager();
    }
}
