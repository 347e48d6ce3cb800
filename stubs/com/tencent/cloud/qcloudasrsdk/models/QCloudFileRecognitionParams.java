// Stand-in for the cloud speech recognizer's request: the audio data; the engine options that the
// callers set are taken and have no effect on the one local engine (see g.g.a.a.d.b).
package com.tencent.cloud.qcloudasrsdk.models;

import g.g.a.a.a.b;

public class QCloudFileRecognitionParams {
    private byte[] data;

    public static QCloudFileRecognitionParams x() {
        return new QCloudFileRecognitionParams();
    }

    public void O(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public void U(b sourceType) {
    }

    public void Q(int option) {
    }

    public void R(int option) {
    }

    public void N(int option) {
    }

    public void S(String option) {
    }
}
