/*
 * Callback that receives the response of a finished request, successful or not.
 */
package ng.jiji.utils.interfaces;

public interface IBaseRequestCallback<Result> {
    void onResult(IBaseResponse<Result> response);
}
