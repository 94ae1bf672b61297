/*
 * Paints a two-color gradient, either vertical or with a diagonal top edge, and can animate its
 * colors to a fixed blue or green set. onDraw builds the path and shader through initGradient
 * whenever the size differs from the saved one. animateToBlue and animateToGreen snapshot the
 * current colors and let an ObjectAnimator drive setColorTransition from 0 to 1. Both paths read
 * and rewrite the colors, the saved size and the shared Paint, and during an animation the view's
 * background color follows the diagonal color.
 */
package ng.jiji.app.views.bg;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import androidx.annotation.Nullable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import ng.jiji.app.R;

public class GradientView extends View {

    Paint paint;

    /**
     * The size that the current path and shader were built for; onDraw compares it with the
     * current size to detect a resize.
     */
    int savedHeight;
    int savedWidth;
    int startColor;
    int endColor;
    int diagonalColor;
    Path path;
    ArgbEvaluator argbEvaluator;
    /**
     * Target and snapshot colors for the running transition, in the order start, end, diagonal;
     * both stay null until an animate method is called.
     */
    int[] destColors = null;
    int[] sourceColors = null;

    /**
     * This constructor skips readAttrs, so all three colors start at zero, which gives a
     * rectangular path with a fully transparent gradient.
     */
    public GradientView(Context context) {
        super(context);
        init(context);
    }

    public GradientView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttrs(context, attrs, 0, 0);
        init(context);
    }

    public GradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttrs(context, attrs, defStyleAttr, 0);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GradientView(Context context, @Nullable AttributeSet attrs,
                        int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttrs(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void readAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.GradientView, defStyleAttr, defStyleRes);
        startColor = arr.getColor(R.styleable.GradientView_start_color, 0xFF68BC15);
        endColor = arr.getColor(R.styleable.GradientView_end_color, 0xFF25C26B);
        // The default diagonal color of zero selects the rectangular shape in initGradient.
        diagonalColor = arr.getColor(R.styleable.GradientView_diagonal_color, 0x0);
        arr.recycle();
    }

    public  void animateToBlue(){

        argbEvaluator = new ArgbEvaluator();

        destColors = new int[]{0xFF00A3FF, 0xFF0076FF,0xFF579AFC};//синий
        // Snapshots the current colors so that a transition started mid-animation begins from the
        // colors shown at that moment.
        sourceColors = new int[]{startColor, endColor, diagonalColor};

        // ObjectAnimator finds setColorTransition by reflection from the property name, so the
        // setter must keep that exact public name and its float parameter.
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "colorTransition", 0f, 1f);
        anim.setInterpolator( new DecelerateInterpolator() );
        anim.setDuration(1000);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Pins the colors to the exact targets and rebuilds the shader with the diagonal
                // geometry from the saved size; the path itself is not rebuilt here.
                startColor = destColors[0];
                endColor = destColors[1];
                diagonalColor= destColors[2];
                //запишем довход значения
                paint.setShader( new LinearGradient( savedWidth/2, 0.33f*savedHeight, 0, savedHeight, startColor, endColor, Shader.TileMode.CLAMP) );
                invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.start();
    }

    public  void animateToGreen(){

        argbEvaluator = new ArgbEvaluator();

        // Follows the same flow as animateToBlue, only with the green targets.
        destColors = new int[]{0xFF32C248, 0xFF65BE00, 0xFF21BE50}; //зеленый dest
        sourceColors = new int[]{startColor, endColor, diagonalColor};//source

        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "colorTransition", 0f, 1f);
        anim.setInterpolator( new DecelerateInterpolator() );
        anim.setDuration(1000);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                startColor = destColors[0];
                endColor = destColors[1];
                diagonalColor = destColors[2];
                //запишем довход значения
                paint.setShader( new LinearGradient( savedWidth/2, 0.33f*savedHeight, 0, savedHeight, startColor, endColor, Shader.TileMode.CLAMP) );
                invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.start();
    }

    /**
     * The animator calls this on every frame; before any animate call the arrays are null and it
     * does nothing.
     */
    public void setColorTransition( float fraction ){


        //parameter is in [0;1] range
        //startColor, endColor, diagonalColor change during animation

        if(destColors!=null && sourceColors!=null) {

            // Each color is blended separately between its snapshot and its target, using the
            // fraction after deceleration.
            startColor = (int) argbEvaluator.evaluate(fraction, sourceColors[0], destColors[0]);
            endColor = (int) argbEvaluator.evaluate(fraction, sourceColors[1], destColors[1]);

            diagonalColor = (int) argbEvaluator.evaluate(fraction, sourceColors[2], destColors[2]);

            Shader sh = new LinearGradient( savedWidth/2, 0.33f*savedHeight, 0, savedHeight, startColor, endColor, Shader.TileMode.CLAMP);
            paint.setShader(sh);
            // The background fills the area outside the diagonal path, so it follows the diagonal
            // color.
            GradientView.this.setBackgroundColor(diagonalColor);
            invalidate();
        }

    }

    private void init(Context context) {
        paint = new Paint( Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG );
        // The listener always returns false, so it never consumes a touch and the view's normal
        // handling still runs.
        setOnTouchListener(
                (v, me) -> {
                    switch (me.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            break;
                        }

                    }
                    return false;
                }
        );
    }

    private void initGradient(int width, int height) {
        this.path = new Path();

        // For example, a 300 by 400 view with a diagonal color gets a top edge from (0, 100) to
        // (300, 160) and a gradient from (150, 132) down to (0, 400).
        if ( diagonalColor != 0 ){
            path.moveTo( 0, 0.25f*height  );
            path.lineTo( width, 0.4f*height );
            path.lineTo( width, height );
            path.lineTo( 0, height );

            paint.setShader( new LinearGradient( width/2, 0.33f*height, 0, height, startColor, endColor, Shader.TileMode.CLAMP) );
        }
        else {
            // Without a diagonal color, the path is the full rectangle with a plain top-to-bottom
            // gradient.
            path.moveTo( 0, 0 );
            path.lineTo( 0, height );
            path.lineTo( width, height );
            path.lineTo( width, 0 );

            paint.setShader( new LinearGradient( 0, 0, 0, height, startColor, endColor, Shader.TileMode.CLAMP) );
        }

        path.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();

        // The null check covers the first draw, since a 0 by 0 view would otherwise match the
        // initial saved size of zero.
        if( savedWidth != w || savedHeight != h || path == null ) {
            initGradient( w,h );
            savedHeight=h;
            savedWidth=w;
        }

        canvas.drawPath( path, paint );
    }
}
