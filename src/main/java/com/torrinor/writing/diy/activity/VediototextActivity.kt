/*
 * Plays a video received through the intent, extracts its audio track to an mp3 file in the cache
 * with FFmpeg, sends that file's bytes to Tencent Cloud's file speech recognizer, and shows the
 * returned text for copying or sharing. initContent checks the MediaModel and its duration, then
 * starts the ads and the player, and wires the buttons. Tapping btn_todo calls extractAudio. Its
 * success callback calls recognizeAudio, which reads the file named in audioPath, so extractAudio
 * must store that path first. recognizeResult receives the recognizer callback and branches on
 * status, while onPause and onResume save and restore playPosition.
 */
package com.torrinor.writing.diy.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.torrinor.writing.diy.App
import com.torrinor.writing.diy.R
import com.torrinor.writing.diy.ads.BaseAdActivity
import com.torrinor.writing.diy.entity.MediaModel
import com.torrinor.writing.diy.util.ClipboardHelper
import com.torrinor.writing.diy.util.ExportUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.tencent.cloud.qcloudasrsdk.models.QCloudFileRecognitionParams
import com.tencent.cloud.qcloudasrsdk.models.QCloudSourceType
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudFileRecognizer
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudFileRecognizerListener
import ffmpeg.FFmpegCommand
import ffmpeg.FFmpegListener
import kotlinx.android.synthetic.main.activity_vediototext.*
import java.io.FileInputStream

/**
 * Implementing QCloudFileRecognizerListener lets the activity pass itself to setCallback and
 * receive results in recognizeResult.
 */
class VediototextActivity : BaseAdActivity(), QCloudFileRecognizerListener {
    /**
     * Empty until extractAudio sets it to the mp3 path that recognizeAudio later reads.
     */
    private var audioPath = ""

    /**
     * Playback position in milliseconds; 100 rather than 0 is used as the restart point by the
     * completion listener and onPause.
     */
    private var playPosition: Int = 100
    override fun getLayoutId(): Int {
        return R.layout.activity_vediototext
    }


