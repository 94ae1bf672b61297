/*
 * Tests on tiny synthetic frames the brightness and sharpness measures of FrameQuality and the
 * FaceState that SmartSelfieManager.evaluate gives for given light, face box, sharpness and a
 * final flag.
 */
package com.melvadex.libsmileid.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.melvadex.libsmileid.core.captureCallback.FaceState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelfieFrameCheckTest {

    private static final int W = 64;
    private static final int H = 48;

    /** An NV21 frame whose luminance is a checkerboard of 4-pixel squares (or flat when a == b). */
    private static byte[] frame(int a, int b) {
        // NV21 is a full-size luma plane followed by an interleaved chroma plane half its size,
        // hence 1.5 bytes per pixel; only luma is filled here and chroma stays 0.
        byte[] nv21 = new byte[W * H * 3 / 2];
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                // Example: x 5, y 0 gives 1 + 0, which is odd, so that pixel takes b.
                nv21[y * W + x] = (byte) (((x / 4 + y / 4) % 2 == 0) ? a : b);
            }
        }
        return nv21;
    }

    @Test
    public void frameQualityMeasuresLightAndEdges() {
        Rect all = new Rect(0, 0, W, H);
        // A flat frame's mean equals its single luma value; the flat 120 frame has no edges and
        // must sit below the blur limit, while 40/220 squares must sit above it.
        assertEquals(20, FrameQuality.meanLuma(frame(20, 20), W, H, all));
        assertTrue(FrameQuality.sharpness(frame(120, 120), W, H, all) < FrameQuality.BLUR_VARIANCE);
        assertTrue(FrameQuality.sharpness(frame(40, 220), W, H, all) > FrameQuality.BLUR_VARIANCE);
    }

    @Test
    public void faceStateFollowsLightPlaceSizeAndSharpness() {
        Rect good = new Rect(-400, -400, 400, 400); // 0.4 of the frame, centred
        double sharp = 1000;
        // Low light is reported even with a good face, and a false third argument gives
        // COMPATIBILITY_MODE even with no face box at all.
        assertEquals(FaceState.TOO_DARK, SmartSelfieManager.evaluate(10, sharp, true, good, false));
        assertEquals(FaceState.COMPATIBILITY_MODE, SmartSelfieManager.evaluate(120, sharp, false, null, false));
        assertEquals(FaceState.NO_FACE_FOUND, SmartSelfieManager.evaluate(120, sharp, true, null, false));
        assertEquals(FaceState.NO_FACE_FOUND,
                SmartSelfieManager.evaluate(120, sharp, true, new Rect(300, -200, 900, 400), false));
        assertEquals(FaceState.FACE_TOO_CLOSE,
                SmartSelfieManager.evaluate(120, sharp, true, new Rect(-900, -900, 900, 900), false));
        assertEquals(FaceState.DO_MOVE_CLOSER,
                SmartSelfieManager.evaluate(120, sharp, true, new Rect(-100, -100, 100, 100), false));
        // Sharpness 1 with everything else good is expected to give BLURRY, and a true last
        // argument turns READY into DO_SMILE.
        assertEquals(FaceState.BLURRY, SmartSelfieManager.evaluate(120, 1, true, good, false));
        assertEquals(FaceState.READY, SmartSelfieManager.evaluate(120, sharp, true, good, false));
        assertEquals(FaceState.DO_SMILE, SmartSelfieManager.evaluate(120, sharp, true, good, true));
    }
}
