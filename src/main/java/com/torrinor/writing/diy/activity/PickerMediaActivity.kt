/*
 * Lists media-store files of one type (1 images, 2 videos, 3 audio), newest first, and returns the
 * tapped one as a MediaModel result. pickMedia launches it through a one-off result launcher and
 * passes the pick to its Callback as a one-item list; backing out calls nothing.
 */
package com.torrinor.writing.diy.activity

import android.content.Intent
import android.provider.MediaStore
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.torrinor.writing.diy.R
import com.torrinor.writing.diy.base.BaseActivity
import com.torrinor.writing.diy.entity.MediaModel
import com.torrinor.writing.diy.util.ImageRepository
import java.io.File

// 从媒体库选择一个文件：type 1 图片，2 视频，3 音频；选中后交回调用方
class PickerMediaActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_picker

    override fun initContent() {
        val type = intent.getIntExtra("type", 1)
        val topbar = findViewById<QMUITopBarLayout>(R.id.topbar)
        // Titles are indexed by type - 1, so type 3 picks the third, audio, title.
        topbar.setTitle(arrayOf("选择图片", "选择视频", "选择音频")[type - 1])
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        val uri = when (type) {
            2 -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            3 -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            else -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        val media = ArrayList<MediaModel>()
        // Column 0 is the path and column 1 the duration, read by position in the loop below.
        contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DURATION),
            null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")?.use {
            while (it.moveToNext()) media.add(MediaModel(it.getString(0), it.getLong(1)))
        }
        if (media.isEmpty()) {
            showTopBarTip(topbar, "没有找到可用的文件")
        }
        val list = findViewById<ListView>(R.id.lv_media)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, media.map {
            // Images show only the file name; video and audio add their length, e.g. 125000 ms
            // shows as 2:05.
            if (type == 1) File(it.path).name else File(it.path).name + "  " + ImageRepository.formatTime(it.durationV.toInt())
        })
        list.setOnItemClickListener { _, _, position, _ ->
            setResult(RESULT_OK, Intent().putExtra("media", media[position]))
            finish()
        }
    }

    fun interface Callback {
        fun onPicked(mediaList: List<MediaModel>)
    }

    companion object {
        fun pickMedia(activity: ComponentActivity, type: Int, callback: Callback) {
            var launcher: ActivityResultLauncher<Intent>? = null
            // Registered on the registry directly rather than during creation. It unregisters
            // itself on the first result, freeing the fixed "pickMedia" key for the next call.
            launcher = activity.activityResultRegistry.register("pickMedia", ActivityResultContracts.StartActivityForResult()) {
                launcher?.unregister()
                val media = it.data?.getParcelableExtra<MediaModel>("media")
                if (media != null) callback.onPicked(listOf(media))
            }
            launcher.launch(Intent(activity, PickerMediaActivity::class.java).putExtra("type", type))
        }
    }
}
