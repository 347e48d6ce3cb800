// Stand-in for the card-swipe library: adapter that supplies and binds the cards of a CardSlidePanel.
package com.stone.card.library;

import android.graphics.Rect;
import android.view.View;

public abstract class a {
    CardSlidePanel panel;

    public abstract void a(View view, int index);

    public abstract int b();

    public abstract Object c(int index);

    public abstract int d();

    public abstract Rect f(View view);

    public void e() {
        if (panel != null) panel.show();
    }
}
