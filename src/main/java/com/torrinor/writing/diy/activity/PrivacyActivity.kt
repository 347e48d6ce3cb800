/*
 * Shows either the privacy policy or the user agreement in the shared text layout, chosen by the
 * "mode" extra that start passes.
 */
package com.torrinor.writing.diy.activity

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.torrinor.writing.diy.R
import com.torrinor.writing.diy.base.BaseActivity

// mode 0：隐私政策；1：用户协议
class PrivacyActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_text

    override fun initContent() {
        // Any mode other than 0, not only 1, shows the user agreement.
        val policy = intent.getIntExtra("mode", 0) == 0
        val topbar = findViewById<QMUITopBarLayout>(R.id.topbar)
        topbar.setTitle(if (policy) "隐私政策" else "用户协议")
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_text).text = if (policy) {
            "我们只在您选择图片、音频或视频时读取该文件，用于转成文字；账号信息仅保存在本机。"
        } else {
            "使用本应用即表示您同意：不上传违法内容，转写结果仅供参考，会员权益以会员页说明为准。"
        }
    }

    companion object {
        /**
         * A null context is ignored and nothing is started.
         */
        fun start(context: Context?, mode: Int) {
            context?.startActivity(Intent(context, PrivacyActivity::class.java).putExtra("mode", mode))
        }
    }
}
