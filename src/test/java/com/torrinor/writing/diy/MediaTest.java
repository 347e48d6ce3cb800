/*
 * Runs the three media-to-text screens on real files: pictures drawn with convert, speech made by
 * text2wave and videos muxed by ffmpeg. addMedia registers each file so the picker lists it and
 * the player shadow knows its length; pickFor then goes from the Home button through the gate and
 * picker to the screen. Results are polled for with waitFor, and copyAndShare checks both outputs.
 * The error tests start screens directly with a path extra.
 */
package com.torrinor.writing.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.torrinor.writing.diy.activity.AudiototextActivity;
import com.torrinor.writing.diy.activity.MainActivity;
import com.torrinor.writing.diy.activity.PickerMediaActivity;
import com.torrinor.writing.diy.activity.PictotextActivity;
import com.torrinor.writing.diy.activity.VediototextActivity;
import com.torrinor.writing.diy.entity.MediaModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class MediaTest extends Screens {
    /**
     * Compared exactly with the audio result, and by prefix with the video result.
     */
    static final String SENTENCE = "hello world this is a test of speech recognition";

    // picks the newest medium for the Home button, through the gate, and opens the screen it leads to
    static <T extends Activity> T pickFor(int button, String gateChoice, Class<T> screen) {
        MainActivity main = start();
        click(main, button);
        tap(gateChoice);
        // Only the ad route leaves an ad dialog to close before the picker starts.
        if (gateChoice.equals("观看广告")) tap("关闭");
        // pickFirst hands the picked medium back to MainActivity; open() then takes up the screen
        // it started.
        pickFirst(main, PickerMediaActivity.class);
        return open(screen);
    }

    // copy puts the text on the clipboard, share opens a chooser with it
    static void copyAndShare(Activity screen, int copy, int share, String text) {
        click(screen, copy);
        assertEquals(text, clipboard());
        click(screen, share);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Unlike the card share, this chooser's inner intent carries the text itself as
        // EXTRA_TEXT.
        assertEquals(text, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pictureTextIsRecognized() throws Exception {
        // Draws HELLO WORLD in black 48-point type at offset 20,80 on a 600 by 120 white canvas,
        // with duration 0.
        addMedia(make("words.png", "convert", "-size", "600x120", "xc:white", "-fill", "black", "-pointsize", "48",
                "-annotate", "+20+80", "HELLO WORLD"), 0);
        PictotextActivity screen = pickFor(R.id.pic2text, "跳过", PictotextActivity.class);
        EditText result = screen.findViewById(R.id.et_scan_result);
        click(screen, R.id.btn_todo);
        waitFor(() -> result.length() > 0);
        assertEquals("HELLO WORLD", result.getText().toString());
        copyAndShare(screen, R.id.btn_copy, R.id.btn_share, "HELLO WORLD");
    }

    @Test
    public void pickerWithoutMediaTells() {
        // freshApp cleared the media rows, so the provider returns an empty cursor and the type-3
        // picker finds nothing.
        Robolectric.buildActivity(PickerMediaActivity.class, new Intent().putExtra("type", 3)).setup();
        assertNotNull(find(dialog(), "没有找到可用的文件"));
    }

    @Test
    public void blankPictureGetsATip() throws Exception {
        File blank = make("blank.png", "convert", "-size", "300x100", "xc:white");
        Activity screen = Robolectric.buildActivity(PictotextActivity.class,
                new Intent().putExtra("path", blank.getPath())).setup().get();
        click(screen, R.id.btn_todo);
        waitFor(() -> find(dialog(), "图片中没有识别到文字！") != null);
    }

    @Test
    public void audioPlaysAndItsSpeechBecomesText() throws Exception {
        File audio = speech(SENTENCE);
        // Counts the bytes after the first 44 at 32000 per second: a 96044-byte file gives 96000 *
        // 1000 / 32000 = 3000 ms. The provider, the player shadow and the end label all receive
        // this length.
        long length = (audio.length() - 44) * 1000 / 32000;
        addMedia(audio, length);
        AudiototextActivity screen = pickFor(R.id.audio2text, "观看广告", AudiototextActivity.class);
        TextView end = screen.findViewById(R.id.tvEndTime);
        assertEquals(com.torrinor.writing.diy.util.ImageRepository.formatTime((int) length), end.getText().toString());
        click(screen, R.id.btnPlay);
        // getCreatedFromResId tells play and pause apart by the mipmap the drawable came from.
        assertEquals(R.mipmap.ic_pause, shadowOf(((ImageView) screen.findViewById(R.id.btnPlay)).getDrawable()).getCreatedFromResId());
        click(screen, R.id.btnPlay);
        assertEquals(R.mipmap.ic_play, shadowOf(((ImageView) screen.findViewById(R.id.btnPlay)).getDrawable()).getCreatedFromResId());
        SeekBar bar = screen.findViewById(R.id.seekBarAudio);
        // Progress is in milliseconds: 2000 shows as 0:02.
        bar.setProgress(2000);
        assertEquals("0:02", ((TextView) screen.findViewById(R.id.tvStartTime)).getText().toString());

        EditText result = screen.findViewById(R.id.etScanResult);
        click(screen, R.id.btnRecognize);
        waitFor(() -> result.length() > 0);
        assertEquals(SENTENCE, result.getText().toString());
        copyAndShare(screen, R.id.btnCopy, R.id.btnShare, SENTENCE);

        // leaving while it plays releases the player
        click(screen, R.id.btnPlay);
        // shown is the controller that open() built for this screen, so these calls run the
        // activity's own lifecycle callbacks.
        shown.pause().stop().destroy();
        idle();
        // The player sits in a private field read by reflection; END is the shadow's state after
        // release().
        java.lang.reflect.Field player = AudiototextActivity.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf((android.media.MediaPlayer) player.get(screen)).getState());
    }

    @Test
    public void longMediaIsRefused() {
        for (Class<? extends Activity> type : java.util.List.of(AudiototextActivity.class, VediototextActivity.class)) {
            // Both extras are set so each screen finds its own key. 200000 ms exceeds the three
            // minutes, 180000 ms, that the messages name, and the dialog must already be up after
            // create() alone.
            Activity screen = Robolectric.buildActivity(type, new Intent().putExtra("path", new MediaModel("/x.mp3", 200_000))
                    .putExtra("videoPath", new MediaModel("/x.mp4", 200_000))).create().get();
            assertNotNull(find(dialog(), type == AudiototextActivity.class ? "非常抱歉，暂时只支持3分钟以内的音频转文字！"
                    : "非常抱歉，暂时只支持3分钟以内的视频转文字！"));
            tap("确定");
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void videoSpeechBecomesText() throws Exception {
        File speech = speech(SENTENCE);
        // Muxes a 5-second 160 by 120 blue video with the speech track, and -shortest ends the
        // file with the shorter input; the player shadow is told 4000 ms.
        addMedia(make("talk.mp4", "ffmpeg", "-f", "lavfi", "-i", "color=c=blue:s=160x120:d=5", "-i", speech.getPath(),
                "-shortest", "-c:v", "mpeg4", "-c:a", "aac"), 4000);
        VediototextActivity screen = pickFor(R.id.video2text, "观看广告", VediototextActivity.class);
        VideoView video = screen.findViewById(R.id.video_view);
        click(screen, R.id.ib_play);
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, screen.findViewById(R.id.ib_play).getVisibility());
        video.performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ib_play).getVisibility());

        EditText result = screen.findViewById(R.id.et_scan_result);
        click(screen, R.id.btn_todo);
        waitFor(() -> result.length() > 0);
        // Only the sentence's first six words must match.
        assertTrue(result.getText().toString().startsWith("hello world this is a test"));
        // A successful conversion must leave exactly one .mp3 in the app's cache path.
        assertEquals(1, new File(App.getContext().getCachePath()).list((dir, name) -> name.endsWith(".mp3")).length);
        copyAndShare(screen, R.id.btn_copy, R.id.btn_share, result.getText().toString());
    }

    @Test
    public void videoErrorsCloseOrTell() throws Exception {
        Activity empty = Robolectric.buildActivity(VediototextActivity.class,
                new Intent().putExtra("videoPath", new MediaModel("", 1000))).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals("视频地址有误！", ShadowToast.getTextOfLatestToast());

        // A text file named .mp4 must fail conversion and leave no .mp3 behind.
        File notVideo = make("broken.mp4", "cp", "/etc/hostname");
        Activity screen = Robolectric.buildActivity(VediototextActivity.class,
                new Intent().putExtra("videoPath", new MediaModel(notVideo.getPath(), 1000))).setup().get();
        click(screen, R.id.btn_todo);
        waitFor(() -> "转换失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, new File(App.getContext().getCachePath()).list((dir, name) -> name.endsWith(".mp3")).length);
    }
}
