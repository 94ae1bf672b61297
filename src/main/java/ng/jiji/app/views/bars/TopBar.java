package ng.jiji.app.views.bars;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.utils.collections.Sets;

/**
 * Top toolbar component.
 * Automatically registers click listeners for buttons, if they exist.
 * Can change runtime to have multiple ways to appear.
 */
public class TopBar extends FrameLayout implements View.OnClickListener {
    private boolean isVisible = true;

    public TopBar(Context context) {
        super(context);
        init();
    }

    public TopBar(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public TopBar(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init();
    }

    public TopBar(Context context, AttributeSet attr, int defStyle, int defTheme) {
        super(context, attr, defStyle, defTheme);
        init();
    }

    private Set<Integer> buttons;
    private View.OnClickListener listener;

    private void init() {
        setVisibility(View.VISIBLE);
        isVisible = true;
    }

    /**
     * Sets the buttons of toolbar on or off and registers a listener.
     *
     * @param l - listener object
     * @param buttons - ids of buttons
     */
    public void setOnClickListener(View.OnClickListener l, Set<Integer> buttons) {
        // The title and back ids are always included, so they stay clickable even when no other
        // buttons are given.
        if (buttons == null || buttons.isEmpty()) {
            this.buttons = Sets.newHashSet(R.id.title, R.id.back);
        } else {
            // A non-empty set passed in is changed in place and kept, so the caller's set gains
            // these two ids.
            buttons.add(R.id.title);
            buttons.add(R.id.back);
            this.buttons = buttons;
        }
        this.listener = l;
        enableClicks(true);
    }

    /**
     * Translates isVisible flag into state.
     *
     * @param enable - needed state
     */
    private void enableClicks(boolean enable) {
        // Ids with no matching view in the current layout are skipped.
        if (this.buttons != null) {
            for (Integer id : buttons) {
                View button = findViewById(id);
                if (button != null) {
                    button.setOnClickListener(enable ? this : null);
                    button.setClickable(enable);
                }
            }
        }
        // Disabling also stops the bar itself from taking clicks; enabling does not restore that.
        if (!enable) {
            setClickable(false);
        }
    }

    /**
     * Inflates a new layout into toolbar, removing previous one.
     *
     * @param ctx - context object
     * @param layout - needed layout
     */
    public void setLayout(Context ctx, int layout) {
        // Ids stay registered across layout changes, but only views found at the next enableClicks
        // get listeners; layout 0 hides the bar.
        removeAllViews();
        if (layout == 0) {
            show(false, false);
        } else {
            inflate(ctx, layout, this);
            show(true, true);
            enableClicks(true);
        }
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void show(boolean visible, boolean animated) {
        // When the state is unchanged the animation is skipped, but the view is still snapped to
        // that state.
        if (visible == isVisible) {
            animated = false;
        } else {
            isVisible = visible;
            enableClicks(visible);
        }
        if (animated) {
            // Stays VISIBLE while sliding out; hiding by animation leaves it off-screen by
            // translation rather than GONE.
            setVisibility(View.VISIBLE);
            ViewCompat.animate(this)
                    .translationY(visible ? 0 : -getHeight())
                    .setDuration(visible ? 300 : 150)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        } else {
            if (visible) {
                setVisibility(View.VISIBLE);
                setTranslationY(0);
            } else {
                setTranslationY(-getHeight());
                setVisibility(View.GONE);
            }
        }
    }

    /**
     * Text of the current layout's title view, null when the layout has none.
     */
    public CharSequence getTitle() {
        TextView view = (TextView) findViewById(R.id.title);
        return view != null ? view.getText() : null;
    }

    public void setTitle(CharSequence title) {
        TextView view = (TextView) findViewById(R.id.title);
        if (view != null) {
            view.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
