// Replacement for the firebase-perf library (com.google.firebase.perf), with only what the app calls.
package com.google.firebase.perf.network;

/**
 * No performance monitoring here: the connection is handed back as it is.
 */
public class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) {
        return connection;
    }
}
