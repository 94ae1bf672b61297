/*
 * Custom layout that inflates the splash content and plays its entrance: the logo and three more
 * views appear one after another, then a light sweeps across the layout. Each step is a Runnable
 * posted with a growing delay, and each step checks that the hosting activity is still alive
 * before it animates. When a quick show is requested, or on devices below API 17, the four views
 * are made visible at once with no animation and no sweep. The layout also shows the current
 * progress message in its text view.
 */
package ng.jiji.app.windows.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import ng.jiji.app.R;

public class SplashLayout extends LinearLayout
{
    /**
     * Order matters: a view's index in this array picks both its start delay and its animation
     * resource in animateViewAt.
     */
    private final int[] appearViews = new int[]{
            R.id.logo,
            R.id.anim1, R.id.anim2, R.id.anim3
    };

    private TextView splashText;


    public SplashLayout(Context context) {
        super(context);
        init(context);
    }

    public SplashLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SplashLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    void init(Context context) {
        inflate(context, R.layout.splash_layout, this);
        bindSubviews();
    }

    public void showSplash(Activity context, boolean showQuickly) {
        if (showQuickly || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            for (int viewId : appearViews) {
                View view = findViewById(viewId);
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Delays accumulate step by step: the logo starts at 0 ms, anim1 at 300, anim2 at 800,
            // anim3 at 1300 and the light sweep at 1900.
            int delay = 0;
            // one step past the last view schedules the light sweep
            for (int i = 0; i <= appearViews.length; i++) {
                if (i == 0) {

                } else if (i == 1) {
                    delay += 300;
                } else if (i == 2 || i == 3) {
                    delay += 500;
                } else if (i == 4) {
                    delay += 600;
                } else {
                    delay += 1000;
                }

                // The sweep step has no entry in the array, so its runnable is posted on the logo
                // view instead.
                int viewId = i < appearViews.length ? appearViews[i] : appearViews[0];
                View view = findViewById(viewId);
                if (view != null) {
                    view.postDelayed(new IndexedAnimation(context, i), delay);
                }
            }
        }
    }

    public void displayProgressText(@StringRes int textRes) {
        // Zero means no message has been set yet, so the current text is kept.
        if (splashText != null && textRes != 0) {
            splashText.setText(textRes);
        }
    }

    private class IndexedAnimation implements Runnable {

        /**
         * The activity is kept so the delayed step can check whether it is still alive.
         */
        private Activity context;
        private int index;

        IndexedAnimation(Activity context, int index) {
            this.context = context;
            this.index = index;
        }

        @Override
        public void run() {
            animateViewAt(context, index);
        }
    }

    private void bindSubviews() {
        splashText = (TextView) findViewById(R.id.splashMessage);
    }

    private void animateViewAt(Activity context, int index) {
        // Runnables can fire after the activity has closed; isDestroyed is checked only where the
        // platform provides it, on API 17 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                context.isDestroyed()) {
            return;
        }
        if (context.isFinishing()) {
            return;
        }

        // Index 4 is the step past the last array entry, and it starts the sweep animation on the
        // light view.
        if (index >= appearViews.length) {
            View splashLight = findViewById(R.id.splash_light);
            if (splashLight != null) {
                splashLight.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_x_over_parent);
                splashLight.startAnimation(anim);
            }
            return;
        }

        try {
            Animation anim = AnimationUtils.loadAnimation(context, (
                        index == 0 ? R.anim.appear_anim
                            : index == 1 ? R.anim.appear_text1
                                : index == 2 ? R.anim.appear_text2
                                : index == 3 ? R.anim.appear_text3
                                    : R.anim.appear_text
                        ));
            // The logo decelerates into place while the other views overshoot slightly.
            if (index == 0) {
                anim.setInterpolator(new DecelerateInterpolator());
            } else {
                anim.setInterpolator(new OvershootInterpolator());
            }

            View animView = findViewById(appearViews[index]);
            if (animView != null) {
                animView.setVisibility(VISIBLE);
                animView.startAnimation(anim);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
