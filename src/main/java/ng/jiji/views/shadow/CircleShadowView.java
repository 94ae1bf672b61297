/*
 * Draws a filled circle inscribed in the view, with a blurred drop shadow and a solid-blur glow
 * that both reach past the view's edges. init builds the single Paint and loosens the view's own
 * clipping. Before drawing, onDraw widens the canvas clip on older releases so the halo is not cut
 * off at the bounds.
 */
package ng.jiji.views.shadow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import ng.jiji.views.R;

public class CircleShadowView extends View {

    private Paint paint;
    private Rect bounds = new Rect();

    public CircleShadowView(Context context) {
        super(context);
        init(context, null);
    }

    public CircleShadowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleShadowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        final float dp = context.getResources().getDisplayMetrics().density;

        // Defaults for the case with no attributes, in raw pixels; when attributes are given, the
        // fallbacks below are in dp and have different values.
        float shadowRadius = 12;
        float shadowDx = 0;
        float shadowDy = 0;

        int shadowColor = 0x7f000000;
        int fillColor = Color.WHITE;

        if (attrs != null) {
            TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CircleShadowView);

            shadowRadius = styledAttrs.getDimension(R.styleable.CircleShadowView_shadow_radius, dp * 32);
            shadowDx = styledAttrs.getDimension(R.styleable.CircleShadowView_shadow_dx, dp * 3);
            shadowDy = styledAttrs.getDimension(R.styleable.CircleShadowView_shadow_dy, dp * 4);
            shadowColor = styledAttrs.getColor(R.styleable.CircleShadowView_shadow_color, 0x3f003f3f);
            fillColor = styledAttrs.getColor(R.styleable.CircleShadowView_fillColor, Color.WHITE);

            styledAttrs.recycle();
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);

        // Shadow layers and blur mask filters on shapes are not drawn by hardware acceleration on
        // many releases, so the view renders in software.
        setLayerType(View.LAYER_TYPE_SOFTWARE, paint);

        // Solid blur keeps the shape filled and adds a glow outside it, giving a soft halo around the circle.
        BlurMaskFilter mBlur = new BlurMaskFilter(50, BlurMaskFilter.Blur.SOLID);
        paint.setMaskFilter(mBlur);

        // Turns off outline clipping and sets wide clip bounds so the shadow can draw outside the
        // view's rectangle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            setClipToOutline(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            setClipBounds(new Rect(-1000, -1000, 4000, 4000));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int w = getWidth();
        final int h = getHeight();

        canvas.getClipBounds(bounds);
        // Grows a clip no wider than the view by one view size on each side, e.g. w=100 and h=80
        // turn (0,0,100,80) into (-100,-80,200,160).
        if (bounds.width() <= w)
            bounds.inset(-w, -h);
        // REPLACE discards the parent's clip so the shadow can spill beyond this view. Newer
        // releases reject it, so the parent's clip is kept there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
            canvas.clipRect(bounds, Region.Op.REPLACE);

        // The integer division happens before the float conversion, so w=101 gives cx=50. The
        // radius is half the shorter side, so the circle touches the edges and all of the shadow
        // lies outside them.
        float cx = w / 2;
        float cy = h / 2;
        float radius = Math.min(w, h) / 2;

        canvas.drawCircle(cx, cy, radius, paint);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }
}
