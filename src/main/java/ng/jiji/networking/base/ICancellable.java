/*
 * Lets a running operation be cancelled and its cancelled state queried.
 */
package ng.jiji.networking.base;

public interface ICancellable {
    void cancel();

    boolean isCancelled();
}
