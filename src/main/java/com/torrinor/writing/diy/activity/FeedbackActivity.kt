/*
 * Collects feedback text and passes it to whichever app the user picks from the system share
 * chooser. The top bar's back button closes the page.
 */
package com.torrinor.writing.diy.activity

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.torrinor.writing.diy.R
import com.torrinor.writing.diy.base.BaseActivity

// 意见反馈：把填写的内容通过分享发送出去
class FeedbackActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_feedback

    override fun initContent() {
        val topbar = findViewById<QMUITopBarLayout>(R.id.topbar)
        topbar.setTitle("意见反馈")
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<Button>(R.id.btn_send).setOnClickListener {
            // Trimmed first, so input of only spaces counts as empty and shows a tip instead of
            // opening the chooser.
            val text = findViewById<EditText>(R.id.et_feedback).text.toString().trim()
            if (text.isEmpty()) {
                showTopBarTip(topbar, "请输入反馈内容")
            } else {
                val sendIntent = Intent(Intent.ACTION_SEND)
                sendIntent.putExtra(Intent.EXTRA_TEXT, text)
                sendIntent.type = "text/plain"
                // Wrapping the intent in a chooser shows the app picker every time, even if the
                // user has a default app for sharing plain text.
                startActivity(Intent.createChooser(sendIntent, "发送反馈"))
            }
        }
    }
}
