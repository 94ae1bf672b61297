/*
 * Receives the finished Response of an asynchronous request, typed by its result.
 */
package ng.jiji.networking.base;

public interface IRequestCallback<TObject> {
    void onResult(Response<TObject> result);
}
