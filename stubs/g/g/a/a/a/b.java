// Stand-in for the cloud speech recognizer's source types: the audio is handed over as data.
package g.g.a.a.a;

public enum b {
    QCloudSourceTypeData
}
