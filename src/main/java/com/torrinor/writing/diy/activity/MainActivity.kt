/*
 * Builds the main screen: a bottom tab bar with three icon tabs bound to a pager holding the home,
 * template and mine fragments. Tabs are added in the same order as the pages in the adapter list,
 * since tab n selects page n once the two are linked.
 */
package com.torrinor.writing.diy.activity

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.torrinor.writing.diy.R
import com.torrinor.writing.diy.adapter.ViewPagerAdapter
import com.torrinor.writing.diy.base.BaseActivity
import com.torrinor.writing.diy.base.BaseFragment
import com.torrinor.writing.diy.fragment.HomeFragment
import com.torrinor.writing.diy.fragment.MineFragment
import com.torrinor.writing.diy.fragment.TemplateTabFragment

// 主页面：首页、模板、我的 三个标签页
class MainActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initContent() {
        val pager = findViewById<QMUIViewPager>(R.id.pager)
        val tabs = findViewById<QMUITabSegment>(R.id.tabs)
        val builder = tabs.tabBuilder()
        builder.setSelectedIconScale(1.0f)
        builder.setTextSize(QMUIDisplayHelper.sp2px(this, 12), QMUIDisplayHelper.sp2px(this, 12))
        builder.setColor(Color.parseColor("#4C4C4C"), Color.parseColor("#2F7CF6"))
        builder.setDynamicChangeIconColor(false)
        // Each entry is a tab title with its unselected and selected icons. The one builder is
        // reused, so every tab sets both drawables before build.
        for ((text, icons) in listOf("首页" to (R.mipmap.home_u to R.mipmap.home_s),
                "模板" to (R.mipmap.bizhi_u to R.mipmap.bizhi_s), "我的" to (R.mipmap.mine_u to R.mipmap.mine_s))) {
            builder.setNormalDrawable(ContextCompat.getDrawable(this, icons.first))
            builder.setSelectedDrawable(ContextCompat.getDrawable(this, icons.second))
            tabs.addTab(builder.setText(text).build(this))
        }
        val pages = arrayListOf<BaseFragment>(HomeFragment(), TemplateTabFragment(), MineFragment())
        pager.adapter = ViewPagerAdapter(supportFragmentManager, pages)
        // With the limit equal to the page count, the pager does not destroy and recreate page
        // views when tabs are switched.
        pager.offscreenPageLimit = pages.size
        // Swiping is off, so pages change only through the tabs.
        pager.setSwipeable(false)
        tabs.setupWithViewPager(pager, false)
    }
}
