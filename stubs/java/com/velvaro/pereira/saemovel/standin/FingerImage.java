package com.velvaro.pereira.saemovel.standin;

/**
 * Stand-in for a finger laid on a fingerprint reader, used by the stand-in readers: a plain gray
 * image, one byte per pixel, of dark ridges curving around a core on a light pad. The seed moves
 * the core and turns the ridges, so each capture differs from the last.
 */
public final class FingerImage {

    private FingerImage() {
    }

    public static byte[] gray(int width, int height, int seed) {
        byte[] pixels = new byte[width * height];
        double cx = width * (0.5 + 0.06 * Math.sin(seed * 1.7));
        double cy = height * (0.45 + 0.05 * Math.cos(seed * 2.3));
        double rx = width * 0.42;
        double ry = height * 0.47;
        double period = 7 + seed % 3;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double dx = x - cx;
                double dy = y - cy;
                double edge = dx * dx / (rx * rx) + dy * dy / (ry * ry);
                int v = 230;
                if (edge < 1) {
                    double r = Math.sqrt(dx * dx + 1.6 * dy * dy) + 5 * Math.sin(2 * Math.atan2(dy, dx) + seed);
                    v = (int) (120 + 95 * Math.sin(2 * Math.PI * r / period));
                    v += (int) ((230 - v) * Math.max(0, edge - 0.8) / 0.2);
                }
                pixels[y * width + x] = (byte) v;
            }
        }
        return pixels;
    }
}
