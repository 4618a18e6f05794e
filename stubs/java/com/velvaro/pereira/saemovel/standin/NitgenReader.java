package com.velvaro.pereira.saemovel.standin;

import android.graphics.Bitmap;

/**
 * Stand-in for the Nitgen USB fingerprint reader device, whose library is not in the tree: each
 * capture gives the finger on the reader as a gray Bitmap, a different one every time.
 */
public class NitgenReader {
    private static final int IMAGE_WIDTH = 260;
    private static final int IMAGE_HEIGHT = 300;
    private static int captures;

    public Bitmap capture() {
        byte[] gray = FingerImage.gray(IMAGE_WIDTH, IMAGE_HEIGHT, ++captures);
        int[] argb = new int[gray.length];
        for (int i = 0; i < gray.length; i++) {
            argb[i] = 0xff000000 | (gray[i] & 0xff) * 0x010101;
        }
        return Bitmap.createBitmap(argb, IMAGE_WIDTH, IMAGE_HEIGHT, Bitmap.Config.ARGB_8888);
    }
}
