// Replacement for the fotoapparat library (io.fotoapparat), with only what the app calls.
package io.fotoapparat.log;

public interface Logger {
    void log(String message);
}
