/*
 * Shows the image named by the "path" extra and, on demand, runs Tesseract text recognition on it.
 * Recognition happens on a background thread, and the text lands in an editable field that can be
 * copied or shared. An interstitial and a banner ad are requested when the page opens.
 */
package com.torrinor.writing.diy.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.googlecode.tesseract.android.TessBaseAPI
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.torrinor.writing.diy.R
import com.torrinor.writing.diy.ads.BaseAdActivity
import java.io.File

// 图片转文字：显示图片，识别其中的文字
class PictotextActivity : BaseAdActivity() {

    override fun getLayoutId(): Int = R.layout.activity_pictotext

    override fun initContent() {
        val topbar = findViewById<QMUITopBarLayout>(R.id.topbar)
        topbar.setTitle("图片转文字")
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        showInterstitialAd()
        showBannerAd(findViewById<FrameLayout>(R.id.adcontainer))
        val path = intent.getStringExtra("path")!!
        Glide.with(this).load(File(path)).into(findViewById<ImageView>(R.id.iv_picture))
        val result = findViewById<EditText>(R.id.et_scan_result)
        findViewById<ImageView>(R.id.btn_todo).setOnClickListener {
            showLoading("")
            // Recognition runs off the main thread; only the loading and result updates are posted
            // back with runOnUiThread.
            Thread {
                val api = TessBaseAPI()
                // Tesseract reads the chi_sim and eng trained data from a tessdata folder under
                // the cache directory and recognises both languages together.
                api.init(cacheDir.absolutePath, "chi_sim+eng")
                api.setImage(File(path))
                val text = api.utF8Text?.trim()
                // end() frees the native engine after each run; every tap creates a fresh one.
                api.end()
                runOnUiThread {
                    hideLoading()
                    // Null or blank results show a tip and leave the earlier text in the field.
                    if (text.isNullOrEmpty()) {
                        showTopBarTip(topbar, "图片中没有识别到文字！")
                    } else {
                        result.setText(text)
                    }
                }
            }.start()
        }
        findViewById<ImageView>(R.id.btn_copy).setOnClickListener {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the field's current contents, including any edits the user made.
            clipboard.setPrimaryClip(ClipData.newPlainText("Label", result.text))
            Toast.makeText(this, "复制成功！", Toast.LENGTH_SHORT).show()
        }
        findViewById<ImageView>(R.id.btn_share).setOnClickListener {
            val shareIntent = Intent(Intent.ACTION_SEND)
            // Shares whatever the field holds now, which may be empty.
            shareIntent.putExtra(Intent.EXTRA_TEXT, result.text.toString())
            shareIntent.type = "text/plain"
            startActivity(Intent.createChooser(shareIntent, "分享到"))
        }
    }
}
