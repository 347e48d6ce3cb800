// Stand-in for the FFmpeg command library's listener (see FFmpegCommand).
package ffmpeg;

public interface FFmpegListener {
    void onProgress(float progress);

    void onSuccess();

    void onFailure();
}
