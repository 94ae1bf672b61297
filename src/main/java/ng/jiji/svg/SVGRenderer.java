/*
 * Renders parsed SVG symbols either straight onto a canvas or into a recorded Picture of a fixed
 * size. draw clips to the bounds, maps the symbol's viewBox into them with one uniform scale and
 * centring, then paints each shape's fill and then its stroke with a single shared Paint.
 * renderSymbol records a draw call into a Picture.
 */
package ng.jiji.svg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.RectF;

/**
 * Draws an {@link SVG} (or one symbol of a sprite sheet) on a framework Canvas, scaled to fit the
 * given size with its aspect kept and centred (SVG's default "xMidYMid meet").
 */
public class SVGRenderer {

    /**
     * Shared by all shapes; style, colour and width are set before each use, so no settings carry
     * over from one shape to the next.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Records the symbol into a picture of the given size; null when the sprite has no such symbol. */
    public Picture renderSymbol(SVG svg, int widthPx, int heightPx, String symbolId) {
        // Invalid sizes or a missing symbol return null before a Picture is started.
        if (svg == null || svg.symbol(symbolId) == null || widthPx <= 0 || heightPx <= 0) return null;
        Picture picture = new Picture();
        Canvas canvas = picture.beginRecording(widthPx, heightPx);
        draw(canvas, svg, symbolId, new RectF(0, 0, widthPx, heightPx));
        picture.endRecording();
        return picture;
    }

    /** Draws the symbol (the whole document for a null id) into the bounds; false when there is none. */
    public boolean draw(Canvas canvas, SVG svg, String symbolId, RectF bounds) {
        SVG.Symbol symbol = svg == null ? null : svg.symbol(symbolId);
        if (symbol == null || bounds.isEmpty()) return false;
        canvas.save();
        // The clip keeps shapes outside the viewBox from spilling past the bounds.
        canvas.clipRect(bounds);
        RectF box = symbol.viewBox;
        if (box != null && !box.isEmpty()) {
            // The smaller ratio makes both sides fit. A 100x50 viewBox in 200x200 bounds gives
            // scale 2, so the drawing is 200x100 and is offset 50 down.
            float scale = Math.min(bounds.width() / box.width(), bounds.height() / box.height());
            canvas.translate(bounds.left + (bounds.width() - box.width() * scale) / 2f,
                    bounds.top + (bounds.height() - box.height() * scale) / 2f);
            canvas.scale(scale, scale);
            // Applied after the scale, so the viewBox's corner lands at the centred origin.
            canvas.translate(-box.left, -box.top);
        } else {
            canvas.translate(bounds.left, bounds.top);
        }
        for (SVG.Shape shape : symbol.shapes) {
            // The top byte is the alpha; fully transparent fills are skipped.
            if ((shape.fill >>> 24) != 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(shape.fill);
                canvas.drawPath(shape.path, paint);
            }
            // The stroke is drawn after the fill so it lies on top, and it is skipped when
            // transparent or when its width is 0.
            if ((shape.stroke >>> 24) != 0 && shape.strokeWidth > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(shape.strokeWidth);
                paint.setColor(shape.stroke);
                canvas.drawPath(shape.path, paint);
            }
        }
        // Restores the clip and transforms, so the caller's canvas is left unchanged.
        canvas.restore();
        return true;
    }
}
