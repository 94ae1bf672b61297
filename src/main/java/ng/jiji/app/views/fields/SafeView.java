/*
 * use() reads the referent once into a local, which holds the view strongly for the whole task. A
 * cleared reference skips the task silently.
 */
package ng.jiji.app.views.fields;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * Weak holder for the view of a form field, so the field does not keep a closed page alive; tasks
 * run only while the view still exists, and their exceptions are printed and swallowed.
 */
public class SafeView<T> extends WeakReference<T> {

    public SafeView(@Nullable T view) {
        super(view);
    }

    public void use(IViewTask<T> task) {
        T instance = get();
        if (instance != null) {
            try {
                task.run(instance);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface IViewTask<T> {

        void run(T view);

    }
}
