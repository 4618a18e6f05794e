// Replacement for the fotoapparat library (io.fotoapparat), with only what the app calls.
package io.fotoapparat.selector;

import java.util.function.IntBinaryOperator;

/**
 * A JPEG quality selector picks a quality from the supported range (lowest, highest).
 */
public final class JpegQualitySelectorsKt {
    private JpegQualitySelectorsKt() {
    }

    public static IntBinaryOperator lowestQuality() {
        return (lowest, highest) -> lowest;
    }
}
