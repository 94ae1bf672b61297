/*
 * Auto-scrolls a RecyclerView one pixel every 10 ms, for at most 600 seconds, until its page
 * finishes or is freed. The views.BasePage variant starts at once and returns its Runnable. The
 * BasePage variant starts after period ms and returns a cancellable handle.
 */
package ng.jiji.app.presentation;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.utils.interfaces.ICancellable;

public class PresentationAnimation {

    /** The same for the older pages (common.page.views), started at once: one pixel each 10 ms while the page lasts. */
    public static Runnable animateScroll(final ng.jiji.app.common.page.views.BasePage page, final RecyclerView toScroll) {
        final WeakReference<ng.jiji.app.common.page.views.BasePage> pageRef = new WeakReference<>(page);
        // The deadline is fixed when the scroll is scheduled; a step running after it ends the
        // chain.
        final long stopTime = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(600L);
        final Runnable step = new Runnable() {
            @Override
            public void run() {
                ng.jiji.app.common.page.views.BasePage p = pageRef.get();
                if (System.currentTimeMillis() > stopTime || p == null || p.isFinishing()) return;
                toScroll.scrollBy(0, 1);
                // Each step posts the next one only when all checks pass, so any return ends the
                // chain.
                toScroll.postDelayed(this, 10);
            }
        };
        toScroll.post(step);
        return step;
    }

    /**
     * The first step runs after period ms; later steps run every 10 ms.
     */
    public static ICancellable animateScroll(BasePage page, RecyclerView toScroll, long period) {
        ScrollAnimation scroll = new ScrollAnimation(page, toScroll);
        toScroll.postDelayed(scroll, period);
        return scroll;
    }

    private static class ScrollAnimation implements Runnable, ICancellable {

        private final WeakReference<BasePage> pageRef;
        private final WeakReference<RecyclerView> listRef;
        /**
         * Checked only at the start of each step, so cancel ends the chain at the next step; the
         * queued post is not removed.
         */
        private boolean isCancelled = false;
        private final long stopTime;

        ScrollAnimation(BasePage page, RecyclerView list) {
            pageRef = new WeakReference<>(page);
            listRef = new WeakReference<>(list);

            stopTime = System.currentTimeMillis()
                + TimeUnit.SECONDS.toMillis(600L);
        }

        @Override
        public void run() {
            if (isCancelled) return;

            if (System.currentTimeMillis() > stopTime) return;

            BasePage page = pageRef.get();
            if (page == null || page.isFinishing()) return;

            RecyclerView list = listRef.get();
            if (list == null) return;

            list.scrollBy(0, 1);
            list.postDelayed(this, 10);
        }

        @Override
        public boolean isCancelled() {
            return isCancelled;
        }

        @Override
        public void cancel() {
            isCancelled = true;
        }
    }
}
