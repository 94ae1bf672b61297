/*
 * Static checks on the Y plane of an NV21 frame inside a region. The region is first clipped to
 * the frame, then sampled every STEP pixels in both directions. meanLuma averages the samples, and
 * sharpness takes the variance of a Laplacian built from samples STEP apart. An empty region gives
 * 0 in both, which is below DARK_LUMA and BLUR_VARIANCE.
 */
package com.melvadex.libsmileid.core;

import android.graphics.Rect;

/**
 * Measures of a camera frame's luminance (the Y plane that starts an NV21 frame), sampled on a
 * grid of every STEP-th pixel of a region.
 */
final class FrameQuality {

    /** Below this mean luminance (0..255) a frame is too dark. */
    static final int DARK_LUMA = 40;
    /** Below this Laplacian variance a frame is blurred (or shows nothing with edges). */
    static final double BLUR_VARIANCE = 25;

    /**
     * Sampling every fourth pixel reads about one pixel in sixteen, and the Laplacian's neighbours
     * are the same distance away.
     */
    private static final int STEP = 4;

    private FrameQuality() {
    }

    static int meanLuma(byte[] nv21, int width, int height, Rect region) {
        Rect r = clip(region, width, height);
        long sum = 0;
        int count = 0;
        for (int y = r.top; y < r.bottom; y += STEP) {
            int row = y * width;
            for (int x = r.left; x < r.right; x += STEP) {
                sum += nv21[row + x] & 0xFF;
                count++;
            }
        }
        return count == 0 ? 0 : (int) (sum / count);
    }

    /**
     * The variance of the Laplacian over the sampling grid: sharp edges give large values, a
     * blurred or flat picture values near zero.
     */
    static double sharpness(byte[] nv21, int width, int height, Rect region) {
        Rect r = clip(region, width, height);
        double sum = 0;
        double sumSquares = 0;
        int count = 0;
        // The margins of STEP keep every neighbour inside the clipped region. A region no more
        // than 2*STEP+1 pixels wide or high has no samples and gives 0.
        for (int y = r.top + STEP; y < r.bottom - STEP; y += STEP) {
            for (int x = r.left + STEP; x < r.right - STEP; x += STEP) {
                // Each sample is four times the centre minus its four neighbours. A flat area
                // gives 0, and a bright centre of 100 on neighbours of 0 gives 400.
                int laplacian = 4 * luma(nv21, width, x, y)
                        - luma(nv21, width, x - STEP, y) - luma(nv21, width, x + STEP, y)
                        - luma(nv21, width, x, y - STEP) - luma(nv21, width, x, y + STEP);
                sum += laplacian;
                sumSquares += (double) laplacian * laplacian;
                count++;
            }
        }
        if (count == 0) {
            return 0;
        }
        double mean = sum / count;
        // Variance taken as the mean of squares minus the square of the mean.
        return sumSquares / count - mean * mean;
    }

    private static int luma(byte[] nv21, int width, int x, int y) {
        return nv21[y * width + x] & 0xFF;
    }

    private static Rect clip(Rect region, int width, int height) {
        // Works on a copy so the caller's Rect is left unchanged. When there is no overlap the
        // result is empty and both loops run zero times.
        Rect r = new Rect(region);
        if (!r.intersect(0, 0, width, height)) {
            r.setEmpty();
        }
        return r;
    }
}
