/*
 * Registers an account through SignInService, then saves the user via UserManager, which persists
 * it and posts a UserEvent. With the "vip" extra set, as LoginGate's member action does, it opens
 * VipActivity before closing.
 */
package com.torrinor.writing.diy.loginAndVip.ui

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.torrinor.writing.diy.R
import com.torrinor.writing.diy.base.BaseActivity
import com.torrinor.writing.diy.loginAndVip.model.User
import com.torrinor.writing.diy.user.UserManager
import signin.SignInService

// 账号注册：成功后保存用户并关闭；从会员入口进入时接着打开会员页
class RegisterActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_register

    override fun initContent() {
        val topbar = findViewById<QMUITopBarLayout>(R.id.topbar)
        topbar.setTitle("注册")
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<Button>(R.id.btn_register).setOnClickListener {
            // The username is trimmed but the password is taken as typed, so spaces count in a
            // password.
            val username = findViewById<EditText>(R.id.et_username).text.toString().trim()
            val password = findViewById<EditText>(R.id.et_password).text.toString()
            when {
                username.isEmpty() -> showTopBarTip(topbar, "请输入用户名")
                password.isEmpty() -> showTopBarTip(topbar, "请输入密码")
                // Checks run in order and the first failure decides the tip; register is called
                // only when both fields are filled.
                !SignInService.register(username, password) -> showTopBarTip(topbar, "注册失败，请稍后再试")
                else -> {
                    // Login type "1" marks account registration; the username doubles as the
                    // nickname, and the new user starts without membership.
                    UserManager.getInstance().setUser(User("1", username, username))
                    if (intent.getBooleanExtra("vip", false)) {
                        startActivity(Intent(this, VipActivity::class.java))
                    }
                    finish()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context?, vip: Boolean) {
            context?.startActivity(Intent(context, RegisterActivity::class.java).putExtra("vip", vip))
        }
    }
}
