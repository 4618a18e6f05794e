/*
 * Reads a photo file's EXIF orientation tag and returns a bitmap turned and mirrored to undo it.
 * When the tag cannot be read or calls for no change, the input bitmap comes back as it is.
 * Otherwise it is drawn through a matrix into a new bitmap, and the input is recycled.
 */
package com.velvaro.pereira.saemovel.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

/**
 * Turns a decoded photo upright using the EXIF orientation of its file.
 */
public class ExifUtil {

    public static Bitmap rotateBitmap(String path, Bitmap bitmap) {
        int orientation;
        try {
            // A file without the tag reads as ORIENTATION_NORMAL, which the switch's default
            // branch returns unchanged.
            orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
            // When the file cannot be read the input bitmap is returned untouched, not recycled.
            return bitmap;
        }

        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setRotate(180);
                // postScale runs after the rotation, so the flip is applied to the already turned
                // image. For example, FLIP_VERTICAL becomes a 180-degree turn followed by a
                // horizontal mirror.
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            default:
                return bitmap;
        }

        // The true argument filters pixels while they are transformed. For a 90 or 270 turn, the
        // new bitmap has its width and height swapped.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Once this is recycled the caller's bitmap can no longer be drawn, so callers must use
        // only the returned one.
        bitmap.recycle();
        return rotated;
    }
}
