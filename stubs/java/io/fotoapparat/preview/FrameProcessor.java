// Replacement for the fotoapparat library (io.fotoapparat), with only what the app calls.
package io.fotoapparat.preview;

public interface FrameProcessor {
    void process(Frame frame);
}
