// Replacement for the fotoapparat library (io.fotoapparat), with only what the app calls.
package io.fotoapparat;

import android.content.Context;
import android.hardware.Camera;
import android.util.Size;
import android.view.Surface;
import android.view.WindowManager;

import java.util.function.IntBinaryOperator;
import java.util.function.IntPredicate;

import io.fotoapparat.error.CameraErrorListener;
import io.fotoapparat.exception.camera.CameraException;
import io.fotoapparat.log.Logger;
import io.fotoapparat.preview.Frame;
import io.fotoapparat.preview.FrameProcessor;
import io.fotoapparat.result.PendingResult;
import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.view.CameraView;

/**
 * Runs one camera (android.hardware.Camera) into a CameraView: start() opens the first camera the
 * lens selector accepts and starts its preview, stop() releases it, takePicture() captures a JPEG.
 * Failures go to the camera error callback.
 */
public class Fotoapparat {
    private final Context context;
    private final CameraView view;
    private final IntPredicate lensPosition;
    private final IntBinaryOperator jpegQuality;
    private final FrameProcessor frameProcessor;
    private final Logger logger;
    private final CameraErrorListener cameraErrorCallback;
    private Camera camera;

    /**
     * Every builder field is taken as given, with no defaults. A lens selector, JPEG quality,
     * frame processor, logger or error callback that was never set stays null, and start() or the
     * preview callback fails on it. The library instead has defaults for these or lets them be
     * left out.
     */
    Fotoapparat(FotoapparatBuilder builder) {
        context = builder.context;
        view = builder.view;
        lensPosition = builder.lensPosition;
        jpegQuality = builder.jpegQuality;
        frameProcessor = builder.frameProcessor;
        logger = builder.logger;
        cameraErrorCallback = builder.cameraErrorCallback;
    }

    public static FotoapparatBuilder with(Context context) {
        return new FotoapparatBuilder(context);
    }

    /**
     * The camera is picked, opened and configured on the calling thread, and start() returns only
     * when that is done. The library instead queues this work on its own background executor.
     */
    public void start() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int id = 0;
        while (id < Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(id, info);
            if (lensPosition.test(info.facing)) {
                break;
            }
            id++;
        }
        if (id == Camera.getNumberOfCameras()) {
            fail(new CameraException("No camera has the selected lens position"));
            return;
        }
        try {
            camera = Camera.open(id);
        } catch (RuntimeException e) {
            fail(new CameraException("Could not open camera " + id, e));
            return;
        }
        logger.log("Camera " + id + " opened");

        int degrees = displayRotationDegrees();
        int jpegRotation;
        int previewRotation;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            jpegRotation = (info.orientation + degrees) % 360;
            previewRotation = (360 - jpegRotation) % 360;
        } else {
            jpegRotation = (info.orientation - degrees + 360) % 360;
            previewRotation = jpegRotation;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setJpegQuality(jpegQuality.applyAsInt(1, 100));
        parameters.setRotation(jpegRotation);
        camera.setParameters(parameters);
        camera.setDisplayOrientation(previewRotation);

        Camera.Size previewSize = parameters.getPreviewSize();
        final Size frameSize = new Size(previewSize.width, previewSize.height);
        camera.setPreviewCallback((data, c) -> frameProcessor.process(new Frame(frameSize, data)));
        view.attach(camera, previewRotation % 180 == 0 ? frameSize : new Size(frameSize.getHeight(), frameSize.getWidth()));
    }

    public void stop() {
        if (camera == null) {
            return;
        }
        camera.setPreviewCallback(null);
        view.detach();
        camera.release();
        camera = null;
        logger.log("Camera released");
    }

    /**
     * The result completes with the JPEG from the camera's picture callback, or with null when no
     * camera is open or the capture fails. The preview is started again afterwards.
     */
    public PhotoResult takePicture() {
        final PendingResult<byte[]> jpeg = new PendingResult<>();
        if (camera == null) {
            jpeg.complete(null);
        } else {
            logger.log("Taking picture");
            try {
                camera.takePicture(null, null, (data, c) -> {
                    view.startPreview();
                    jpeg.complete(data);
                });
            } catch (RuntimeException e) {
                fail(new CameraException("Could not take picture", e));
                jpeg.complete(null);
            }
        }
        return new PhotoResult(jpeg);
    }

    private void fail(CameraException e) {
        logger.log(e.toString());
        cameraErrorCallback.onError(e);
    }

    private int displayRotationDegrees() {
        switch (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
