// Stand-in for the ad SDK.
package com.bytedance.sdk.openadsdk;

import android.app.*;
import android.view.*;
import android.widget.*;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener l;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) { this.l = l; }

    /**
     * Shows a text dialog, not a video, and onVideoComplete, onSkippedVideo and onAdVideoBarClick
     * are never called here.
     */
    public void showFullScreenVideoAd(Activity a) {
        Dialog d = new Dialog(a, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView t = new TextView(d.getContext());
        t.setText("广告");
        t.setTextSize(48);
        t.setGravity(Gravity.CENTER);
        d.setContentView(t);
        Button b = new Button(d.getContext());
        b.setText("关闭");
        b.setOnClickListener(v -> d.dismiss());
        d.addContentView(b, new ViewGroup.LayoutParams(-2, -2));
        // Back key closes the ad too.
        d.setOnDismissListener(x -> { if (l != null) l.onAdClose(); });
        d.show();
        if (l != null) l.onAdShow();
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onSkippedVideo();
    }
}
