/*
 * Immutable holder that pairs a call's result with its Status for IBaseResponse callers. Both
 * values are fixed at construction, and neither is checked for null.
 */
package ng.jiji.utils.interfaces;

public class BaseResponse<Result> implements IBaseResponse<Result> {

    private final Result result;
    private final Status status;

    public BaseResponse(Result result, Status status) {
        this.result = result;
        this.status = status;
    }

    @Override
    public Result getResult() {
        return result;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    /** Only S_OK is a success, whatever the result. */
    @Override
    public boolean isSuccess() {
        // A null status compares unequal, so it counts as a failure.
        return status == Status.S_OK;
    }
}
