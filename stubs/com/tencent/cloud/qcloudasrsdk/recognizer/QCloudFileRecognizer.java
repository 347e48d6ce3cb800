// Stand-in for the cloud speech recognizer (file recognition), which can't be had here: the audio goes to
// Debian's ffmpeg (16 kHz mono WAV) and pocketsphinx (en-us); the listener is answered on the main thread,
// status 2 with "[start]text", or 3 when recognition fails.
package com.tencent.cloud.qcloudasrsdk.recognizer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cloud.qcloudasrsdk.models.QCloudFileRecognitionParams;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicLong;

public class QCloudFileRecognizer {
    private static final AtomicLong requestIds = new AtomicLong();
    private QCloudFileRecognizerListener listener;

    /**
     * The credentials are ignored here, while the cloud SDK signs its requests with them.
     */
    public QCloudFileRecognizer(String appId, String secretId, String secretKey) {
    }

    public void setCallback(QCloudFileRecognizerListener listener) {
        this.listener = listener;
    }

    public long recognize(QCloudFileRecognitionParams params) {
        long requestId = requestIds.incrementAndGet();
        new Thread(() -> {
            String text = null;
            Exception error = null;
            try {
                text = transcribe(params.getData());
            } catch (IOException | InterruptedException e) {
                error = e;
            }
            String result = text == null ? null : "[0:0.000]" + text;
            int status = text == null ? 3 : 2;
            Exception exception = error;
            new Handler(Looper.getMainLooper()).post(() -> listener.recognizeResult(this, requestId, result, status, exception));
        }).start();
        return requestId;
    }

    private static String transcribe(byte[] audio) throws IOException, InterruptedException {
        File input = File.createTempFile("asr", ".audio");
        File wav = File.createTempFile("asr", ".wav");
        try {
            Files.write(input.toPath(), audio);
            run("ffmpeg", "-y", "-nostdin", "-loglevel", "error", "-i", input.getPath(), "-ar", "16000", "-ac", "1", wav.getPath());
            return run("pocketsphinx_continuous", "-infile", wav.getPath()).trim();
        } finally {
            input.delete();
            wav.delete();
        }
    }

    private static String run(String... command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException(command[0] + " exited with " + process.exitValue());
        }
        return out;
    }
}
