/*
 * Keeps the view a presenter drives and offers delayed main-thread work that runs only while the
 * view seen at posting time is still reachable and not finishing.
 */
package ng.jiji.app.common.page.presenters;

import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Map;

import ng.jiji.app.common.page.views.IBaseView;

public abstract class BasePresenter<ViewT extends IBaseView> implements IBasePresenter<ViewT> {

    protected ViewT view;

    private Handler handler;

    public BasePresenter(ViewT view) {
        this.view = view;
    }

    @Override
    public void onViewActive(ViewT view) {

    }

    @Override
    public void onViewInactive() {

    }

    public void detachView() {
        this.view = null;
    }

    protected Handler getHandler() {
        // Made lazily on the main looper, so posted tasks run on the UI thread whatever thread
        // posts them.
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        return handler;
    }

    protected void postDelayedSafe(Runnable toRun, long delay) {
        if (toRun == null) return;

        // A weak reference keeps a pending task from holding the view; with no view at posting
        // time the task never runs.
        final WeakReference<ViewT> viewRef = new WeakReference<>(view);

        getHandler().postDelayed(() -> {
            ViewT currentView = viewRef.get();
            if (currentView == null || currentView.isFinishing()) return;
            toRun.run();
        }, delay);
    }

    @Nullable
    public Map<String, Object> getPageParameters() {
        return null;
    }

}
