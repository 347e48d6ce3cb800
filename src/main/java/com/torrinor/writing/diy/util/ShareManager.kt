/*
 * Loads an image URL as a bitmap through Glide, tied to the activity's lifecycle. It writes the
 * bitmap as a PNG into the activity's cache directory and reports the absolute path, or failure,
 * through ShareCallback. Glide answers asynchronously, so callers must wait for the callback
 * rather than a return value.
 */
package com.torrinor.writing.diy.util

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File

class ShareManager {
    companion object {
        // 通过 Glide 取得图片并保存为本地 PNG 文件，回调文件路径
        fun download(activity: Activity, url: String, callback: ShareCallback) {
            Glide.with(activity).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val file = File(activity.cacheDir, ClipboardHelper.createFileName() + ".png")
                    // PNG is lossless, so the quality 100 has no effect, and use() closes the
                    // stream even when compress throws.
                    file.outputStream().use { resource.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    callback.onSuccess(file.absolutePath)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) = callback.onFailure()

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        }
    }
}
