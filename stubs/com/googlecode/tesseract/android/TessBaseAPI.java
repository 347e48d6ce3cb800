// Stand-in for the Tesseract OCR library for Android (native, can't run on this host): hands the picture
// to Debian's tesseract with the given languages and returns its text.
package com.googlecode.tesseract.android;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class TessBaseAPI {
    private String language;
    private File image;

    public boolean init(String dataPath, String language) {
        this.language = language;
        return true;
    }

    public void setImage(File file) {
        image = file;
    }

    public String getUTF8Text() {
        try {
            Process process = new ProcessBuilder("tesseract", image.getPath(), "stdout", "-l", language)
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return process.waitFor() == 0 ? text : null;
        } catch (IOException | InterruptedException e) {
            return null;
        }
    }

    public void end() {
    }
}
