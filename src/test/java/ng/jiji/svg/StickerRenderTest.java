/*
 * Renders single symbols of an inline SVG sprite into Pictures with SVGRenderer.renderSymbol, then
 * checks them by drawing each onto an ARGB bitmap and reading pixels. Native graphics mode makes
 * Robolectric rasterize for real, so the pixel colours it checks are actual rendered output.
 */
package ng.jiji.svg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A sticker is one symbol of a sprite sheet, drawn scaled into the size asked for. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerRenderTest {

    /**
     * Symbol a has a 10×10 view box whose 5-wide rect is moved 5 to the right, so at 100×100 it
     * covers x 50 to 100 in green. Symbol b is a full red square at opacity 0.5, so its alpha is
     * 0.5 × 255 ≈ 128.
     */
    private static final String SPRITE = "<svg xmlns=\"http://www.w3.org/2000/svg\">"
            + "<symbol id=\"a\" viewBox=\"0 0 10 10\"><g transform=\"translate(5 0)\" style=\"fill:#00ff00\">"
            + "<rect x=\"0\" y=\"0\" width=\"5\" height=\"10\"/></g></symbol>"
            + "<symbol id=\"b\" viewBox=\"0 0 10 10\"><path d=\"M0 0 H10 V10 H0 Z\" fill=\"#f00\" opacity=\"0.5\"/></symbol>"
            + "</svg>";

    /**
     * The bitmap takes the picture's own size, so x and y must lie inside the size the symbol was
     * rendered at.
     */
    private static int pixel(Picture picture, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawPicture(picture);
        return bitmap.getPixel(x, y);
    }

    @Test
    public void symbolIsDrawnScaledWithItsGroupStyleAndTransform() {
        SVG svg = SVG.getFromString(SPRITE);
        assertNotNull(svg);
        Picture a = new SVGRenderer().renderSymbol(svg, 100, 100, "a");
        // the rect fills the right half only (translated by half the view box)
        assertEquals(Color.GREEN, pixel(a, 75, 50));
        assertEquals(0, Color.alpha(pixel(a, 25, 50)));
        Picture b = new SVGRenderer().renderSymbol(svg, 40, 40, "b");
        int p = pixel(b, 20, 20);
        assertEquals(255, Color.red(p));
        // The delta of 2 allows for rounding of 127.5 either way.
        assertEquals(128, Color.alpha(p), 2);
    }

    @Test
    public void unknownSymbolOrBrokenSpriteGiveNothing() {
        assertNull(new SVGRenderer().renderSymbol(SVG.getFromString(SPRITE), 40, 40, "missing"));
        // Truncated markup must give null rather than throw.
        assertNull(SVG.getFromString("<svg><symbol"));
        assertNull(SVG.getFromString("not svg"));
    }
}
