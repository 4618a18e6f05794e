// Replacement for the fotoapparat library (io.fotoapparat), with only what the app calls.
package io.fotoapparat;

import android.content.Context;

import java.util.function.IntBinaryOperator;
import java.util.function.IntPredicate;

import io.fotoapparat.error.CameraErrorListener;
import io.fotoapparat.log.Logger;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.preview.FrameProcessor;
import io.fotoapparat.view.CameraView;

public class FotoapparatBuilder {
    final Context context;
    CameraView view;
    ScaleType scaleType;
    IntPredicate lensPosition;
    IntBinaryOperator jpegQuality;
    FrameProcessor frameProcessor;
    Logger logger;
    CameraErrorListener cameraErrorCallback;

    FotoapparatBuilder(Context context) {
        this.context = context;
    }

    public FotoapparatBuilder into(CameraView view) {
        this.view = view;
        return this;
    }

    public FotoapparatBuilder previewScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public FotoapparatBuilder lensPosition(IntPredicate lensPosition) {
        this.lensPosition = lensPosition;
        return this;
    }

    public FotoapparatBuilder jpegQuality(IntBinaryOperator jpegQuality) {
        this.jpegQuality = jpegQuality;
        return this;
    }

    public FotoapparatBuilder frameProcessor(FrameProcessor frameProcessor) {
        this.frameProcessor = frameProcessor;
        return this;
    }

    public FotoapparatBuilder logger(Logger logger) {
        this.logger = logger;
        return this;
    }

    public FotoapparatBuilder cameraErrorCallback(CameraErrorListener cameraErrorCallback) {
        this.cameraErrorCallback = cameraErrorCallback;
        return this;
    }

    /**
     * Without into(), this throws a NullPointerException, because view is used unchecked. The
     * library checks for a missing view itself.
     */
    public Fotoapparat build() {
        view.setScaleType(scaleType);
        return new Fotoapparat(this);
    }
}
