/*
 * Shows one symbol of a parsed SVG in an ImageView. It wraps the symbol in a Drawable that redraws
 * the vector shapes through SVGRenderer into whatever bounds the view assigns. setSVGSymbol
 * replaces the current image, and a null SVG clears it.
 */
package ng.jiji.svg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that shows one symbol of an SVG sprite sheet (a chat sticker), drawn at the size
 * the view gets; with no SVG it shows nothing.
 */
public class SVGImageView extends ImageView {

    public SVGImageView(Context context) {
        super(context);
    }

    public SVGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSVGSymbol(SVG svg, String symbolId) {
        // Builds a new drawable on every call; a null symbolId shows the whole document.
        setImageDrawable(svg == null ? null : new SymbolDrawable(svg, symbolId));
    }

    /** Draws the symbol into its bounds at every draw, so it stays sharp at any size. */
    static final class SymbolDrawable extends Drawable {
        private final SVG svg;
        private final String symbolId;
        /**
         * Each drawable has its own renderer and therefore its own Paint, which is reused across
         * draws.
         */
        private final SVGRenderer renderer = new SVGRenderer();

        SymbolDrawable(SVG svg, String symbolId) {
            this.svg = svg;
            this.symbolId = symbolId;
        }

        @Override
        public void draw(Canvas canvas) {
            // The current bounds are read on every draw, so size changes are followed and nothing
            // is cached between draws.
            renderer.draw(canvas, svg, symbolId, new RectF(getBounds()));
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            // Translucent, because the shapes may leave parts of the bounds uncovered.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
