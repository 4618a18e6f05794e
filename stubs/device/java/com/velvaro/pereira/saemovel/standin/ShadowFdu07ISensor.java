package com.velvaro.pereira.saemovel.standin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import ValdaTor.Driver.Fdu07ISensor;

/**
 * Stand-in for the reader's native library jnisgfdu07, which can't be had: the natives that
 * Fdu07ISensor calls from construction through openDevice to a captured image. The stand-in
 * reader already sends one gray level per pixel, so the Bayer conversion only notes the frame
 * size, and jniDoModify crops the image from the middle of the frame.
 */
@Implements(Fdu07ISensor.class)
public class ShadowFdu07ISensor {
    private int frameWidth;
    private int frameHeight;
    private int imageWidth;
    private int imageHeight;

    @Implementation
    protected long jniIsensor_Create() {
        return 0;
    }

    @Implementation
    protected long jniIsensor_Terminate() {
        return 0;
    }

    @Implementation
    protected long jniInitDevice(byte[] fwData, int nYFix, long dwDPI, int dwContrast, int dwBrightness,
            long dwExposure, int dwGain, long dwFrameX, long dwFrameY, int dwFrameSize, int dwFrameWidth,
            int dwFrameHeight, int dwImageSize, int dwImageWidth, int dwImageHeight,
            int nBackgroundImageMean, int nExposureSaturated) {
        imageWidth = dwImageWidth;
        imageHeight = dwImageHeight;
        return 0;
    }

    @Implementation
    protected long jniBrightnessUtilGetDefaultExposure(int nDeviceModel, int nCmosType) {
        return 300;
    }

    /** Exposure rising with the brightness: the base exposure sits at brightness 50. */
    @Implementation
    protected boolean jniBrightnessUtilGetBrightnessRange(int nDeviceModel, int nCmosType, int dwCaptureSpeed,
            int exposureTime, int[] brightnessTable) {
        for (int i = 0; i <= 100; i++) {
            brightnessTable[i] = exposureTime * (i + 10) / 60;
        }
        return true;
    }

    @Implementation
    protected void Bayer2GrayConvertGreen(int width, int height, byte[] imgBuffer) {
        frameWidth = width;
        frameHeight = height;
    }

    @Implementation
    protected long jniDoModify(byte[] srcImage, byte[] destImage) {
        int left = (frameWidth - imageWidth) / 2;
        int top = (frameHeight - imageHeight) / 2;
        for (int y = 0; y < imageHeight; y++) {
            System.arraycopy(srcImage, (top + y) * frameWidth + left, destImage, y * imageWidth, imageWidth);
        }
        return 0;
    }
}
