package ng.jiji.app.api.model.response

/**
 * Outcome of applying to a job with a CV.
 */
class ApplyCVForJobResponse : BaseResponse()
