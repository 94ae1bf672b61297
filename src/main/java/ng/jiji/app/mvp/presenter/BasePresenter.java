/*
 * Base for presenters bound to one view, with helpers that treat a detached (null) or finishing
 * view as gone and that post delayed work on the main thread.
 */
package ng.jiji.app.mvp.presenter;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.Map;

import ng.jiji.app.common.page.presenters.IBasePresenter;
import ng.jiji.app.mvp.view.IBaseView;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

public abstract class BasePresenter<ViewT extends IBaseView>
        implements IBasePresenter<ViewT> {

    protected ViewT view;
    protected Handler handler;


    public BasePresenter(ViewT view) {
        this.view = view;
    }

    @Override
    public void onViewActive(ViewT currentView) { }

    @Override
    public void onViewInactive() { }

    public Map<String, Object> getPageParameters() { return null; }

    public void detachView() {
        view = null;
    }

    public ViewT view() {
        if (view == null || view.isFinishing()) {
            return null;
        }
        return view;
    }

    public Handler getHandler() {
        if (handler == null) {
            // Created on first use and bound to the main looper, so posted tasks run on the UI
            // thread.
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public boolean isFinishing() {
        return view == null || view.isFinishing();
    }

    protected boolean handleError(Status status, JSONObject result) {
        // With no live view the error counts as handled.
        return view == null || view.isFinishing() || view.handleError(status, result);
    }

    protected void postDelayedSafe(Runnable runnable, long delayMillis) {
        if (runnable == null) return;
        // Checks the view held at posting time, not the field, so detachView alone does not cancel
        // the task; it is skipped only if that view was collected or is finishing when it fires.
        WeakReference<ViewT> currentViewRef = new WeakReference<>(view);
        getHandler().postDelayed(() -> {
            ViewT currentView = currentViewRef.get();
            if (currentView == null || currentView.isFinishing()) return;
            runnable.run();
        }, delayMillis);
    }
}
