/*
 * Shows the current user's name and membership state, with a logout button that clears the user in
 * UserManager and closes the page.
 */
package com.torrinor.writing.diy.loginAndVip.ui

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.torrinor.writing.diy.R
import com.torrinor.writing.diy.base.BaseActivity
import com.torrinor.writing.diy.user.UserManager

// 个人中心：用户名、会员状态和退出登录
class UserActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_text

    override fun initContent() {
        val topbar = findViewById<QMUITopBarLayout>(R.id.topbar)
        topbar.setTitle("个人中心")
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        val manager = UserManager.getInstance()
        // Assumes a logged-in user, since the user is dereferenced for the name.
        findViewById<TextView>(R.id.tv_text).text =
            "用户名：${manager.user.username}\n会员：${if (manager.isVip) "已开通" else "未开通"}"
        val logout = findViewById<Button>(R.id.btn_action)
        logout.text = "退出登录"
        logout.visibility = View.VISIBLE
        logout.setOnClickListener {
            // Setting null removes the saved user, resets AdConfig.isVip and posts a UserEvent so
            // listeners can refresh.
            manager.setUser(null)
            finish()
        }
    }
}
