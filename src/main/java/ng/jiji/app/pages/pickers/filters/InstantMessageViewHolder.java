/*
 * Shows a short text bubble over the activity root view while a range slider moves, placed near
 * the screen point the slider reports. The bubble layout is inflated and added to the parent on
 * first use, and later calls reuse it. Each call sets the text, repositions the bubble and
 * restarts a slow fade that hides it when the fade ends.
 */
package ng.jiji.app.pages.pickers.filters;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.views.form.FieldRangeSliderAttr;

class InstantMessageViewHolder implements FieldRangeSliderAttr.ISliderListener {
    private TextView instantMessage;
    private View instantMessageLayout;
    private ViewGroup parent;
    private Context appContext;

    /**
     * Keeps the parent view group and an application context, used later to inflate the bubble and
     * read resources.
     */
    InstantMessageViewHolder(Context applicationContext, ViewGroup parent){
        this.parent = parent;
        this.appContext = applicationContext;
    }

    private void instantMessage(String text, int x, int y){
        // Inflating with attachToRoot false and then adding the view means the bubble is added to
        // the parent once, on the first message.
        if (instantMessageLayout == null){
            instantMessageLayout = LayoutInflater.from(appContext)
                    .inflate(R.layout.block_instant_message, parent, false);
            parent.addView(instantMessageLayout);
        }
        if (instantMessage == null ){
            instantMessage = (TextView) instantMessageLayout.findViewById(R.id.instant_message);
        }
        instantMessage.setText(text);

        ViewGroup.MarginLayoutParams lp;
        // The existing layout params are reused when they support margins. Otherwise new
        // wrap-content FrameLayout params are used.
        if (!(instantMessageLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)){
            lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        } else {
            lp = (ViewGroup.MarginLayoutParams) instantMessageLayout.getLayoutParams();
        }

        // Выставим координаты
        DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
        // The margins are measured from the screen's bottom and right edges. For example, on a
        // 1080x1920 screen with x=600 and y=1500, bottomMargin is 420 and rightMargin is 480 minus
        // the instant_message_margin dimension.
        lp.bottomMargin = metrics.heightPixels - y;
        lp.rightMargin = metrics.widthPixels - x -
                appContext.getResources().getDimensionPixelSize(R.dimen.instant_message_margin);
        instantMessageLayout.setLayoutParams(lp);
        instantMessageLayout.setVisibility(View.VISIBLE);

        // A new fade is loaded on every call, and starting it replaces any fade still running, so
        // each slider move shows the bubble again.
        Animation fadeOut = AnimationUtils.loadAnimation(appContext, R.anim.hide_anim_slow);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                instantMessageLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        instantMessageLayout.startAnimation(fadeOut);
    }

    @Override
    public void onSliderChanged(String text, int x, int y) {
        instantMessage(text, x, y);
    }
}
