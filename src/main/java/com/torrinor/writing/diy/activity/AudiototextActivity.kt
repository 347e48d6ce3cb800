/*
 * Plays an audio file passed in the intent, lets the user seek through it, sends the file's bytes
 * to a file recognizer, and shows the returned text for copying or sharing. initContent reads the
 * MediaModel and rejects clips over 180000 ms; only after that check does it call setupPlayer and
 * wire the recognize and share buttons. A main-looper handler polls the player every 50 ms while
 * it is playing and moves the seek bar. playPosition is shared by that handler, the player
 * listeners and the lifecycle callbacks. onDestroy drops pending ticks before it releases the
 * player.
 */
package com.torrinor.writing.diy.activity

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import com.torrinor.writing.diy.R
import com.torrinor.writing.diy.ads.BaseAdActivity
import com.torrinor.writing.diy.entity.MediaModel
import com.torrinor.writing.diy.util.ImageRepository
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.tencent.cloud.qcloudasrsdk.models.QCloudFileRecognitionParams
import com.tencent.cloud.qcloudasrsdk.models.QCloudSourceType
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudFileRecognizer
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudFileRecognizerListener
import java.io.FileInputStream

/**
 * Screen that plays a chosen audio file and hands its whole content to the recognizer.
 * Results come back through recognizeResult.
 */
class AudiototextActivity : BaseAdActivity(), QCloudFileRecognizerListener {

    private lateinit var mediaModel: MediaModel
    private val mediaPlayer: MediaPlayer = MediaPlayer()
    /**
     * Last known playback position in milliseconds. It is reset to 0 on completion and replayed by
     * seekTo on play and on resume.
     */
    private var playPosition = 0

    /**
     * Runs on the main looper, so seek bar updates happen on the UI thread. The loop ends by
     * itself: once the player stops, handleMessage returns without posting again.
     */
    private inner class PlaybackHandler : Handler(Looper.getMainLooper()) {

        /**
         * Reposting goes through scheduleTick, which sends message 0 again and so re-enters
         * handleMessage.
         */
        private val tickRunnable = Runnable { this.scheduleTick() }

        fun scheduleTick() {
            sendEmptyMessage(0)
        }

        override fun handleMessage(msg: Message) {
            if (!mediaPlayer.isPlaying) {
                return
            }
            playPosition = mediaPlayer.currentPosition
            // Skipped while the user drags the thumb, so polling does not fight the finger.
            // onStopTrackingTouch then takes the dragged value.
            if (!seeking) {
                findViewById<SeekBar>(R.id.seekBarAudio).progress = playPosition
            }
            // About 20 updates per second. Each tick schedules only the next one.
            postDelayed(tickRunnable, 50)
        }
    }

    private val playbackHandler = PlaybackHandler()

    /**
     * True between onStartTrackingTouch and onStopTrackingTouch, and read by the tick handler.
     */
    private var seeking = false