    override fun initContent() {
        topbar.setTitle("视频提取文字");
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftBackImageButton().setOnClickListener { finish() }
        val videoPath = intent.getParcelableExtra<MediaModel>("videoPath")
        // A null model and a null or empty path both end here, because the safe call yields null
        // and isNullOrEmpty accepts it.
        if (videoPath?.path.isNullOrEmpty()) {
            Toast.makeText(this, "视频地址有误！", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // 180000 ms is 3 minutes: a 200000 ms video shows the dialog and the activity closes when
        // it is confirmed, without loading ads or the player.
        if (videoPath?.getDurationV()!! > 180000) {
            val builder: QMUIDialog.MessageDialogBuilder =
                QMUIDialog.MessageDialogBuilder(this)
            builder.setMessage("非常抱歉，暂时只支持3分钟以内的视频转文字！")
            builder.addAction("确定", object : QMUIDialogAction.ActionListener {
                override fun onClick(
                    dialog: QMUIDialog,
                    index: Int
                ) {
                    dialog.dismiss()
                    finish()
                }
            })
            builder.show()
            return
        }

        showInterstitialAd()
        showBannerAd(findViewById(R.id.adcontainer))

        setupVideo(videoPath!!.path)

        btn_copy.setOnClickListener {
            val clipboard =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the field's current text, so any edits the user made to the result are
            // included.
            val clip = ClipData.newPlainText("Label", et_scan_result.text)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(this, "复制成功！", Toast.LENGTH_SHORT).show()
        }
        btn_share.setOnClickListener {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_TEXT, et_scan_result.text.toString())
            shareIntent.type = "text/plain"
            startActivity(Intent.createChooser(shareIntent, "分享到"))
        }

    }

    private fun setupVideo(videoPath: String) {
        findViewById<QMUIAlphaImageButton>(R.id.btn_todo).setOnClickListener {
            extractAudio(videoPath)
        }
        video_view.setVideoPath(videoPath)
        // When playback ends, the play button reappears and the view seeks back to 100 ms.
        video_view.setOnCompletionListener {
            ib_play.visibility = View.VISIBLE
            playPosition = 100
            video_view.seekTo(playPosition)
        }
        video_view.setOnClickListener {
            if (video_view.isPlaying) {
                video_view.pause()
                ib_play.visibility = View.VISIBLE
            } else {
                video_view.start()
                ib_play.visibility = View.GONE
            }
        }
        ib_play.setOnClickListener {
            video_view.start()
            ib_play.visibility = View.GONE
        }

    }

    private fun extractAudio(videoPath: String) {
        showLoading("")
        // The output goes to the app cache as audio_ plus a name from
        // ClipboardHelper.createFileName plus .mp3.
        val path = App.getContext().getCachePath()+"/audio_"+ClipboardHelper.createFileName()+".mp3"
        audioPath = path
        // Extract the audio track of the video as mp3
        FFmpegCommand.execute(String.format("-i %s -vn -acodec mp3 %s",videoPath, path),0,object : FFmpegListener{
            override fun onProgress(progress: Float) {

            }

            override fun onSuccess() {
                runOnUiThread{
                    recognizeAudio()
                }
            }

            // On failure the partial output file is refreshed in the media index and deleted, and
            // the loading indicator is hidden.
            override fun onFailure() {
                runOnUiThread{
                    hideLoading()
                    ExportUtils.refreshMedia(activity,path)
                    ClipboardHelper.deleteFile(path)
                    Toast.makeText(activity,"转换失败！",Toast.LENGTH_SHORT).show()
                }
            }

        })


    }
    private fun recognizeAudio() {
        val recognizer = QCloudFileRecognizer(
            "YOUR_APP_ID",
            "YOUR_SECRET_ID",
            "YOUR_SECRET_KEY"
        )
        // This activity receives the recognizer results through recognizeResult().
        recognizer.setCallback(this)
        // The whole mp3 is read into one in-memory buffer sized by available(), then sent as raw
        // data.
        val audioFile = FileInputStream(audioPath)
        val audioBuffer = ByteArray(audioFile.available())
        audioFile.read(audioBuffer)
        audioFile.close()
        val request = QCloudFileRecognitionParams.defaultRequestParams()
        request.setData(audioBuffer)
        // This source type makes the recognizer take the bytes given to setData.
        request.setSourceType(QCloudSourceType.QCloudSourceTypeData)
        request.Q(2)
        request.R(0)
        request.N(1)
        request.S("")
        recognizer.recognize(request)
    }

    override fun recognizeResult(recognizer: QCloudFileRecognizer, clientRequestId: Long, result: String?, status: Int, exception: Exception?) {
        println("recognizer=$recognizer")
        println("requestId=$clientRequestId")
        println("result=$result")
        println("status=$status")
        println("exception=$exception")

        // Only statuses 2, 3 and -1 hide the loading indicator; any other status leaves it
        // showing.
        when (status) {
            2 -> {
                hideLoading()
                // The recognized text follows the first ']'
                if (!TextUtils.isEmpty(result!!.substring(result.indexOf("]") + 1))) {
                    et_scan_result.setText(result.substring(result.indexOf("]") + 1))
                } else {
                    showTopBarTip(topbar,"该音频没有语音信息！")
                }
            }
            3 -> {
                hideLoading()
                showTopBarTip(topbar,"转文字失败了！")
            }
            -1 -> {
                hideLoading()
                showTopBarTip(topbar,"文件内容无语音！")
            }
            else -> {
            }
        }
    }

    override fun onPause() {
        // A position of 0 is replaced by 100 so that onResume seeks to the same restart point the
        // completion listener uses.
        playPosition = video_view.currentPosition
        if (playPosition == 0){
            playPosition = 100
        }
        println("msec=$playPosition")
        if(video_view.isPlaying){
            video_view.pause()
            ib_play.visibility = View.VISIBLE
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Returns the player to the position saved in onPause, or to 100 ms on first start.
        video_view.seekTo(playPosition)
    }
}
