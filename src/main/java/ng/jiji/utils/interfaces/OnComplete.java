/*
 * Completion callback without a result: one method for success, one that carries the failure's
 * error.
 */
package ng.jiji.utils.interfaces;

public interface OnComplete {
    void onSuccess();

    void onFailure(Throwable error);
}
