/*
 * Full-screen dialog that shows a message and three circles jumping one after another, and
 * consumes every touch. onCreate inflates the layout, finds the circles and starts an
 * ObjectAnimator that repeatedly drives the progress property from 0 to 1. setProgress turns each
 * value into vertical offsets. onStop cancels the animator and onStart restarts it when it is not
 * started, so the animation runs while the dialog is shown.
 */
package ng.jiji.app.views;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import ng.jiji.app.R;

public class LoadingDialog extends Dialog {

    /**
     * steps holds eight evenly spaced marks, i/7 from 0 to 1.
     */
    private final int totalSteps = 7;
    private final float[] steps = new float[totalSteps + 1];
    private final int jump;
    private View circle1;
    private View circle2;
    private View circle3;
    private float mProgress = 0;
    private String mText;
    private ObjectAnimator mProgressAnimator;

    public LoadingDialog(Context context, String text) {
        super(context);

        for (int i = 0; i <= totalSteps; i++) {
            steps[i] = (float)i / (float)totalSteps;
        }
        // Peak lift in pixels: the resource times 7, then halved in integer maths. The largest
        // factor used, steps[2] = 2/7, then lifts a circle by about the resource value.
        jump = context.getResources().getDimensionPixelSize(R.dimen.loading_circle_jump) * totalSteps / 2;

        mText = text;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Current attributes are copied first so that forcing match-parent size keeps the other
        // window settings.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        try {
            params.copyFrom(getWindow().getAttributes());
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        // Skips the restart when the animator is already started, as on the first show right after
        // onCreate.
        if (mProgressAnimator != null && !mProgressAnimator.isStarted()) {
            mProgressAnimator.start();
        }
    }

    @Override
    protected void onStop() {
        if (mProgressAnimator != null) {
            mProgressAnimator.cancel();
        }
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);

        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

            getWindow().setBackgroundDrawableResource(R.color.transparent_color);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The layout must be set before the lookups. The circles must be found before
        // startAnimation, because setProgress moves them.
        setContentView(R.layout.loading_view);

        View loading = findViewById(R.id.loading);

        try {
            ((TextView)findViewById(R.id.loading_text)).setText(mText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        circle1 = loading.findViewById(R.id.circle1);
        circle2 = loading.findViewById(R.id.circle2);
        circle3 = loading.findViewById(R.id.circle3);

        startAnimation();
    }

    public void setText(String text) {
        try {
            ((TextView)findViewById(R.id.loading_text)).setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drives setProgress from 0 to 1 through reflection every 800 ms until the dialog stops; the property
     * name must match getProgress/setProgress.
     */
    public void startAnimation() {
        if (mProgressAnimator != null) {
            mProgressAnimator.cancel();
        }
        mProgressAnimator = new ObjectAnimator();
        mProgressAnimator.setRepeatMode(ObjectAnimator.RESTART);
        mProgressAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        mProgressAnimator.setPropertyName("progress");
        mProgressAnimator.setFloatValues(0, 1);
        mProgressAnimator.setTarget(LoadingDialog.this);
        mProgressAnimator.setDuration(800);

        mProgressAnimator.start();
    }

    public float getProgress() {
        return mProgress;
    }

    /**
     * Each circle follows a triangle peaking at 2/7, and the circles are offset by 1/7. circle1
     * peaks at 2/7 and rests from 4/7. circle2 lifts between 1/7 and 5/7 and peaks at 3/7. circle3
     * lifts between 2/7 and 6/7 and peaks at 4/7. E.g. at progress 3/7 the factors are 1/7, 2/7
     * and 1/7. The negative sign moves a circle up.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setProgress(float progress) {
        mProgress = progress;

        circle1.setTranslationY(-jump * (progress >= steps[4] ? 0 : (steps[2] - Math.abs(steps[2] - progress))));

        circle2.setTranslationY(-jump * ((progress <= steps[1] || progress >= steps[5]) ? 0 : (steps[2] - Math.abs(steps[3] - progress))));

        circle3.setTranslationY(-jump * ((progress <= steps[2] || progress >= steps[6]) ? 0 : (steps[2] - Math.abs(steps[4] - progress))));
    }

    /**
     * Returning true consumes every touch without passing it on, so nothing in the dialog reacts
     * to taps.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return true;
    }
}
