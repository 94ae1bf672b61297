/*
 * Base class for subjects: subclasses such as LifecycleManager loop over getObservers to notify.
 */
package ng.jiji.utils.observers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps observers in the order they were added; an observer added twice is kept once. Iterating
 * getObservers is safe while observers are added or removed.
 */
public class Observable<Observer> implements IObservable<Observer> {

    /**
     * A copy-on-write list copies itself on every change, which suits rare registrations and
     * frequent notification.
     */
    private final List<Observer> observers = new CopyOnWriteArrayList<>();

    @Override
    public void addObserver(Observer observer) {
        // Null observers are ignored, and contains uses equals to reject duplicates.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void removeObserver(Observer observer) {
        // Removing an observer that was never added does nothing.
        observers.remove(observer);
    }

    protected List<Observer> getObservers() {
        // Returns the live list; an iterator over it sees the observers as they were when the
        // iterator was created.
        return observers;
    }
}
