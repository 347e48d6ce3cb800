// Stand-in for the cloud speech recognizer's request: the audio data; the engine options that the
// callers set are taken and have no effect on the one local engine (see QCloudFileRecognizer).
package com.tencent.cloud.qcloudasrsdk.models;

public class QCloudFileRecognitionParams {
    private byte[] data;

    public static QCloudFileRecognitionParams defaultRequestParams() {
        return new QCloudFileRecognitionParams();
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public void setSourceType(QCloudSourceType sourceType) {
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
