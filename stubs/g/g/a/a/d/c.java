// Stand-in for the cloud speech recognizer's result listener (see b).
package g.g.a.a.d;

public interface c {
    void i(b recognizer, long requestId, String result, int status, Exception exception);
}
