// Stand-in for the card-swipe library: a stack of up to 3 cards whose top card is swiped off sideways.
package com.stone.card.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class CardSlidePanel extends FrameLayout {
    public interface CardSwitchListener {
        void onCardVanish(int index, int type);

        void onShow(int index);
    }

    private CardAdapter adapter;
    private CardSwitchListener listener;
    private int top, slop, minFling;
    private float downX;
    private boolean down, drag;
    private VelocityTracker vt;

    public CardSlidePanel(Context ctx) {
        this(ctx, null);
    }

    public CardSlidePanel(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        ViewConfiguration vc = ViewConfiguration.get(ctx);
        slop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity();
    }

    public void setCardSwitchListener(CardSwitchListener l) {
        listener = l;
    }

    public void setAdapter(CardAdapter ad) {
        adapter = ad;
        ad.panel = this;
        top = 0;
        show();
    }

    public CardAdapter getAdapter() {
        return adapter;
    }

    void show() {
        removeAllViews();
        down = drag = false;
        if (adapter == null) return;
        for (int i = Math.min(adapter.getCount() - top, 3) - 1; i >= 0; i--) {
            View v = LayoutInflater.from(getContext()).inflate(adapter.getLayoutId(), this, false);
            adapter.bindView(v, top + i);
            v.setScaleX(1 - i * .05f);
            v.setScaleY(1 - i * .05f);
            addView(v);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return handle(e) && drag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return handle(e);
    }

    // Returns whether this gesture belongs to the panel (started inside the top card's area).
    private boolean handle(MotionEvent e) {
        int n = getChildCount();
        View card = n == 0 ? null : getChildAt(n - 1);
        float dx = e.getX() - downX;
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            down = card != null && adapter.obtainDraggableArea(card).contains((int) e.getX(), (int) e.getY());
            drag = false;
            downX = e.getX();
            if (vt == null) vt = VelocityTracker.obtain();
            vt.clear();
        }
        if (!down || card == null) return false;
        vt.addMovement(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!drag && Math.abs(dx) > slop) {
                    drag = true;
                    ViewParent p = getParent();
                    if (p != null) p.requestDisallowInterceptTouchEvent(true);
                }
                if (drag) card.setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
                down = false;
                if (!drag) break;
                drag = false;
                vt.computeCurrentVelocity(1000);
                float vx = vt.getXVelocity();
                // When a card goes off, this stub rebuilds the stack at once with no animation,
                // while the card-swipe library animates the top card sliding off the screen.
                if (Math.abs(dx) > getWidth() / 4f || Math.abs(vx) > minFling && vx * dx > 0) {
                    int idx = top;
                    if (listener != null) listener.onCardVanish(idx, dx > 0 ? 1 : 0);
                    top = idx + 1;
                    show();
                    if (listener != null && top < adapter.getCount()) listener.onShow(top);
                } else {
                    // A short drag snaps back here at once; the library animates the card back
                    // into place.
                    card.setTranslationX(0);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                down = drag = false;
                card.setTranslationX(0);
                break;
        }
        return true;
    }
}
