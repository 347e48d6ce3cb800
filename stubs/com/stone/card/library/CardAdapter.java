// Stand-in for the card-swipe library: adapter that supplies and binds the cards of a CardSlidePanel.
package com.stone.card.library;

import android.graphics.Rect;
import android.view.View;

public abstract class CardAdapter {
    CardSlidePanel panel;

    public abstract void bindView(View view, int index);

    public abstract int getCount();

    public abstract Object getItem(int index);

    public abstract int getLayoutId();

    public abstract Rect obtainDraggableArea(View view);

    public void notifyDataSetChanged() {
        if (panel != null) panel.show();
    }
}
