// Replacement for the fotoapparat library (io.fotoapparat), with only what the app calls.
package io.fotoapparat.result;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.Size;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.Function;

/**
 * The JPEG of one capture, as the camera's picture callback delivers it (null if there was no
 * open camera). Conversions are done when it arrives, in the order they were asked for.
 */
public class PhotoResult {
    private final PendingResult<byte[]> jpeg;

    public PhotoResult(PendingResult<byte[]> jpeg) {
        this.jpeg = jpeg;
    }

    public PendingResult<BitmapPhoto> toBitmap(final Function<Size, Size> sizeTransformer) {
        return jpeg.transform(data -> {
            if (data == null) {
                return null;
            }
            Bitmap full = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (full == null) {
                return null;
            }
            Size size = sizeTransformer.apply(new Size(full.getWidth(), full.getHeight()));
            // Carries no rotation, unlike the library's BitmapPhoto, which also gives the degrees
            // to turn it.
            return new BitmapPhoto(Bitmap.createScaledBitmap(full, size.getWidth(), size.getHeight(), true));
        });
    }

    public PendingResult<Void> saveToFile(final File file) {
        return jpeg.transform(data -> {
            if (data != null) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                } catch (IOException e) {
                    Log.e("Fotoapparat", "Could not save photo to " + file, e);
                }
            }
            return null;
        });
    }
}
