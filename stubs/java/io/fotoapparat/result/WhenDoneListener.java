// Replacement for the fotoapparat library (io.fotoapparat), with only what the app calls.
package io.fotoapparat.result;

public interface WhenDoneListener<T> {
    void whenDone(T result);
}
