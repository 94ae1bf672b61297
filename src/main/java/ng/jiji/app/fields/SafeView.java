/*
 * Holds a view weakly and runs a task on it only while the view is still reachable, printing and
 * swallowing any exception the task throws.
 */
package ng.jiji.app.fields;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

class SafeView<T> extends WeakReference<T> {

    SafeView(@Nullable T view) {
        super(view);
    }

    void use(IViewTask<T> task) {
        T instance = get();
        if (instance != null) {
            try {
                task.run(instance);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    interface IViewTask<T> {

        void run(T view);

    }
}
