/*
 * A single-method callback that takes one result of any type.
 */
package ng.jiji.networking.base;

public interface ResultCallback<TResult> {
    void onResult(TResult result);
}
