/*
 * Animates with each view's ViewPropertyAnimator, with no state of its own. animateBlocksLoaded
 * puts each block 24dp down and transparent, then animates it back with a stagger. The pulse
 * methods scale a view to a factor and back in two chained 150 ms steps. somethingRemoved can also
 * dim the source view in the same two-step way.
 */
package ng.jiji.app.views.animations;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.List;

/**
 * Small view animations: blocks of a form or a list appearing one after another, and the pulse of
 * a counter or a tab when something is added to it or removed from it.
 */
public final class AnimUtils {

    static final long BLOCK_DURATION_MS = 300;
    /**
     * Block i waits i * 50 ms, so the fifth block (i = 4) starts at 200 ms and ends at 500 ms.
     */
    static final long BLOCK_STAGGER_MS = 50;
    static final long PULSE_DURATION_MS = 150;

    private AnimUtils() {
    }

    /** The views fade in and slide up into place, each a little after the one before. */
    public static void animateBlocksLoaded(List<? extends View> views) {
        if (views == null) return;
        // The shift is 24dp at the density of the first non-null view, for example 72px at density
        // 3.
        float shift = 24 * density(views);
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            // A null entry is skipped but keeps its slot in the stagger, so the next block still
            // waits its full delay.
            if (view == null) continue;
            // The start values are set first so each view jumps out of place before its animation
            // begins.
            view.setAlpha(0f);
            view.setTranslationY(shift);
            view.animate()
                    .alpha(1f)
                    .translationY(0f)
                    .setStartDelay(i * BLOCK_STAGGER_MS)
                    .setDuration(BLOCK_DURATION_MS)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        }
    }

    /** The view grows and comes back, to show something was added to it. */
    public static void somethingAdded(View target) {
        pulse(target, 1.3f);
    }

    /** The view shrinks and comes back, to show something was taken out of it. */
    public static void somethingRemoved(View target) {
        pulse(target, 0.7f);
    }

    /** As somethingRemoved(target); the view it was removed from dims for a moment. */
    public static void somethingRemoved(View from, View target) {
        // When from and target are the same view, only the pulse runs, so two animations never
        // fight over one view.
        if (from != null && from != target) {
            from.animate().cancel();
            from.animate().alpha(0.6f).setDuration(PULSE_DURATION_MS)
                    .withEndAction(() -> from.animate().alpha(1f).setDuration(PULSE_DURATION_MS).start())
                    .start();
        }
        somethingRemoved(target);
    }

    private static void pulse(View view, float scale) {
        if (view == null) return;
        // cancel stops a pulse in progress before its end action runs. A quick second call then
        // scales from where the first stopped, and its own end action brings the scale back to 1.
        view.animate().cancel();
        view.animate().scaleX(scale).scaleY(scale).setDuration(PULSE_DURATION_MS)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(PULSE_DURATION_MS).start())
                .start();
    }

    private static float density(List<? extends View> views) {
        for (View view : views) {
            if (view != null) return view.getResources().getDisplayMetrics().density;
        }
        // Reached only when every entry is null, and then the loop above has nothing to animate.
        return 1f;
    }
}
