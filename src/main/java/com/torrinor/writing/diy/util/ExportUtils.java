/*
 * Asks the media scanner to re-index one path so gallery apps see the change.
 */
package com.torrinor.writing.diy.util;

import android.app.Activity;
import android.media.MediaScannerConnection;

public class ExportUtils {
    // 通知媒体库该文件已变化
    public static void refreshMedia(Activity activity, String path) {
        MediaScannerConnection.scanFile(activity, new String[]{path}, null, null);
    }
}
