/*
 * Outcome handed to IBaseRequestCallback.onResult: its status, a success flag and the result.
 */
package ng.jiji.utils.interfaces;

/**
 * Outcome of an operation: its status and, on success, its result.
 */
public interface IBaseResponse<Result> {

    Result getResult();

    Status getStatus();

    boolean isSuccess();
}
