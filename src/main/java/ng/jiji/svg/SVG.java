/*
 * Parses SVG text with a pull parser into a document symbol and a map of named symbols. Each
 * symbol is a list of shapes whose paths are already transformed and whose colours already carry
 * their opacity, ready for SVGRenderer. parse walks the events once and keeps two stacks, pushed
 * on each start tag and popped on each end tag: the inherited Style and the Symbol that shapes are
 * added to. Unsupported elements are skipped whole by counting their nesting depth. Only the first
 * svg element becomes the document, and a text without one yields null.
 */
package ng.jiji.svg;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Xml;

import androidx.core.graphics.PathParser;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A parsed SVG document of the subset the chat stickers use: sprite sheets of {@code <symbol>}
 * elements (each with its own viewBox) made of path, circle, ellipse, rect, line, polygon and
 * polyline shapes in groups, with fill, stroke, opacity and transform attributes (also given in a
 * style attribute). Gradients, text and filters are not drawn.
 */
public class SVG {

    /** One filled and/or stroked shape, its path already transformed to the symbol's space. */
    static final class Shape {
        final Path path;
        /**
         * ARGB colours with the opacity already folded in; an alpha of 0 means the part is not
         * drawn.
         */
        final int fill;
        final int stroke;
        /**
         * Already multiplied by the transform's scale, so it is in the symbol's units.
         */
        final float strokeWidth;

        Shape(Path path, int fill, int stroke, float strokeWidth) {
            this.path = path;
            this.fill = fill;
            this.stroke = stroke;
            this.strokeWidth = strokeWidth;
        }
    }

    /** A drawable unit: a symbol of the sprite, or the document itself. */
    static final class Symbol {
        /**
         * Null when neither a positive viewBox nor a width and height are given; the renderer then
         * draws unscaled from the corner of the bounds.
         */
        final RectF viewBox;
        final List<Shape> shapes = new ArrayList<>();

        Symbol(RectF viewBox) {
            this.viewBox = viewBox;
        }
    }

    /** Inherited presentation attributes of the element being read. */
    private static final class Style {
        /**
         * SVG's initial values: black fill, no stroke, stroke width 1 and full opacity.
         */
        int fill = Color.BLACK;
        int stroke = Color.TRANSPARENT;
        float strokeWidth = 1f;
        /**
         * opacity accumulates down the tree because readStyle multiplies it, while fill-opacity
         * and stroke-opacity replace the parent's value.
         */
        float opacity = 1f;
        float fillOpacity = 1f;
        float strokeOpacity = 1f;
        final Matrix matrix = new Matrix();

        /**
         * A deep copy that includes the matrix, so a child's changes never reach the parent's
         * entry on the stack.
         */
        Style copy() {
            Style s = new Style();
            s.fill = fill;
            s.stroke = stroke;
            s.strokeWidth = strokeWidth;
            s.opacity = opacity;
            s.fillOpacity = fillOpacity;
            s.strokeOpacity = strokeOpacity;
            s.matrix.set(matrix);
            return s;
        }
    }

    /**
     * Group 1 is the function name and group 2 its raw argument list; numbers() then pulls out the
     * values whatever the separators are.
     */
    private static final Pattern TRANSFORM = Pattern.compile("(matrix|translate|scale|rotate|skewX|skewY)\\s*\\(([^)]*)\\)");
    /**
     * Matches signed integers, decimals with or without leading digits, and exponents, e.g.
     * "-1.5e2", ".5" and "3."; "1-2" yields 1 and -2 because the sign starts a new number.
     */
    private static final Pattern NUMBER = Pattern.compile("[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?");

    /**
     * Keyed by the id attribute; when an id repeats, the symbol parsed last wins.
     */
    final Map<String, Symbol> symbols = new HashMap<>();
    Symbol document;

    private SVG() {
    }

