/*
 * Shows one-time hint overlays over a target view and dismisses them on shake or back press.
 * showHintIfNeeded checks the host activity and the hint prefs, then showHintAfterDelay stores
 * pendingHintId and posts to the main looper. When the post fires it checks that the view is still
 * sized and attached and that pendingHintId still matches, then calls showHint. showHint checks
 * that the target fits on screen and records the hint as shown. It then fills the overlay with a
 * waves circle, a bitmap copy of the target and a positioned text label. hideHintsAndTrackAI
 * clears pendingHintId and the overlay, records the dismiss reason and stops the accelerometer
 * listener that showHint started.
 */
package ng.jiji.app.presentation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.receivers.AccelerometerListener;
import ng.jiji.app.views.anim.GreenWavesCircle;
import ng.jiji.app.views.labels.HtmlTextView;
import ng.jiji.utils.threads.Threads;

import timber.log.Timber;

/**
 * Becomes the shake callback when showHint starts the accelerometer, and stays registered until a
 * dismissal or the two-minute timeout stops it.
 */
public final class HintsPresenter implements AccelerometerListener.ShakeListener {

    /**
     * hideHintsAndTrackAI stores the constant's ordinal in AccelerometerListener.hintDismissType,
     * so reordering the constants changes the stored values; SHAKE is 1 and BACK is 3.
     */
    public enum DismissHintReason {
        UNKNOWN,
        SHAKE,
        TAP,
        BACK,
        NEW_PAGE
    }

    /**
     * Held weakly, so a delayed post does not keep the host alive; each entry point returns early
     * once the reference is cleared.
     */
    private final WeakReference<IHintsView> activityRef;
    /**
     * Held in place of the activity for dimensions, display metrics and accelerometer
     * registration.
     */
    private final Context appContext;

    /**
     * Non-null only between startAccelerometer and stopAccelerometer; there is at most one
     * listener, because start stops the previous one first.
     */
    private AccelerometerListener accelerometerListener = null;
    /**
     * Ordinal of the most recently scheduled hint, or -1 for none; a delayed show fires only if
     * this still matches.
     */
    private int pendingHintId = -1;
    /**
     * Pixels of room below the target that bottomOffset requires for most hints; the constructor
     * overwrites the initial 0.
     */
    private int bottomBarHeight = 0;

    public HintsPresenter(IHintsView activity) {
        activityRef = new WeakReference<>(activity);
        appContext = activity.getApplicationContext();
        bottomBarHeight = appContext.getResources().getDimensionPixelSize(R.dimen.bottom_bar_height);
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size. The view is laid out at the
     * origin while drawing, so it lands at the bitmap's corner, then restored to its saved bounds.
     * Bitmap.createBitmap rejects a zero width or height, which is why the delayed path checks the
     * size first.
     */
    @SuppressWarnings("all")
    private static Bitmap snapshotView(View view) {
        int w = view.getWidth();
        int h = view.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);

        int[] bounds = new int[] {
            view.getLeft(), view.getTop(), view.getRight(), view.getBottom()
        };
        view.layout(0, 0, w, h);
        view.draw(c);
        view.layout(bounds[0], bounds[1], bounds[2], bounds[3]);

        return bitmap;
    }

    @Override
    public void onShake() {
        hideHintsAndTrackAI(DismissHintReason.SHAKE);
    }

