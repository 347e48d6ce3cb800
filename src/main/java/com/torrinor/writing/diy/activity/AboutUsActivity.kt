/*
 * Shows the app name and installed version in the shared text layout; the top bar's back button
 * closes the page.
 */
package com.torrinor.writing.diy.activity

import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.torrinor.writing.diy.R
import com.torrinor.writing.diy.base.BaseActivity

// 关于我们：应用名称和版本
class AboutUsActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_text

    override fun initContent() {
        val topbar = findViewById<QMUITopBarLayout>(R.id.topbar)
        topbar.setTitle("关于我们")
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        // Read from this app's own installed package, so it matches the running build.
        val version = packageManager.getPackageInfo(packageName, 0).versionName
        findViewById<TextView>(R.id.tv_text).text = "${getString(R.string.app_name)}\n版本 $version"
    }
}
