// Replacement for the fotoapparat library (io.fotoapparat), with only what the app calls.
package io.fotoapparat.result.transformer;

import android.util.Size;

import java.util.function.Function;

public final class ResolutionTransformersKt {
    private ResolutionTransformersKt() {
    }

    public static Function<Size, Size> scaled(final float scaleFactor) {
        return size -> new Size((int) (size.getWidth() * scaleFactor), (int) (size.getHeight() * scaleFactor));
    }
}
