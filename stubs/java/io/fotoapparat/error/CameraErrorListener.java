// Replacement for the fotoapparat library (io.fotoapparat), with only what the app calls.
package io.fotoapparat.error;

import io.fotoapparat.exception.camera.CameraException;

public interface CameraErrorListener {
    void onError(CameraException e);
}
