/*
 * Static file helpers: random names, deletion, and sharing an image through the app's
 * FileProvider.
 */
package com.torrinor.writing.diy.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.UUID;

public class ClipboardHelper {
    // 每次调用都返回一个新的文件名
    public static String createFileName() {
        return UUID.randomUUID().toString();
    }

    public static boolean deleteFile(String path) {
        // Returns false when the file is missing or cannot be deleted.
        return new File(path).delete();
    }

    public static void shareImage(Activity activity, String path) {
        // The authority is the package name plus ".fileprovider". The path must lie inside a
        // directory that provider exposes, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
