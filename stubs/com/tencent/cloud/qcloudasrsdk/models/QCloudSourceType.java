// Stand-in for the cloud speech recognizer's source types: the audio is handed over as data.
package com.tencent.cloud.qcloudasrsdk.models;

public enum QCloudSourceType {
    QCloudSourceTypeData
}
