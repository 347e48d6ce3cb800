// Stand-in for what the Kotlin Android Extensions plugin (Gradle-only) generates for activity_vediototext:
// its views as properties of an Activity.
package kotlinx.android.synthetic.main.activity_vediototext

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.VideoView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.torrinor.writing.diy.R

val Activity.topbar: QMUITopBarLayout get() = findViewById(R.id.topbar)
val Activity.btn_copy: ImageView get() = findViewById(R.id.btn_copy)
val Activity.btn_share: ImageView get() = findViewById(R.id.btn_share)
val Activity.et_scan_result: EditText get() = findViewById(R.id.et_scan_result)
val Activity.video_view: VideoView get() = findViewById(R.id.video_view)
val Activity.ib_play: ImageView get() = findViewById(R.id.ib_play)
