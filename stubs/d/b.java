// Stand-in for the FFmpeg command library's listener (see a).
package d;

public interface b {
    void a(float progress);

    void onSuccess();

    void b();
}
