/*
 * Paints an endless animated background: sixteen gradient-shaded streaks drifting mostly downward
 * and wrapping round the view, and two filled wave shapes over them along the bottom 200 dp. Each
 * MixedWave sums two sine Waves, with random amplitude, frequency and phase picked once at
 * construction. Stars are laid out on the first draw and again whenever the height changes. onDraw
 * turns the system clock into seconds and passes that time to every star and wave. It then
 * invalidates, so the view redraws continually while shown.
 */
package ng.jiji.app.views.anim;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class WavesBGView extends View {

    /**
     * prevWidth and prevHeight hold the size the stars were laid out for; waveYOffset is the top
     * of the wave band.
     */
    int prevHeight = 0, prevWidth = 0, waveHeight, waveYOffset;

    private MixedWave[] waves;
    private FlyingStar[] stars;

    public WavesBGView(Context context) {
        super(context);
        init(context);
    }

    public WavesBGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WavesBGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WavesBGView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE)
            invalidate();
    }

    void init(Context context) {
        waves = new MixedWave[]{
            new MixedWave(0xFF3BAD2B, 2),
            new MixedWave(0xFF40B830, 1),
        };

        // 200dp
        waveHeight = (int) (200f * getResources().getDisplayMetrics().density);
        waveYOffset = 0;

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = 0, h = getHeight();
        // Stars and the wave baseline are built on the first draw and rebuilt when the height
        // changes; a width change alone leaves the old star positions and prevWidth.
        if (h != prevHeight || stars == null) {
            w = getWidth();
            prevWidth = w;
            prevHeight = h;
            // The band sits at the bottom of the view. A view shorter than 200 dp gives a negative
            // offset, and the band then runs past the top.
            waveYOffset = h - waveHeight;
            initStars();
        }

        // Long division gives whole milliseconds; dt is seconds, the shared time unit for star
        // travel and wave phase.
        double t = System.nanoTime() / 1000000L, dt = t / 1000f;

        for (FlyingStar s : stars) {
            s.draw(canvas, prevWidth, prevHeight, dt);
        }

        // Waves are drawn after the stars, so they cover any star in the bottom band, with the
        // second wave over the first.
        for (MixedWave w1 : waves) {
            w1.draw(canvas, prevWidth, waveHeight, waveYOffset, dt);
        }

        invalidate();
    }

    private void initStars() {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Both shaders use view coordinates, not per-star ones, so a star's brightness depends on
        // where it is. It fades along y over 140 dp, white in the opposite direction to yellow,
        // and the pattern mirrors beyond that length.
        float gradientLength = 140f * density;
        Paint white = FlyingStar.createStarPaint(0, gradientLength, 0, 0, Color.WHITE);
        Paint yellow = FlyingStar.createStarPaint(0, 0, 0, gradientLength, Color.YELLOW);
        float[] speeds = {70f * density, 60f * density, 50f * density};
        stars = new FlyingStar[] {
                new FlyingStar(white, 5f * density, speeds[0]),
                new FlyingStar(yellow, 3f * density, speeds[1]),
                new FlyingStar(yellow, 1f * density, speeds[2]),

                new FlyingStar(white, 5f * density, speeds[0]),
                new FlyingStar(white, 1f * density, speeds[2]),
                new FlyingStar(yellow, 3f * density, speeds[1]),

                new FlyingStar(yellow, 5f * density, speeds[0]),
                new FlyingStar(white, 3f * density, speeds[1]),
                new FlyingStar(white, 1f * density, speeds[2]),

                new FlyingStar(yellow, 5f * density, speeds[0]),
                new FlyingStar(yellow, 1f * density, speeds[2]),
                new FlyingStar(white, 3f * density, speeds[1]),

                new FlyingStar(white, 5f * density, speeds[0]),
                new FlyingStar(yellow, 3f * density, speeds[1]),
                new FlyingStar(yellow, 1f * density, speeds[2]),

                new FlyingStar(white, 5f * density, speeds[0]),
        };
        // Stars are spread across the width in 16 equal slots with ±10% jitter. Even ones start in
        // the lower half and odd ones in the upper half. Example: a width of 320 px gives dstep
        // 20, so star 3 starts between x 58 and 62.
        double dstep = (double) prevWidth / (double) stars.length;
        for (int i = 0; i < stars.length; i++) {
            stars[i].startX = i * dstep + (Math.random() * 0.2 - 0.1) * dstep;
            stars[i].startY = i % 2 == 0 ? prevHeight * (1 - Math.random() * 0.5) : prevHeight * (Math.random() * 0.5);
        }
    }

    private static class FlyingStar {
        Paint paint;
        float width;
        /**
         * dx, dy is the velocity in px per second and also the drawn streak vector; absdx and
         * absdy are the wrap margins.
         */
        double dx, dy, absdx, absdy, startX, startY, angle, speedFactor;
        double speed;

        FlyingStar(Paint paint, float width, double speed) {
            this.paint = paint;
            this.width = width;
            this.speed = speed;
            angle = generateAngle();
            startX = 0;
            startY = 0;
            dx = Math.cos(angle) * speed;
            dy = Math.sin(angle) * speed;
            absdx = Math.abs(dx);
            absdy = Math.abs(dy);
            // Scales the base speed by a random 1 to 5 per star, so stars of the same size still
            // move at different rates.
            speedFactor = (4 * Math.random() + 1.0);
        }

        static Paint createStarPaint(float x0, float y0, float x1, float y1, int color) {
            Paint p = new Paint();
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeCap(Paint.Cap.ROUND);
            p.setAntiAlias(true);
            p.setShader(new LinearGradient(x0, y0, x1, y1,
                    new int[] {color & 0xAFFFFFFF, color & 0x1FFFFFF, color & 0xFFFFFF},
                    new float[] {0, 0.6f, 1},
                    Shader.TileMode.MIRROR));
            return p;
        }

        static double generateAngle() {
            // The angle lies between 0.45π and 0.55π, within 9° of straight down in screen
            // coordinates, so streaks fall with a slight sideways drift either way. A streak's
            // length equals its speed.
            return (0.45 + 0.1 * Math.random()) * Math.PI;
        }

        void draw(Canvas canvas, int w, int h, double timeFactor) {
            paint.setStrokeWidth(width);
            double x = startX + timeFactor * speedFactor * dx,
                    y = startY + timeFactor * speedFactor * dy;
            // Wraps the position into [−absdx, w + absdx), so a streak leaves the view fully
            // before reappearing on the other side. Java's % keeps the sign of a negative x, which
            // the next lines correct. Example: w 100, absdx 5 and x −20 give −25, then adding 110
            // gives 85.
            x = x % (w + 2 * absdx) - absdx;
            y = y % (h + 2 * absdy) - absdy;
            if(x < -absdx) x += w + 2 * absdx;
            if(y < -absdy) y += h + 2 * absdy;

            canvas.drawLine((float) x, (float) y, (float) (x + dx), (float) (y + dy), paint);
        }
    }

    private static class MixedWave {
        Paint paint = new Paint();
        Wave[] childs;
        Path path;

        /**
         * minFactor sets how high the layer rests. With 2, its mean height is 2·a0/3 + a1/2 of the
         * band; with 1, it is a0/2. So the two layers show as separate bands.
         */
        MixedWave(int color, int minFactor) {
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            path = new Path();

            double a0 = 0.34f + 0.33f * Math.random(),
                    a1 = 0.17f + 0.16f * Math.random(),
                    f0 = 0.005 + 0.015 * Math.random(),
                    f1 = 0.01 + 0.03 * Math.random(),
                    p0 = Math.PI * Math.random(),
                    p1 = Math.PI * Math.random();

            childs = new Wave[] {
                new Wave(a0, f0, p0, minFactor),
                new Wave(a1, f1, p1, minFactor - 1)
            };
        }

        double y(double x, double dt) {
            double y = 0;
            for (Wave w : childs) {
                y += w.y(x, dt);
                // Halving dt for the second child makes it drift at half the phase speed of the
                // first.
                dt /= 2;
            }
            return y;
        }

        void fillPath(int width, int height, float position, double dt) {
            double x;
            path.reset();
            path.moveTo(0, position + height);
            for (int i = 0; i <= width; i++) {
                // Pixel column i maps to i·height/width, so the frequency is per unit of band
                // height rather than per pixel. The result is a fraction of the band, drawn at
                // position + height·(1 − x).
                x = y((double) (i * height) / width, dt);
                path.lineTo(i, position + (float) (height * (1 - x)));
            }
            // Closing along the bottom edge turns the curve into a filled shape from the wave down
            // to the band's base.
            path.lineTo(width, position + height);
            path.lineTo(0, position + height);
        }

        public void draw(Canvas canvas, int w, int h, int y, double dt) {
            // Returns early for a zero or negative band height, which leaves nothing to fill.
            if (h <= 0)
                return;
            fillPath(w, h, y, dt);
            canvas.drawPath(path, paint);
        }
    }

    private static class Wave {
        int heightFactor;
        double amplitude, frequency, offset;

        Wave(double amplitude, double frequency, double offset, int heightFactorMin) {
            // Dividing by heightFactor + 1 keeps the peak at the given amplitude: y ranges from
            // amplitude·(hf − 1) to amplitude·(hf + 1). With hf 0 it dips to −amplitude, which
            // pushes the fill below the band's base.
            this.amplitude = amplitude / (heightFactorMin + 1);
            this.frequency = frequency;
            this.offset = offset;
            this.heightFactor = heightFactorMin;
        }

        double y(double x, double dt) {
            return amplitude * (heightFactor + Math.sin(frequency * x + offset + dt));
        }
    }

}
