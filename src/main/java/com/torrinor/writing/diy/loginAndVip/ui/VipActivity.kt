/*
 * Shows membership benefits and a buy button. A completed BillingService payment for a logged-in
 * user marks them as VIP and saves it through UserManager.
 */
package com.torrinor.writing.diy.loginAndVip.ui

import android.view.View
import android.widget.Button
import android.widget.TextView
import billing.BillingService
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.torrinor.writing.diy.R
import com.torrinor.writing.diy.base.BaseActivity
import com.torrinor.writing.diy.user.UserManager

// 会员页：会员权益和购买
class VipActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_text

    override fun initContent() {
        val topbar = findViewById<QMUITopBarLayout>(R.id.topbar)
        topbar.setTitle("开通会员")
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_text).text = "会员权益：免除全部广告，音频、视频转文字不限次数\n¥18/月"
        val buy = findViewById<Button>(R.id.btn_action)
        buy.text = "立即开通"
        buy.visibility = View.VISIBLE
        buy.setOnClickListener {
            val user = UserManager.getInstance().user
            // pay is never called without a logged-in user, and any false result shows the
            // payment-not-completed tip.
            if (user != null && BillingService.pay(this, "vip_month")) {
                user.isVip = true
                // Saving again persists the flag, updates AdConfig.isVip and posts a UserEvent.
                UserManager.getInstance().setUser(user)
                showTopBarTip(topbar, "开通成功！")
            } else {
                showTopBarTip(topbar, "支付未完成，您还不是会员")
            }
        }
    }
}
