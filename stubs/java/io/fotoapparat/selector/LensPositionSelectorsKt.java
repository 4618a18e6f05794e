// Replacement for the fotoapparat library (io.fotoapparat), with only what the app calls.
package io.fotoapparat.selector;

import android.hardware.Camera;

import java.util.function.IntPredicate;

/**
 * A lens selector accepts a camera by its Camera.CameraInfo facing; the first accepted camera is
 * used.
 */
public final class LensPositionSelectorsKt {
    private LensPositionSelectorsKt() {
    }

    public static IntPredicate front() {
        return facing -> facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }
}
