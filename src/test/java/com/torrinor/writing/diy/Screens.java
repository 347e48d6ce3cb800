/*
 * Every test class extends it for the Robolectric runner, a reset of app statics before each test,
 * and static helpers. Each action helper idles the main looper, so the next line already sees the
 * result of a tap. next() and open() consume started activities in the order they were started.
 * Media files are recorded in mediaRows, which the MediaStore provider serves and the player
 * shadow is told about.
 */
package com.torrinor.writing.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.torrinor.writing.diy.activity.MainActivity;
import com.torrinor.writing.diy.ads.AdConfig;
import com.torrinor.writing.diy.ads.AdManager;
import com.torrinor.writing.diy.ads.BaseAdActivity;
import com.torrinor.writing.diy.user.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

// Shared steps of the tests: the app's start, taps, dialogs, started screens, and test media made with
// Debian's tools and served by a stand-in for the device's media store.
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {
    /**
     * Rows of path and duration; their order must match the columns of the projection the app
     * queries.
     */
    static final List<Object[]> mediaRows = new ArrayList<>();

    @Before
    public void freshApp() throws Exception {
        // statics outlive each test's application: one event bus, ad manager and user per test
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // A null default instance makes the next EventBus.getDefault() build a new bus, dropping
        // subscribers from earlier tests.
        bus.set(null, null);
        AdManager.getInstance().release();
        AdConfig.showCount = 0;
        BaseAdActivity.pendingAdClass = null;
        UserManager.getInstance().setUser(null);
        mediaRows.clear();
        // Registers MediaStore under the media authority, so the app's media queries reach
        // mediaRows.
        Robolectric.buildContentProvider(MediaStore.class).create("media");
    }

    static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    static void idle() {
        // Runs the tasks already due on the paused main looper; delayed tasks wait for the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks, idles and sleeps 100 ms up to 600 times, about a minute, so background work can
        // finish; the test fails with timed out at i 600.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 600);
            idle();
            Thread.sleep(100);
        }
    }

    static View find(View view, String text) {
        // Depth-first, the view itself first: returns the first TextView, buttons included, whose
        // text equals the string exactly, or null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    // taps the control with this text in the newest dialog
    static void tap(String text) {
        View control = find(dialog(), text);
        assertNotNull(text, control);
        control.performClick();
        idle();
    }

    static void tap(Activity activity, String text) {
        // Unlike tap(String), nothing is asserted, so a missing text throws NullPointerException.
        find(activity.getWindow().getDecorView(), text).performClick();
        idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String title(Activity activity, int topBar) {
        return ((QMUITopBarLayout) activity.findViewById(topBar)).getTopBar().getTitle().toString();
    }

    static Intent next() {
        // Removes and returns the oldest started intent, or null when none is queued, so each
        // intent is read once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Kept so tests can drive the lifecycle of the screen open() last built.
     */
    static ActivityController<? extends Activity> shown;

    // the screen that the last action started, shown
    static <T extends Activity> T open(Class<T> type) {
        Intent intent = next();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building with the started intent passes its extras to the screen.
        shown = Robolectric.buildActivity(type, intent).setup();
        idle();
        return type.cast(shown.get());
    }

    // in the picker that the caller started, taps the first item and hands the result back
    static void pickFirst(Activity caller, Class<? extends Activity> picker) {
        // Peeking leaves the request in place while open() takes the picker's intent;
        // receiveResult needs that request to match the result.
        Intent request = shadowOf(caller).peekNextStartedActivityForResult().intent;
        Activity screen = open(picker);
        ListView list = screen.findViewById(R.id.lv_media);
        list.performItemClick(null, 0, 0);
        // Delivers the picker's result code and data to the caller's onActivityResult.
        shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    static File make(String name, String... command) throws Exception {
        File file = new File(Files.createTempDirectory("media").toFile(), name);
        List<String> args = new ArrayList<>(List.of(command));
        args.add(file.getPath());
        // The output path becomes the last argument: make("blank.png", "convert", "-size",
        // "300x100", "xc:white") runs convert -size 300x100 xc:white <tmp>/blank.png. Output is
        // discarded, any non-zero exit fails the test, and each call gets its own temporary
        // directory.
        assertEquals(0, new ProcessBuilder(args).redirectErrorStream(true).redirectOutput(new File("/dev/null")).start().waitFor());
        return file;
    }

    // festival's voice, which pocketsphinx's English model recognizes word for word
    static File speech(String text) throws Exception {
        File script = File.createTempFile("speech", ".txt");
        Files.writeString(script.toPath(), text);
        // The script path goes before -o, and make appends the .wav path after it.
        return make("speech.wav", "text2wave", script.getPath(), "-o");
    }

    // a file in the device's media store, and the duration its decoder reports
    static void addMedia(File file, long durationMs) {
        mediaRows.add(new Object[]{file.getPath(), durationMs});
        // The player shadow gets the same duration for this path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo((int) durationMs, 0));
    }

    public static class MediaStore extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : mediaRows) cursor.addRow(row);
            return cursor;
        }

        /**
         * Returning true marks the provider as loaded; the remaining operations do nothing.
         */
        public boolean onCreate() {
            return true;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