    public void showHint(@NonNull AppHint hint, View fakeView) {
        if (fakeView == null) return;
        IHintsView activity = activityRef.get();
        if (activity == null) return;
        Activity a = activity.getActivity();
        if (a == null) return;

        final FrameLayout hintsContainer = activity.getHintsContainer();
        if (hintsContainer == null) return;

        // Screen density, used to turn the dp offsets below into pixels; at density 3, 100 dp
        // becomes 300 px.
        float kx = fakeView.getResources().getDisplayMetrics().density;

        // Both positions are screen coordinates; the target's position minus the container's gives
        // the target's offset inside the overlay, which every margin and the waves center use.
        final int[] headerLocation = new int[2];
        hintsContainer.getLocationOnScreen(headerLocation);
        final int[] fakeLocation = new int[2];
        fakeView.getLocationOnScreen(fakeLocation);

        int additionalHeight = bottomOffset(hint);

        // Rejects a target above the container top, or one whose bottom plus the bottom-offset
        // room exceeds the screen height. With a 56 px offset on a 1920 px screen, a 150 px target
        // at 1700 gives 1906 and passes, while at 1800 it gives 2006 and fails.
        if (fakeLocation[1] - headerLocation[1] < 0 ||
            (fakeLocation[1] - headerLocation[1] + fakeView.getHeight() +
                additionalHeight) > fakeView.getResources().getDisplayMetrics().heightPixels) {

            Timber.e("hint is below viewport " + hint);
            return;
        }

        Timber.e("hint will be shown: %s", hint);
        // Recorded before any view is built, so the hint counts as shown even if a later step
        // throws.
        JijiApp.app().getHintsPrefs().setHintShown(hint);

        startAccelerometer();

        GreenWavesCircle wavesCircle = new GreenWavesCircle(fakeView.getContext());

        // The inner host is cleared first, so only one hint is ever on screen.
        FrameLayout hintsView = hintsContainer.findViewById(R.id.hints_container);
        hintsView.removeAllViews();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.leftMargin = 0;
        params.topMargin = 0;
        wavesCircle.setLayoutParams(params);

        // Only the center of the full-size waves is placed, at the middle of the target.
        wavesCircle.setWavesCenter(fakeLocation[0] - headerLocation[0] + fakeView.getWidth()/2,
                fakeLocation[1] - headerLocation[1] + fakeView.getHeight()/2);

        hintsView.addView(wavesCircle);

        // A bitmap copy of the target, not the live view, sits at the same relative offset. It is
        // added after the waves, so the FrameLayout draws it on top of them.
        final ImageView vImage = new ImageView(fakeView.getContext());
        Bitmap snapshot = snapshotView(fakeView);
        vImage.setImageBitmap(snapshot);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = fakeLocation[0] - headerLocation[0];
        lp.topMargin = fakeLocation[1] - headerLocation[1];
        vImage.setLayoutParams(lp);
        hintsView.addView(vImage);

        HtmlTextView vFirstTime = new HtmlTextView(fakeView.getContext());
        vFirstTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, fakeView.getResources().getDimension(R.dimen.text8));
        vFirstTime.setTextColor(ContextCompat.getColor(fakeView.getContext(), R.color.background_content));
        vFirstTime.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        vFirstTime.setText(hint.getTextResId());

        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The label starts level with the target's top, with 16 dp side margins; the cases below
        // move it away from the target.
        lp2.leftMargin = lp2.rightMargin = (int) (16 * kx);
        lp2.gravity = Gravity.CENTER_HORIZONTAL;
        lp2.topMargin = fakeLocation[1] - headerLocation[1];