    @SuppressLint("SetTextI18n")
    private fun setupPlayer() {
        mediaPlayer.setDataSource(mediaModel.path)
        mediaPlayer.isLooping = false
        mediaPlayer.setOnPreparedListener {
            findViewById<TextView>(R.id.tvEndTime).text = ImageRepository.formatTime(mediaPlayer.duration)
            // The seek bar range equals the duration in milliseconds, so progress and playPosition
            // share one unit.
            findViewById<SeekBar>(R.id.seekBarAudio).max = mediaPlayer.duration
        }
        mediaPlayer.prepare()
        // Completion rewinds everything to 0 and restores the play icon, so the next tap starts
        // from the beginning.
        mediaPlayer.setOnCompletionListener {
            findViewById<QMUIAlphaImageButton>(R.id.btnPlay).setImageResource(R.mipmap.ic_play)
            playPosition = 0
            findViewById<SeekBar>(R.id.seekBarAudio).progress = playPosition
            mediaPlayer.seekTo(playPosition)
        }

        findViewById<QMUIAlphaImageButton>(R.id.btnPlay).setOnClickListener {
            if (mediaPlayer.isPlaying) {
                playPosition = mediaPlayer.currentPosition
                findViewById<QMUIAlphaImageButton>(R.id.btnPlay).setImageResource(R.mipmap.ic_play)
                mediaPlayer.pause()
            } else {
                // Resumes from playPosition, which a seek-bar drag may have changed while playback
                // was paused.
                mediaPlayer.seekTo(playPosition)
                findViewById<QMUIAlphaImageButton>(R.id.btnPlay).setImageResource(R.mipmap.ic_pause)
                mediaPlayer.start()
                playbackHandler.scheduleTick()
            }
        }

        findViewById<SeekBar>(R.id.seekBarAudio).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Fires for user drags and for the tick handler's updates alike, so the start-time
            // label follows either one.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.tvStartTime).text = ImageRepository.formatTime(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seeking = false
                // Seeks only on release, not on every progress change, so a drag does not issue a
                // stream of seeks.
                playPosition = findViewById<SeekBar>(R.id.seekBarAudio).progress
                mediaPlayer.seekTo(playPosition)
            }
        })
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_audiototext
    }

    override fun initContent() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("音频转文字")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<QMUIAlphaImageButton>(R.id.btnCopy).setOnClickListener {
            val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val mClipData = ClipData.newPlainText("Label", findViewById<EditText>(R.id.etScanResult).text)
            cmb.setPrimaryClip(mClipData)
            Toast.makeText(this, "复制成功！", Toast.LENGTH_SHORT).show()
        }
        showInterstitialAd()
        showBannerAd(findViewById<FrameLayout>(R.id.bannerContainer))
        // The MediaModel must be present under the key "path", or the non-null assertion throws.
        mediaModel = intent.getParcelableExtra("path")!!
        // Only audio of up to three minutes is accepted
        if (mediaModel.durationV > 180 * 1000) {
            // durationV is compared in milliseconds: 180001 shows this dialog, while 180000
            // passes.
            val builder = QMUIDialog.MessageDialogBuilder(this)
            builder.setMessage("非常抱歉，暂时只支持3分钟以内的音频转文字！")
            builder.addAction("确定") { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            builder.show()
            // Returning here leaves the player unconfigured and the recognize and share buttons
            // without listeners. The dialog's action closes the screen.
            return
        }
        setupPlayer()
        findViewById<QMUIAlphaImageButton>(R.id.btnRecognize).setOnClickListener {
            recognizeAudio()
        }
        findViewById<QMUIAlphaImageButton>(R.id.btnShare).setOnClickListener {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT, findViewById<EditText>(R.id.etScanResult).text.toString())
            sendIntent.type = "text/plain"
            startActivity(Intent.createChooser(sendIntent, "分享到"))
        }
    }

    override fun onResume() {
        super.onResume()
        // Replays the position saved in onPause.
        mediaPlayer.seekTo(playPosition)
    }

    override fun onPause() {
        // Saved before pausing, so onResume and the next play resume at the same point.
        playPosition = mediaPlayer.currentPosition
        findViewById<QMUIAlphaImageButton>(R.id.btnPlay).setImageResource(R.mipmap.ic_play)
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
        }
        super.onPause()
    }

    override fun onDestroy() {
        // Pending ticks are removed before release, so no handleMessage runs against a released
        // player.
        playbackHandler.removeCallbacksAndMessages(null)
        mediaPlayer.release()
        super.onDestroy()
    }

    private fun recognizeAudio() {
        // The loading indicator stays until recognizeResult hides it for status 2, -1 or 3. Any
        // other status leaves it showing.
        showLoading("")
        val recognizer = QCloudFileRecognizer(
            "YOUR_APP_ID",
            "YOUR_SECRET_ID",
            "YOUR_SECRET_KEY"
        )
        recognizer.setCallback(this)
        // The whole file is sent inline as bytes, and the source type below is set to data to
        // match.
        val fis = FileInputStream(mediaModel.path)
        // The buffer is sized from available() and filled by a single read().
        val audioDatas = ByteArray(fis.available())
        fis.read(audioDatas)
        fis.close()
        val params = QCloudFileRecognitionParams.defaultRequestParams()
        params.setData(audioDatas)
        params.setSourceType(QCloudSourceType.QCloudSourceTypeData)
        params.Q(2)
        params.R(0)
        params.N(1)
        params.S("")
        // The outcome comes back through recognizeResult, because this activity was registered
        // with setCallback.
        recognizer.recognize(params)
    }

    override fun recognizeResult(
        recognizer: QCloudFileRecognizer?,
        requestId: Long,
        result: String?,
        status: Int,
        exception: Exception?
    ) {
        println("recognizer=$recognizer")
        println("requestId=$requestId")
        println("result=$result")
        println("status=$status")
        println("exception=$exception")
        // Statuses 2, -1 and 3 each hide the loading indicator and update the screen. Any other
        // status does nothing.
        when (status) {
            2 -> {
                hideLoading()
                // The recognized text follows the first ']'
                val content = result!!.substring(result.indexOf("]") + 1)
                // Example: a result of "[x]hello" gives "hello". If there is no ']', indexOf
                // returns -1, the substring starts at 0, and the whole string is kept. An empty
                // remainder shows a tip instead of clearing the text.
                if (!TextUtils.isEmpty(content)) {
                    findViewById<EditText>(R.id.etScanResult).setText(result.substring(result.indexOf("]") + 1))
                } else {
                    showTopBarTip(findViewById(R.id.topBar), "该视频没有语音信息！")
                }
            }
            -1 -> {
                hideLoading()
                showTopBarTip(findViewById(R.id.topBar), "文件内容无语音！")
            }
            3 -> {
                hideLoading()
                showTopBarTip(findViewById(R.id.topBar), "转文字失败了！")
            }
            else -> {
            }
        }
    }

}
