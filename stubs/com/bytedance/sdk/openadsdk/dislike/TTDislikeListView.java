// Stand-in for the ad SDK.
package com.bytedance.sdk.openadsdk.dislike;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class TTDislikeListView extends ListView {
    public TTDislikeListView(Context c) { super(c); }
    public TTDislikeListView(Context c, AttributeSet a) { super(c, a); }
}
