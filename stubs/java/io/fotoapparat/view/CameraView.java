// Replacement for the fotoapparat library (io.fotoapparat), with only what the app calls.
package io.fotoapparat.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

import io.fotoapparat.parameter.ScaleType;

/**
 * Holds the SurfaceView the camera previews into. The preview runs while a camera is attached and
 * the surface exists, and is laid out centred, scaled to the view by the scale type.
 */
public class CameraView extends FrameLayout implements SurfaceHolder.Callback {
    private final SurfaceView surfaceView;
    private Camera camera;
    private boolean surfaceReady;
    private Size previewSize;
    private ScaleType scaleType = ScaleType.CenterCrop;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView);
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        requestLayout();
    }

    /**
     * previewSize is as seen on the screen (already turned by the display orientation).
     */
    public void attach(Camera camera, Size previewSize) {
        this.camera = camera;
        this.previewSize = previewSize;
        requestLayout();
        startPreview();
    }

    public void detach() {
        if (camera != null) {
            camera.stopPreview();
        }
        camera = null;
    }

    public void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException e) {
            Log.e("Fotoapparat", "Could not start preview", e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        if (previewSize == null) {
            surfaceView.layout(0, 0, width, height);
            return;
        }
        float scaleX = (float) width / previewSize.getWidth();
        float scaleY = (float) height / previewSize.getHeight();
        float scale = scaleType == ScaleType.CenterCrop ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        int surfaceWidth = Math.round(previewSize.getWidth() * scale);
        int surfaceHeight = Math.round(previewSize.getHeight() * scale);
        int x = (width - surfaceWidth) / 2;
        int y = (height - surfaceHeight) / 2;
        surfaceView.layout(x, y, x + surfaceWidth, y + surfaceHeight);
    }
}
