/*
 * Receives a save's outcome: the saved file's path, or failure.
 */
package com.torrinor.writing.diy.util;

public interface ShareCallback {
    void onSuccess(String path);

    void onFailure();
}
