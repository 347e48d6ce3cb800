// Stand-in for the FFmpeg command library: runs Debian's ffmpeg with the command's arguments off the main
// thread and reports success or failure to the listener.
package ffmpeg;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpegCommand {
    public static void execute(String cmd, long duration, FFmpegListener listener) {
        new Thread(() -> {
            List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-nostdin", "-loglevel", "error"));
            command.addAll(Arrays.asList(cmd.trim().split("\\s+")));
            try {
                Process process = new ProcessBuilder(command).redirectErrorStream(true)
                        .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                if (process.waitFor() == 0) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            } catch (IOException | InterruptedException e) {
                listener.onFailure();
            }
        }).start();
    }
}
