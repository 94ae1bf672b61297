/*
 * Lets a lambda that takes a NetworkResponse serve as the generic request callback: the default
 * method casts the base response and forwards it to the single abstract method.
 */
package ng.jiji.networking.base;

import ng.jiji.utils.interfaces.IBaseRequestCallback;
import ng.jiji.utils.interfaces.IBaseResponse;

/**
 * Receives the outcome of a network request: the parsed result on success, the status, code and
 * error body otherwise.
 */
@FunctionalInterface
public interface INetworkRequestCallback<TObject> extends IBaseRequestCallback<TObject> {

    void onResult(NetworkResponse<TObject> response);

    /**
     * Network requests only ever deliver NetworkResponse; any other response type fails the cast.
     */
    @Override
    default void onResult(IBaseResponse<TObject> response) {
        onResult((NetworkResponse<TObject>) response);
    }
}
