// Replacement for the Upaki sender library (com.example.upakisender), with only what the app calls.
package com.example.upakisender;

import java.util.concurrent.Future;

/**
 * Tracks one request to the Upaki box while it runs.
 */
public class UpakiRequestHandle {
    private final Future<?> request;

    public UpakiRequestHandle(Future<?> request) {
        this.request = request;
    }

    public boolean isFinished() {
        return request.isDone();
    }

    public void Cancel() {
        request.cancel(true);
    }
}
