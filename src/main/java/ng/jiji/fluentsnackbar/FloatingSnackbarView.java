/*
 * Builds and animates a snackbar-like view inside a FrameLayout found up the view tree. make picks
 * the parent, inflates the compact or full layout and adds the view at the bottom-left. show
 * slides it in from the left and, unless it is PERMANENT or kept until dismissed, starts hide when
 * the entry animation ends. hide slides it back out after a delay, and removeFromParent then
 * detaches it and runs the dismiss listener. isShown and isDismissed make repeated calls do
 * nothing.
 */
package ng.jiji.fluentsnackbar;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A Snackbar alternative implemented with just standard animations and layouts.
 */
public class FloatingSnackbarView extends FrameLayout {
    public static final long HIDE_ANIMATION_TIME = 150L;
    public static final long SHOW_ANIMATION_TIME = 300L;

    private TextView messageView;
    private TextView actionButtonView;

    /**
     * Returns null when no FrameLayout is found from view up to the root; otherwise the new view
     * is already added to that parent when it is returned.
     */
    public static FloatingSnackbarView make(View view, CharSequence text, MessageType messageType, Runnable onDismissListener, boolean compact) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            return null;
        }
        FloatingSnackbarView ret = new FloatingSnackbarView(view.getContext(), compact);
        ret.onDismissListener = onDismissListener;
        ret.messageType = messageType;
        ret.setMessage(text);
        // These are FrameLayout params, so gravity applies: the view is full width and pinned to
        // the parent's bottom-left.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        ret.setLayoutParams(params);
        parent.addView(ret);
        return ret;
    }

    private boolean isShown = false;
    private boolean isDismissed = false;
    private MessageType messageType;
    /**
     * Hide delay in ms set by the message's builder; -1 leaves it to the message type.
     */
    private long durationMs = -1;
    private Runnable onDismissListener;

    public FloatingSnackbarView(Context context) {
        this(context, false);
    }

    private FloatingSnackbarView(@NonNull Context context, boolean compact) {
        super(context);
        inflate(context, compact ? R.layout.view_snackbar_compact : R.layout.view_snackbar, this);
        messageView = findViewById(R.id.message);
        actionButtonView = findViewById(R.id.action_button);
    }

    public void show() {
        if (isShown) {
            return;
        }
        isShown = true;
        setAlpha(0f);
        // Starts one tenth of the screen width to the left, e.g. 108 px on a 1080 px wide display,
        // and fades in from transparent.
        setTranslationX(-getContext().getResources().getDisplayMetrics().widthPixels / 10);
        ViewPropertyAnimatorCompat vpa = ViewCompat.animate(this)
                .translationX(0f)
                .alpha(1f)
                .setDuration(SHOW_ANIMATION_TIME)
                .setInterpolator(new DecelerateInterpolator());
        // Auto-hide is chained to the end of the entry animation, and hide then waits its own
        // start delay. A LONG message therefore stays about 300 + 2000 ms before it fades.
        if (messageType != MessageType.PERMANENT && durationMs != Integer.MAX_VALUE) {
            vpa.setListener(new DefaultVpaListener() {
                @Override
                public void onAnimationEnd(View view) {
                    hide();
                }
            });
        }
        vpa.start();
    }

    public void dismiss() {
        removeFromParent();
    }

    private void hide() {
        if (!isShown) {
            return;
        }
        isShown = false;
        ViewPropertyAnimatorCompat vpa = ViewCompat.animate(this)
                .translationX(-getContext().getResources().getDisplayMetrics().widthPixels / 10)
                .alpha(0f)
                .setDuration(HIDE_ANIMATION_TIME)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new DefaultVpaListener() {
                    @Override
                    public void onAnimationEnd(View view) {
                        removeFromParent();
                    }
                });
        // A builder duration wins over the type. With none, SHORT waits 1000 ms and LONG 2000 ms,
        // while PERMANENT, which reaches here only through the action button, starts at once.
        if (durationMs >= 0) {
            // A message kept until dismissed reaches here only through its action button.
            vpa.setStartDelay(durationMs == Integer.MAX_VALUE ? 0 : durationMs);
        } else switch (messageType) {
            case SHORT:
                vpa.setStartDelay(1000);
                break;
            case LONG:
                vpa.setStartDelay(2000);
                break;
        }
        vpa.start();
    }

    /**
     * isDismissed makes this run once, so the listener fires at most once even when hide's end
     * callback and dismiss both arrive. An exception, such as the one from a view with no parent,
     * is printed rather than thrown.
     */
    private void removeFromParent() {
        try {
            if (isDismissed) {
                return;
            }
            isDismissed = true;
            clearAnimation();
            ((ViewGroup) getParent()).removeView(this);
            if (onDismissListener != null) {
                onDismissListener.run();
                onDismissListener = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    /**
     * Walks from view up through its parents. The content FrameLayout wins at once, or the content
     * view nested in its snackbar_container if there is one. Otherwise the result is the outermost
     * other FrameLayout seen, since fallback is overwritten at each one, or null.
     */
    public static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        do {
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    View container = view.findViewById(R.id.snackbar_container);
                    if (container != null) {
                        View content = container.findViewById(android.R.id.content);
                        if (content != null) {
                            return (ViewGroup) content;
                        }
                    }
                    return (ViewGroup) view;
                } else {
                    fallback = (ViewGroup) view;
                }
            }
            if (view != null) {
                ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);
        return fallback;
    }

    /**
     * Values >= 0 replace the type's hide delay; Integer.MAX_VALUE also stops show from starting
     * the auto-hide.
     */
    void setDurationMs(long durationMs) {
        this.durationMs = durationMs;
    }

    void setMaxLines(int maxLines) {
        messageView.setMaxLines(maxLines);
    }

    void setIcon(int iconRes, int padding) {
        messageView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
        messageView.setCompoundDrawablePadding(padding);
    }

    /**
     * A click runs the listener, if any, and then hides the view. For a message kept until
     * dismissed, this is the only way its exit animation starts, and it starts without delay.
     */
    public void setAction(CharSequence text, OnClickListener listener) {
        actionButtonView.setText(text);
        actionButtonView.setOnClickListener((n) -> {
            if (listener != null) {
                listener.onClick(n);
            }
            hide();
        });
        actionButtonView.setVisibility(VISIBLE);
    }

    public boolean isDismissed() {
        return isDismissed;
    }

    /**
     * No-op base, so the anonymous listeners override only onAnimationEnd.
     */
    private static class DefaultVpaListener implements ViewPropertyAnimatorListener {
        @Override
        public void onAnimationStart(View view) {
        }

        @Override
        public void onAnimationEnd(View view) {
        }

        @Override
        public void onAnimationCancel(View view) {
        }
    }
}
