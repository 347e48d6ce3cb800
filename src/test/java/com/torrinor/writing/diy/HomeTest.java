/*
 * Checks the home screen: its three tabs, the gate each action passes before its screen starts,
 * when the interstitial appears, and how the banner is removed through its dislike dialog. Each
 * test starts from the state Screens resets before it, which the interstitial count depends on.
 */
package com.torrinor.writing.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.torrinor.writing.diy.activity.MainActivity;
import com.torrinor.writing.diy.activity.PickerMediaActivity;
import com.torrinor.writing.diy.activity.WenanActivity;
import com.torrinor.writing.diy.ads.AdManager;
import com.torrinor.writing.diy.loginAndVip.ui.RegisterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class HomeTest extends Screens {

    @Test
    public void startsOnHomeWithThreeTabs() {
        MainActivity main = start();
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedIndex());
        assertNotNull(find(main.findViewById(R.id.pager), "图片转文字"));
    }

    @Test
    public void eachActionPassesTheGate() {
        MainActivity main = start();
        click(main, R.id.pic2text);
        // The 跳过 choice starts the picker at once, with no ad dialog.
        tap("跳过");
        assertEquals(PickerMediaActivity.class.getName(), next().getComponent().getClassName());

        click(main, R.id.audio2text);
        tap("观看广告");
        assertNotNull(find(dialog(), "广告"));
        tap("关闭");
        // After the ad is closed, the audio action's intent must carry type 3.
        assertEquals(3, next().getIntExtra("type", 0));

        RecyclerView grid = main.findViewById(R.id.recycler_mine);
        grid.getChildAt(5).performClick();
        tap("观看广告");
        tap("关闭");
        Intent cards = next();
        assertEquals(WenanActivity.class.getName(), cards.getComponent().getClassName());
        // The grid item's index travels to the card screen as the pos extra.
        assertEquals(5, cards.getIntExtra("pos", -1));

        // a VIP action, when the user would rather become VIP: registration first
        click(main, R.id.video2text);
        tap("开通会员");
        Intent register = next();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // getBooleanExtra defaults to false, so true here means the extra was set.
        assertEquals(true, register.getBooleanExtra("vip", false));
    }

    @Test
    public void interstitialShowsOnTheFirstAndTwelfthCall() {
        AdManager ads = AdManager.getInstance().setActivity(start());
        List<Integer> shown = new ArrayList<>();
        for (int call = 1; call <= 12; call++) {
            // A call counts as shown when the newest dialog is a different object afterwards. With
            // freshApp having reset showCount to zero, only calls 1 and 12 of twelve may open one.
            Dialog before = ShadowDialog.getLatestDialog();
            ads.showInterstitial();
            idle();
            if (ShadowDialog.getLatestDialog() != before) shown.add(call);
        }
        assertEquals(List.of(1, 12), shown);
    }

    @Test
    public void bannerGoesWhenADislikeWordIsChosen() {
        RecyclerView grid = start().findViewById(R.id.recycler_mine);
        grid.getChildAt(0).performClick();
        tap("跳过");
        WenanActivity screen = open(WenanActivity.class);
        ViewGroup banner = screen.findViewById(R.id.bannerView);
        assertNotNull(find(banner, "广告"));
        find(banner, "×").performClick();
        ListView words = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dislike_custom);
        // Chooses the third word, position 2 and id 2; the view argument can be null because only
        // position and id matter to the item listener.
        words.performItemClick(null, 2, 2);
        // A child count of 0 means the banner's views were removed, not merely hidden.
        assertEquals(0, banner.getChildCount());
    }
}
