/*
 * Contract for registering and removing observers of type Observer.
 */
package ng.jiji.utils.observers;

public interface IObservable<Observer> {
    void addObserver(Observer observer);

    void removeObserver(Observer observer);
}
