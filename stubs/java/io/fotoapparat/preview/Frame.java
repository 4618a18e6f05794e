// Replacement for the fotoapparat library (io.fotoapparat), with only what the app calls.
package io.fotoapparat.preview;

import android.util.Size;

/**
 * One preview frame as the camera delivers it (NV21 by default), in the sensor's orientation.
 */
public class Frame {
    /**
     * Unlike the library's Frame, no rotation is carried.
     */
    public final Size size;
    public final byte[] image;

    public Frame(Size size, byte[] image) {
        this.size = size;
        this.image = image;
    }
}
