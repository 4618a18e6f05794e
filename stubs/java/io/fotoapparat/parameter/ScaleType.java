// Replacement for the fotoapparat library (io.fotoapparat), with only what the app calls.
package io.fotoapparat.parameter;

/**
 * How the preview fills the CameraView: CenterCrop fills it and crops the overflow, CenterInside
 * fits the whole preview inside it.
 */
public enum ScaleType {
    CenterCrop,
    CenterInside
}
