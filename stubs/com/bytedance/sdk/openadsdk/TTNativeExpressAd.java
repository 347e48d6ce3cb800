// Stand-in for the ad SDK.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.*;
import android.widget.*;

public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener l;
    private TTDislikeDialogAbstract dislike;

    TTNativeExpressAd(Context c, AdSlot s) { context = c; slot = s; }

    /**
     * Does nothing here, while the SDK rotates carousel banners at this interval.
     */
    public void setSlideIntervalTime(int ms) {}
    public void setExpressInteractionListener(ExpressAdInteractionListener l) { this.l = l; }
    public DislikeInfo getDislikeInfo() { return new DislikeInfo(); }
    public void setDislikeDialog(TTDislikeDialogAbstract d) { dislike = d; }

    /**
     * Draws a fixed grey bar instead of the ad's creative, and onRenderFail is never called.
     */
    public void render() {
        LinearLayout v = new LinearLayout(dislike != null ? dislike.getContext() : context);
        int p = (int) (16 * v.getResources().getDisplayMetrics().density);
        v.setLayoutParams(new LinearLayout.LayoutParams(-1, 3 * p));
        v.setBackgroundColor(0xFFE0E0E0);
        text(v, "广告", p, 1).setOnClickListener(x -> { if (l != null) l.onAdClicked(v, 0); });
        text(v, "×", p, 0).setOnClickListener(x -> { if (dislike != null) dislike.show(); });
        if (l == null) return;
        l.onRenderSuccess(v, slot.width, slot.height);
        l.onAdShow(v, 0);
    }

    private static TextView text(LinearLayout v, String s, int p, int weight) {
        TextView t = new TextView(v.getContext());
        t.setText(s);
        t.setTextColor(0xFF333333);
        t.setGravity(Gravity.CENTER_VERTICAL);
        t.setPadding(p, 0, p, 0);
        v.addView(t, new LinearLayout.LayoutParams(weight > 0 ? 0 : -2, -1, weight));
        return t;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View v, int t);
        void onAdShow(View v, int t);
        void onRenderFail(View v, String m, int c);
        void onRenderSuccess(View v, float w, float h);
    }
}