        // Each case sets where the label goes for one hint. Several cases put the label 100 dp
        // above the target, but push it below when that would leave it within 60 dp of the top,
        // and shift the waves the other way. For LIST_SORT_TIME at density 2, a target at 80 px
        // gives 80 − 200 = −120, which is under 120, so the label moves to −120 + 380 = 260 px and
        // the waves move 60 px down.
        switch (hint) {
            case TAB_POST_AD:
                lp2.topMargin -= (int) (100 * kx);
                wavesCircle.showFixedAura();
                break;
            case TAB_MESSAGES:
            case CHAT_AUDIO:
            case CHAT_ATTACH:
                lp2.topMargin -= (int) (100 * kx);
                lp2.gravity = Gravity.RIGHT;
                wavesCircle.showFixedAura();
                break;
            case TAB_FAV:
                lp2.topMargin -= (int) (100 * kx);
                lp2.gravity = Gravity.LEFT;
                // Adds to the 16 dp already set, so the label sits 32 dp from the left edge.
                lp2.leftMargin += 16 * kx;
                wavesCircle.showFixedAura();
                break;
            case CHAT_STICKERS:
                lp2.topMargin -= (int) (100 * kx);
                lp2.gravity = Gravity.LEFT;
                wavesCircle.showFixedAura();
                break;
            case PROFILE_RENEW_AD:
            case PROFILE_TOP_AD:
                // The snapshot gets one of two outlined backgrounds, chosen by hint. The label
                // goes 60 dp above the target, or 60 dp below the target's top (−60 + 120) when
                // that would be within 60 dp of the top.
                vImage.setBackgroundResource(hint == AppHint.PROFILE_TOP_AD ? R.drawable.shape_white_r3_stroke1_red : R.drawable.shape_white_r3_stroke1_blue);
                lp2.topMargin -= (int) (60 * kx);
                if (lp2.topMargin < 60 * kx) {
                    lp2.topMargin += 120 * kx;
                }
                lp2.gravity = Gravity.RIGHT;
                break;
            case LIST_SORT_TIME:
                vImage.setBackgroundResource(R.drawable.ripple_white_r3_lllgreen_stroke1_green);
                lp2.topMargin -= (int) (100 * kx);
                if (lp2.topMargin < 60 * kx) {
                    lp2.topMargin += 190 * kx;
                    wavesCircle.offsetXY(0, 30 * kx);
                } else {
                    wavesCircle.offsetXY(0, -30 * kx);
                }
                lp2.gravity = Gravity.CENTER_HORIZONTAL;
                lp2.leftMargin += 16 * kx;
                break;
            case LIST_SORT_ORDER:
            case ADVERT_MAKE_OFFER:
            case ADVERT_APPLY:
                vImage.setBackgroundResource(R.drawable.ripple_white_r3_lllgreen_stroke1_green);
                lp2.topMargin -= (int) (100 * kx);
                if (lp2.topMargin < 60 * kx) {
                    lp2.topMargin += 190 * kx;
                    wavesCircle.offsetXY(0, 30 * kx);
                } else {
                    wavesCircle.offsetXY(0, -50 * kx);
                }
                lp2.gravity = Gravity.LEFT;
                lp2.leftMargin += 16 * kx;
                break;
            case HOME_SEARCH:
            case LIST_FILTERS:
            case LIST_SEARCH:
                // Search and filter hints place the label 140 dp below the target's top, with no
                // aura or waves offset.
                lp2.topMargin += (int) (140 * kx);
                break;
            case ADVERT_SHOW_PHONE:
                lp2.topMargin -= (int) (100 * kx);
                if (lp2.topMargin < 60 * kx) {
                    lp2.topMargin += 250 * kx;
                }
                lp2.gravity = Gravity.RIGHT;
                wavesCircle.offsetXY(0, -50 * kx);
                break;
            case HOME_CARS_AUCTION:
                vFirstTime.setGravity(Gravity.START);
                // Densities above 2 use larger dp shifts left and down than lower densities do.
                if (kx > 2) {
                    lp2.leftMargin -= (int) (100 * kx);
                    lp2.topMargin += (int) (160 * kx);
                } else {
                    lp2.leftMargin -= (int) (75 * kx);
                    lp2.topMargin += (int) (110 * kx);
                }
                break;
            case LIST_AUCTION_NOTIFY_ME:
                vFirstTime.setGravity(Gravity.START);
                lp2.topMargin -= (int) (120 * kx);
                break;
            case ADVERT_CHAT:
                lp2.topMargin -= (int) (70 * kx);
                if (lp2.topMargin < 60 * kx) {
                    lp2.topMargin += 290 * kx;
                    wavesCircle.offsetXY(0, 20 * kx);
                } else {
                    wavesCircle.offsetXY(0, -20 * kx);
                }
                break;
            case LIST_SAVE_SEARCH:
            case CHAT_CALL:
            case ADVERT_FAV:
                // The round snapshot is tinted with the toolbar color. The label goes 100 dp
                // below, right-aligned, and the waves move 50 dp left and 30 dp down.
                vImage.setBackgroundResource(R.drawable.shape_oval);
                vImage.setBackgroundTintList(ContextCompat.getColorStateList(vImage.getContext(), R.color.toolbar_secondary));
                lp2.topMargin += (int) (100 * kx);
                lp2.gravity = Gravity.RIGHT;
                wavesCircle.offsetXY(-50 * kx, 30 * kx);
                break;
            case LIST_INSPECTION:
                if (kx > 2) {
                    lp2.topMargin -= (int) (50 * kx);
                } else {
                    lp2.topMargin -= (int) (60 * kx);
                }
                break;
            default:
                break;
        }

        // The label is added last, so it draws above both the waves and the snapshot.
        vFirstTime.setLayoutParams(lp2);
        hintsView.addView(vFirstTime);

        // The container becomes visible only after all three children are in place, and then
        // show_anim runs on the inner host.
        hintsContainer.setVisibility(View.VISIBLE);