    /** Parses an SVG text; null when it is not a readable SVG document. */
    public static SVG getFromString(String text) {
        if (text == null) return null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(text));
            return parse(parser);
        } catch (Exception e) {
            // Malformed XML or any other failure gives null rather than an exception.
            return null;
        }
    }

    /** Parses an SVG document from the stream (closed afterwards); null when it is unreadable. */
    public static SVG getFromInputStream(InputStream is) {
        if (is == null) return null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding lets the parser detect the encoding from the XML declaration.
            parser.setInput(is, null);
            return parse(parser);
        } catch (Exception e) {
            return null;
        } finally {
            // The stream is closed on success and on failure alike, and an error from close is
            // ignored.
            try {
                is.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** The symbol of the sprite with this id, or the whole document for a null id. */
    Symbol symbol(String id) {
        return id == null ? document : symbols.get(id);
    }

    public boolean hasSymbol(String id) {
        // Only named symbols count; the document itself is never found here.
        return symbols.containsKey(id);
    }

    private static SVG parse(XmlPullParser parser) throws Exception {
        SVG svg = new SVG();
        Deque<Style> styles = new ArrayDeque<>();
        Deque<Symbol> targets = new ArrayDeque<>();
        // The base style sits at the bottom and is never popped, because of the size check on end
        // tags, so peek always has a style to copy.
        styles.push(new Style());
        // Depth inside a skipped element; while it is positive, start and end tags only move this
        // counter.
        int skipDepth = 0;
        for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
            if (ev == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if (skipDepth > 0) {
                    skipDepth++;
                    continue;
                }
                // Each element starts from a copy of its parent's style and overrides what it
                // declares, which is how attributes are inherited.
                Style style = styles.peek().copy();
                readStyle(parser, style);
                // A nested svg element after the first one fails this test and falls through to
                // the skip branch, so its content is dropped.
                if ("svg".equals(name) && svg.document == null) {
                    svg.document = new Symbol(viewBox(parser));
                    targets.push(svg.document);
                } else if ("symbol".equals(name)) {
                    Symbol symbol = new Symbol(viewBox(parser));
                    String id = parser.getAttributeValue(null, "id");
                    if (id != null) svg.symbols.put(id, symbol);
                    // a symbol starts its own coordinate space
                    style.matrix.reset();
                    targets.push(symbol);
                } else if ("defs".equals(name) || "g".equals(name) || "a".equals(name)) {
                    // Groups pass their parent's target on, so shapes inside a g or defs are added
                    // to the enclosing symbol.
                    targets.push(targets.isEmpty() ? null : targets.peek());
                } else if (isShape(name)) {
                    Path path = shapePath(name, parser);
                    Symbol target = targets.peek();
                    if (path != null && target != null) {
                        // The path is moved into the symbol's space here, so drawing needs no
                        // per-shape matrix.
                        path.transform(style.matrix);
                        // Element opacity multiplies into both colours. The stroke width is scaled
                        // by the matrix's area scale, so scale(2) turns width 1 into 2.
                        target.shapes.add(new Shape(path,
                                alpha(style.fill, style.opacity * style.fillOpacity),
                                alpha(style.stroke, style.opacity * style.strokeOpacity),
                                style.strokeWidth * scaleOf(style.matrix)));
                    }
                    // A shape pushes its own entry, so its end tag pops one target like any other
                    // element.
                    targets.push(target);
                } else {
                    // gradients, text, filters, metadata: their content is not drawn
                    skipDepth = 1;
                    // The style is not pushed either, because the skipped element's end tag
                    // returns before any pop.
                    continue;
                }
                // Pushed after the branches, so the reset matrix of a symbol is what its children
                // inherit.
                styles.push(style);
            } else if (ev == XmlPullParser.END_TAG) {
                if (skipDepth > 0) {
                    skipDepth--;
                    continue;
                }
                // The base style is kept even if end tags outnumber start tags.
                if (styles.size() > 1) styles.pop();
                if (!targets.isEmpty()) targets.pop();
            }
        }
        // A text with no svg element gives null.
        return svg.document == null ? null : svg;
    }

    private static boolean isShape(String name) {
        switch (name) {
            case "path": case "circle": case "ellipse": case "rect":
            case "line": case "polygon": case "polyline":
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns null for shapes with nothing to draw: a path without d, a circle with a radius of 0
     * or less, an ellipse or rect with a side that is not positive, or fewer than two points.
     * Missing numeric attributes read as 0.
     */
    private static Path shapePath(String name, XmlPullParser p) {
        Path path = new Path();
        switch (name) {
            case "path": {
                String d = p.getAttributeValue(null, "d");
                return d == null ? null : PathParser.createPathFromPathData(d);
            }
            case "circle": {
                float r = num(p, "r");
                path.addCircle(num(p, "cx"), num(p, "cy"), r, Path.Direction.CW);
                return r > 0 ? path : null;
            }
            case "ellipse": {
                float cx = num(p, "cx"), cy = num(p, "cy"), rx = num(p, "rx"), ry = num(p, "ry");
                path.addOval(new RectF(cx - rx, cy - ry, cx + rx, cy + ry), Path.Direction.CW);
                return rx > 0 && ry > 0 ? path : null;
            }
            case "rect": {
                float x = num(p, "x"), y = num(p, "y"), w = num(p, "width"), h = num(p, "height");
                float rx = num(p, "rx"), ry = num(p, "ry");
                // A single corner radius serves both axes, so rx=4 with no ry rounds the corners 4
                // by 4.
                if (rx == 0) rx = ry;
                if (ry == 0) ry = rx;
                path.addRoundRect(new RectF(x, y, x + w, y + h), rx, ry, Path.Direction.CW);
                return w > 0 && h > 0 ? path : null;
            }
            case "line":
                path.moveTo(num(p, "x1"), num(p, "y1"));
                path.lineTo(num(p, "x2"), num(p, "y2"));
                return path;
            // Handles polygon and polyline as pairs of numbers. An odd last number is ignored, and
            // only a polygon is closed.
            default: {
                float[] pts = numbers(p.getAttributeValue(null, "points"));
                if (pts.length < 4) return null;
                path.moveTo(pts[0], pts[1]);
                for (int i = 2; i + 1 < pts.length; i += 2) path.lineTo(pts[i], pts[i + 1]);
                if ("polygon".equals(name)) path.close();
                return path;
            }
        }
    }

    /**
     * Presentation attributes go into the map first and style declarations are put after them, so
     * the style attribute wins: fill="red" with style="fill:blue" gives blue.
     */
    private static void readStyle(XmlPullParser p, Style s) {
        Map<String, String> attrs = new HashMap<>();
        for (int i = 0; i < p.getAttributeCount(); i++) {
            attrs.put(p.getAttributeName(i), p.getAttributeValue(i));
        }
        String css = attrs.get("style");
        if (css != null) {
            for (String decl : css.split(";")) {
                int colon = decl.indexOf(':');
                // colon > 0 drops declarations that have no name; names and values are trimmed.
                if (colon > 0) attrs.put(decl.substring(0, colon).trim(), decl.substring(colon + 1).trim());
            }
        }
        // A colour that can't be read keeps the inherited value.
        if (attrs.containsKey("fill")) s.fill = color(attrs.get("fill"), s.fill);
        if (attrs.containsKey("stroke")) s.stroke = color(attrs.get("stroke"), s.stroke);
        if (attrs.containsKey("stroke-width")) s.strokeWidth = first(attrs.get("stroke-width"), s.strokeWidth);
        // Multiplied, so two nested groups with opacity 0.5 give 0.25.
        if (attrs.containsKey("opacity")) s.opacity *= first(attrs.get("opacity"), 1f);
        if (attrs.containsKey("fill-opacity")) s.fillOpacity = first(attrs.get("fill-opacity"), 1f);
        if (attrs.containsKey("stroke-opacity")) s.strokeOpacity = first(attrs.get("stroke-opacity"), 1f);
        String transform = attrs.get("transform");
        // preConcat applies the element's transform before its ancestors', so points pass through
        // their own transform first and then the parents'.
        if (transform != null) s.matrix.preConcat(transform(transform));
    }

    /**
     * Functions are combined left to right with preConcat, so the rightmost one acts on the points
     * first, as SVG requires. A function with the wrong number of arguments becomes the identity.
     */
    static Matrix transform(String text) {
        Matrix m = new Matrix();
        Matcher matcher = TRANSFORM.matcher(text);
        while (matcher.find()) {
            float[] a = numbers(matcher.group(2));
            Matrix t = new Matrix();
            switch (matcher.group(1)) {
                case "matrix":
                    // SVG lists a b c d e f column by column, while the Android matrix is
                    // row-major, so the values are reordered into the rows [a c e], [b d f], [0 0
                    // 1].
                    if (a.length == 6) t.setValues(new float[]{a[0], a[2], a[4], a[1], a[3], a[5], 0, 0, 1});
                    break;
                case "translate":
                    if (a.length > 0) t.setTranslate(a[0], a.length > 1 ? a[1] : 0);
                    break;
                case "scale":
                    // With one argument, both axes are scaled equally.
                    if (a.length > 0) t.setScale(a[0], a.length > 1 ? a[1] : a[0]);
                    break;
                case "rotate":
                    // rotate(angle, cx, cy) turns around that point; with any other argument count
                    // it turns around the origin.
                    if (a.length >= 3) t.setRotate(a[0], a[1], a[2]);
                    else if (a.length > 0) t.setRotate(a[0]);
                    break;
                case "skewX":
                    // Angles are in degrees and the skew factor is their tangent, so skewX(45)
                    // shifts x by 1 for each unit of y.
                    if (a.length > 0) t.setSkew((float) Math.tan(Math.toRadians(a[0])), 0);
                    break;
                default:
                    // The remaining match is skewY, applied the same way to y.
                    if (a.length > 0) t.setSkew(0, (float) Math.tan(Math.toRadians(a[0])));
                    break;
            }
            m.preConcat(t);
        }
        return m;
    }

    /** #rgb, #rrggbb, rgb(r, g, b) and the basic colour names; "none" is transparent. */
    static int color(String value, int inherited) {
        if (value == null) return inherited;
        String v = value.trim().toLowerCase(Locale.US);
        // currentColor has no colour source here, so it falls back to the inherited value.
        if (v.isEmpty() || v.equals("inherit") || v.equals("currentcolor")) return inherited;
        if (v.equals("none") || v.equals("transparent")) return Color.TRANSPARENT;
        // Paint servers such as gradients and patterns are not drawn, so the inherited colour is
        // kept.
        if (v.startsWith("url(")) return inherited;
        try {
            if (v.startsWith("#") && v.length() == 4) {
                // Multiplying by 17 doubles each hex digit, so #f80 becomes ff8800.
                return Color.rgb(Integer.parseInt(v.substring(1, 2), 16) * 17,
                        Integer.parseInt(v.substring(2, 3), 16) * 17,
                        Integer.parseInt(v.substring(3, 4), 16) * 17);
            }
            if (v.startsWith("rgb(")) {
                // All numbers in the text are read, and percentages count as plain numbers, so
                // rgb(100%,0,0) gives red 100.
                float[] c = numbers(v);
                if (c.length >= 3) return Color.rgb((int) c[0], (int) c[1], (int) c[2]);
                return inherited;
            }
            // Handles #rrggbb, #aarrggbb and the colour names Color.parseColor knows; anything
            // else throws and falls back to the inherited colour.
            return Color.parseColor(v);
        } catch (IllegalArgumentException e) {
            return inherited;
        }
    }

    /**
     * Scales the colour's own alpha by the opacity. A negative opacity clamps to 0, and 1 or more
     * leaves the colour unchanged; alpha 255 at 0.5 gives 128.
     */
    private static int alpha(int color, float opacity) {
        if (opacity >= 1f) return color;
        return Color.argb(Math.round(Color.alpha(color) * Math.max(0f, opacity)),
                Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * The square root of the absolute determinant, i.e. the average linear scale: scale(2,8) gives
     * 4, and a rotation alone gives 1.
     */
    private static float scaleOf(Matrix m) {
        float[] v = new float[9];
        m.getValues(v);
        return (float) Math.sqrt(Math.abs(v[Matrix.MSCALE_X] * v[Matrix.MSCALE_Y] - v[Matrix.MSKEW_X] * v[Matrix.MSKEW_Y]));
    }

    /**
     * A valid viewBox has four numbers and a positive width and height: "10 20 100 50" gives the
     * rect from 10,20 to 110,70. Otherwise width and height give a box at the origin, and null
     * when those are missing too.
     */
    private static RectF viewBox(XmlPullParser p) {
        float[] vb = numbers(p.getAttributeValue(null, "viewBox"));
        if (vb.length == 4 && vb[2] > 0 && vb[3] > 0) return new RectF(vb[0], vb[1], vb[0] + vb[2], vb[1] + vb[3]);
        float w = num(p, "width"), h = num(p, "height");
        return w > 0 && h > 0 ? new RectF(0, 0, w, h) : null;
    }

    private static float num(XmlPullParser p, String attr) {
        // Missing or non-numeric attributes read as 0, and units such as px are ignored.
        return first(p.getAttributeValue(null, attr), 0f);
    }

    /**
     * Takes the first number in the text, so "2px" is 2 and "50%" is 50.
     */
    private static float first(String value, float fallback) {
        float[] n = numbers(value);
        return n.length > 0 ? n[0] : fallback;
    }

    /**
     * Extracts every number in order, whatever separates them; null gives an empty array.
     */
    static float[] numbers(String text) {
        if (text == null) return new float[0];
        Matcher m = NUMBER.matcher(text);
        List<Float> list = new ArrayList<>();
        while (m.find()) list.add(Float.parseFloat(m.group()));
        float[] out = new float[list.size()];
        for (int i = 0; i < out.length; i++) out[i] = list.get(i);
        return out;
    }
}
