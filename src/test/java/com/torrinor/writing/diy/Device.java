/*
 * Resolves the activity class named by the package's launch intent and builds it to the resumed,
 * visible state with setup(). It drains the main looper so that posted work has run, then walks
 * the decor view depth-first. print filters each view, labels it and recurses with two more spaces
 * of indent per level.
 */
package com.torrinor.writing.diy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The app's start (README): plays the device's part, launching the manifest's launcher activity under
// Robolectric, and prints the screen it shows: each visible view's kind and text, indented.
@RunWith(RobolectricTestRunner.class)
public class Device {
    @Test
    public void start() throws ClassNotFoundException {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
        // asSubclass makes a launcher that isn't an Activity fail here with ClassCastException.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(activity.getWindow().getDecorView(), "");
    }

    static void print(View view, String indent) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A hidden view, or one lying entirely right of the root's width or left of x 0 (such as
        // an off-screen pager page), is skipped with its whole subtree. Only the horizontal extent
        // is checked.
        if (!view.isShown() || at[0] >= view.getRootView().getWidth() || at[0] + view.getWidth() <= 0) return;
        AccessibilityNodeInfo info = view.createAccessibilityNodeInfo();
        CharSequence text = info.getText() != null ? info.getText() : info.getContentDescription();
        try {
            // A public getText() on the view's class overrides the accessibility text, and a null
            // result clears it. When the method is missing or returns something that isn't a
            // CharSequence, the earlier text stays.
            text = (CharSequence) view.getClass().getMethod("getText").invoke(view);
        } catch (ReflectiveOperationException | ClassCastException ignored) {
        }
        System.out.println(indent + view.getClass().getSimpleName() + (TextUtils.isEmpty(text) ? "" : " \"" + text + "\"")
                + (view.isSelected() ? " (selected)" : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
