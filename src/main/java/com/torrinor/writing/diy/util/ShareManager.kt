package com.torrinor.writing.diy.util

import android.app.Activity
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File

class ShareManager {
    companion object {
        // 通过 Glide 把图片下载到本地文件，回调文件路径
        fun download(activity: Activity, url: String, callback: ShareCallback) {
            Glide.with(activity).asFile().load(url).into(object : CustomTarget<File>() {
                override fun onResourceReady(resource: File, transition: Transition<in File>?) =
                    callback.onSuccess(resource.absolutePath)

                override fun onLoadFailed(errorDrawable: Drawable?) = callback.onFailure()

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        }
    }
}
