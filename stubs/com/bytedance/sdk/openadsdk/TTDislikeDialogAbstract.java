// Stand-in for the ad SDK.
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

public abstract class TTDislikeDialogAbstract extends Dialog {
    public TTDislikeDialogAbstract(Context c) { super(c); }

    public abstract int[] getTTDislikeListViewIds();
    public abstract int getLayoutId();
    public abstract ViewGroup.LayoutParams getLayoutParams();

    @Override
    protected void onCreate(Bundle b) {
        // The list view ids go unused here, while the SDK fills those lists itself.
        super.onCreate(b);
        ViewGroup.LayoutParams p = getLayoutParams();
        if (p == null) setContentView(getLayoutId());
        else setContentView(getLayoutInflater().inflate(getLayoutId(), null), p);
    }
}
