/*
 * Covers the profile tab: registering, showing and logging out a user, the membership route
 * through registration to a refused payment, and the five menu entries. personal switches to the
 * tab and returns the label that reflects login state. register fills the registration form in two
 * presses, the first without a password.
 */
package com.torrinor.writing.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.torrinor.writing.diy.activity.AboutUsActivity;
import com.torrinor.writing.diy.activity.FeedbackActivity;
import com.torrinor.writing.diy.activity.MainActivity;
import com.torrinor.writing.diy.activity.PrivacyActivity;
import com.torrinor.writing.diy.loginAndVip.ui.RegisterActivity;
import com.torrinor.writing.diy.loginAndVip.ui.UserActivity;
import com.torrinor.writing.diy.loginAndVip.ui.VipActivity;
import com.torrinor.writing.diy.user.UserManager;

import org.junit.Test;

public class ProfileTest extends Screens {

    static TextView personal(MainActivity main) {
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(2);
        idle();
        return main.findViewById(R.id.tv_personal);
    }

    static void register(String password) {
        // Opens the registration screen that the caller's last action started; the first press
        // must prompt for the missing password.
        Activity screen = open(RegisterActivity.class);
        ((EditText) screen.findViewById(R.id.et_username)).setText("lily");
        click(screen, R.id.btn_register);
        assertNotNull(find(dialog(), "请输入密码"));
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        click(screen, R.id.btn_register);
    }

    @Test
    public void registerShowUserAndLogOut() {
        MainActivity main = start();
        TextView personal = personal(main);
        assertEquals("登录/注册", personal.getText().toString());
        personal.performClick();
        register("secret");
        // The label found before registering updates in place to the user name.
        assertEquals("lily", personal.getText().toString());

        personal.performClick();
        Activity user = open(UserActivity.class);
        assertEquals("用户名：lily\n会员：未开通", ((TextView) user.findViewById(R.id.tv_text)).getText().toString());
        tap(user, "退出登录");
        assertEquals("登录/注册", personal.getText().toString());
    }

    @Test
    public void vipLeadsThroughRegistrationAndBuyingIsRefused() {
        MainActivity main = start();
        personal(main);
        click(main, R.id.iv_vip);
        // With no user, the membership button leads to registration first, then to VipActivity.
        register("secret");
        Activity vip = open(VipActivity.class);
        tap(vip, "立即开通");
        assertNotNull(find(dialog(), "支付未完成，您还不是会员"));
        // The refused payment must leave the user without membership.
        assertFalse(UserManager.getInstance().isVip());
        // Now logged in, the button must start VipActivity directly, which open() asserts.
        click(main, R.id.iv_vip);
        open(VipActivity.class);
    }

    @Test
    public void eachMenuEntryOpensItsScreen() {
        MainActivity main = start();
        personal(main);
        // The home page has its own recycler_mine, so the menu is looked up from tv_personal's
        // grandparent to reach the profile one.
        RecyclerView menu = (RecyclerView) ((android.view.View) main.findViewById(R.id.tv_personal).getParent().getParent())
                .findViewById(R.id.recycler_mine);
        // With no user, the first entry opens registration; entries 2 and 4 share PrivacyActivity
        // and differ only by title.
        Class<?>[] screens = {RegisterActivity.class, FeedbackActivity.class, PrivacyActivity.class, AboutUsActivity.class, PrivacyActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Scrolling first gives the entry a view holder before it is clicked.
            menu.scrollToPosition(i);
            idle();
            menu.findViewHolderForAdapterPosition(i).itemView.performClick();
            Activity screen = open(screens[i].asSubclass(Activity.class));
            if (i == 2 || i == 4) assertEquals(i == 2 ? "隐私政策" : "用户协议", title(screen, R.id.topbar));
        }
    }
}
