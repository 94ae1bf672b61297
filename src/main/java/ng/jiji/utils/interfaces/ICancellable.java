/*
 * Contract for stopping a running operation and asking whether it was stopped.
 */
package ng.jiji.utils.interfaces;

/**
 * A running operation (request, task) that can be stopped.
 */
public interface ICancellable {
    void cancel();

    boolean isCancelled();
}