        Animation animIn = AnimationUtils.loadAnimation(fakeView.getContext(), R.anim.show_anim);
        hintsView.startAnimation(animIn);
    }

    /**
     * Room below the target that both fit checks add to its bottom: bottomBarHeight, or 0 for the
     * listed ordinals. Matching on ordinal ties these cases to the declaration order of AppHint.
     */
    private int bottomOffset(@NonNull AppHint hint) {
        // these hints need no extra room for the bottom bar
        switch (hint.ordinal()) {
            case 2:
            case 3:
            case 6:
            case 15:
            case 16:
            case 17:
            case 20:
            case 22:
            case 23:
                return 0;
        }

        return bottomBarHeight;
    }

    /**
     * True only when a visible hint was dismissed, so the caller can consume the back press; an
     * exception is printed and counts as not handled.
     */
    public boolean onBackPressed() {
        try {
            if (hideHintsAndTrackAI(DismissHintReason.BACK)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean showHintIfNeeded(@NonNull AppHint hint, View view) {
        return showHintIfNeeded(hint, view, 300);
    }

    /**
     * True means a show was scheduled, not shown; the delayed post can still drop the hint.
     * Returns false for a null view, a host that is gone or finishing, or a hint the prefs reject.
     */
    public boolean showHintIfNeeded(@NonNull AppHint hint, View view, int showDelay) {
        if (activityRef == null || view == null) return false;
        IHintsView activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (!JijiApp.app().getHintsPrefs().shouldShowHint(hint)) {
            return false;
        }
        showHintAfterDelay(view, hint, showDelay);
        return true;
    }

    /**
     * The view is held weakly so that a view discarded in the meantime can be freed. Overwriting
     * pendingHintId means that when two hints are scheduled close together, only the later one
     * fires.
     */
    private void showHintAfterDelay(View view, AppHint hint, int delay) {
        WeakReference<View> fakeViewRef = new WeakReference<>(view);

        pendingHintId = hint.ordinal();

        // Posted to the main looper because showHint creates and attaches views.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (activityRef == null) return;
            IHintsView activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            View fakeView = fakeViewRef.get();
            // A zero-size view would make the snapshot fail, so it is skipped.
            if (fakeView == null || fakeView.getWidth() <= 0 || fakeView.getHeight() <= 0) {
                return;
            }
            if (!fakeView.isAttachedToWindow()) {
                return;
            }
            // Dropped when a later schedule or hideHintsAndTrackAI has changed pendingHintId since
            // this post.
            if (pendingHintId != hint.ordinal()) {
                return;
            }

            showHint(hint, fakeView);
        }, delay);
    }

    /**
     * Cancels any pending show first. If the container is not GONE, it clears and hides the
     * overlay, records the reason, starts device-data tracking on a new thread, stops the
     * accelerometer and returns true. Otherwise it returns false; a null container throws inside
     * the try, is printed, and also gives false.
     */
    public boolean hideHintsAndTrackAI(DismissHintReason reason) {
        pendingHintId = -1;
        try {
            IHintsView activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return false;
            }
            final FrameLayout hintsContainer = activity.getHintsContainer();
            if (hintsContainer.getVisibility() != View.GONE) {
                FrameLayout hintsView = hintsContainer.findViewById(R.id.hints_container);
                hintsView.removeAllViews();
                hintsContainer.setVisibility(View.GONE);

                // Stored before the background tracking call starts.
                AccelerometerListener.hintDismissType = reason.ordinal();
                Threads.runOnNewThread(() -> {
                    JijiApp.app().getAnalyticsManager().trackDeviceData(false);
                });
                stopAccelerometer();
                return true;
            }
            stopAccelerometer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A second call finds the field null and does nothing.
     */
    public void stopAccelerometer() {
        try {
            if (accelerometerListener != null) {
                accelerometerListener.stop(appContext);
                accelerometerListener = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any running listener and, if one was obtained, schedules a stop after 120 s, so a
     * hint left on screen stops listening for shakes after two minutes.
     */
    private void startAccelerometer() {
        try {
            stopAccelerometer();
            //start listening to accelerometer
            accelerometerListener = AccelerometerListener.listen(appContext, this);
            if (accelerometerListener != null) {
                //stop the listener after some time
                new Handler().postDelayed(() -> {
                    try {
                        stopAccelerometer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, 120 * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stricter than the check in showHint: the target's top must also be at least the
     * bottom-offset room below the container top, and the target must fit within the screen width.
     * With a 56 px offset, a top of 40 fails even though it is on screen. A top of 100 with height
     * 150 gives a bottom of 306, which passes on a 1920 px screen.
     */
    boolean isViewVisibleEnough(final View view, @NonNull AppHint hint) {
        IHintsView activity = activityRef.get();
        // A zero height means the view has not been laid out yet.
        if (activity == null || activity.isFinishing() ||
            view.getHeight() == 0) return false;

        final int[] headerLocation = new int[2];
        activity.getHintsContainer().getLocationOnScreen(headerLocation);
        final int[] fakeLocation = new int[2];
        view.getLocationOnScreen(fakeLocation);

        int additionalHeight = bottomOffset(hint);
        int top = fakeLocation[1] - headerLocation[1];
        int heightPixels = appContext.getResources().getDisplayMetrics().heightPixels;
        int bottom = top + view.getHeight() + additionalHeight;

        if (top < 0 || top < additionalHeight || bottom > heightPixels) {
            Timber.e("hint is below viewport " + hint);
            return false;
        }
        // The horizontal check uses raw screen x, not an offset from the container.
        int left = fakeLocation[0];
        int right = left + view.getWidth();
        if (left < 0 || right > appContext.getResources().getDisplayMetrics().widthPixels) {
            Timber.e("hint is h-outside of viewport " + hint);
            return false;
        }

        return true;
    }

}
