/*
 * Drives the card screen end to end. Each pass opens a category from the home grid through its
 * gate, checks the first card, swipes through to the next category, then copies and shares the top
 * card. Screens supplies the taps, polling and started screens, while topCard and swipe work on
 * the slide panel's children. The last pass is followed by more swipes to check that the category
 * list wraps around.
 */
package com.torrinor.writing.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.torrinor.writing.diy.activity.MainActivity;
import com.torrinor.writing.diy.activity.WenanActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

public class CardsTest extends Screens {

    /**
     * The last child is drawn last, so it is the card in front; on an empty panel getChildAt(-1)
     * returns null.
     */
    static View topCard(ViewGroup panel) {
        return panel.getChildAt(panel.getChildCount() - 1);
    }

    static void swipe(View panel, View card) {
        float x = card.getLeft() + card.getWidth() / 2f, y = card.getTop() + card.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Step k fires at t + 200k ms and x + 150k px: DOWN at the card's centre, MOVE 150 px
        // right at 200 ms, UP 300 px right at 400 ms; idle() then lets the panel finish.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 2}}) {
            panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 200L * step[1], step[0], x + 150 * step[1], y, 0));
        }
        idle();
    }

    @Test
    public void gridItemOpensItsCardsAndTheNextCategoryFollows() throws Exception {
        MainActivity main = start();
        WenanActivity screen = null;
        ViewGroup panel = null;
        // Position 1 passes the gate with the 跳过 choice; position 6 takes the ad route, whose
        // dialog must then be closed before the screen starts.
        for (int position : new int[]{1, 6}) {
            RecyclerView grid = main.findViewById(R.id.recycler_mine);
            grid.getChildAt(position).performClick();
            tap(position == 1 ? "跳过" : "观看广告");
            if (position == 6) tap("关闭");
            screen = open(WenanActivity.class);
            // Advances the clock 600 ms and runs what falls due, which plain idle() would leave
            // queued, before the cards are read.
            ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
            panel = screen.findViewById(R.id.image_slide_panel);
            assertEquals(position == 1 ? "爱情" : "晚安", title(screen, R.id.topBar));
            assertEquals(position == 1 ? "遇见你之后，平凡的日子也有了光。" : "晚安，把烦恼留给夜色。",
                    ((TextView) topCard(panel).findViewById(R.id.tv_content)).getText().toString());
            // Three swipes leave this category: the title and the top card must then belong to the
            // next one.
            for (int card = 0; card < 3; card++) swipe(panel, topCard(panel));
            assertEquals(position == 1 ? "友情" : "节日", title(screen, R.id.topBar));
            String text = ((TextView) topCard(panel).findViewById(R.id.tv_content)).getText().toString();
            assertEquals(position == 1 ? "真正的朋友，是多年不见也不会生疏。" : "节日快乐，愿平安喜乐常伴左右。", text);

            topCard(panel).findViewById(R.id.qib_copy).performClick();
            assertEquals(text, clipboard());
            topCard(panel).findViewById(R.id.qib_share).performClick();
            // The one-element array lets the lambda keep the intent it polls for, so a chooser
            // started after later looper turns is still caught.
            Intent[] chooser = new Intent[1];
            waitFor(() -> (chooser[0] = next()) != null);
            // The chooser wraps the share intent under EXTRA_INTENT, and that intent must carry an
            // EXTRA_STREAM.
            assertNotNull(chooser[0].<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM));
            assertEquals(text, clipboard());
        }
        // 节日 is the last category: its last card brings back the first
        for (int card = 0; card < 3; card++) swipe(panel, topCard(panel));
        assertEquals("励志", title(screen, R.id.topBar));
    }

    @Test
    public void templateTabShowsFivePagesOfImages() throws Exception {
        // Selecting home tab 1 shows a second tab segment and pager; idle() lets that page attach
        // before they are looked up.
        MainActivity main = start();
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(1);
        idle();
        QMUITabSegment tabs = main.findViewById(R.id.tabSegment);
        QMUIViewPager pages = main.findViewById(R.id.contentViewPager);
        assertEquals(5, tabs.getTabCount());
        int[] sizes = {6, 3, 4, 3, 5};
        for (int page = 0; page < 5; page++) {
            // Even pages are chosen through the tabs and odd ones through the pager, so the two
            // asserts below check both directions of their link.
            if (page % 2 == 0) tabs.selectTab(page);
            else pages.setCurrentItem(page, false);
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals(page, pages.getCurrentItem());
            assertEquals(page, tabs.getSelectedIndex());
            // Reading the grid as the pager's child at index page relies on the pager keeping its
            // page views in page order.
            RecyclerView grid = (RecyclerView) pages.getChildAt(page);
            assertEquals(sizes[page], grid.getAdapter().getItemCount());
            ImageView image = grid.getChildAt(0).findViewById(R.id.iv_image);
            // Images arrive asynchronously, so the test polls until the first cell's ImageView has
            // a drawable.
            waitFor(() -> image.getDrawable() != null);
        }
    }
}
