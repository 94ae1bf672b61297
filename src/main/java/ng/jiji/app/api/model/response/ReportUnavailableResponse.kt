package ng.jiji.app.api.model.response

/**
 * Outcome of reporting an advert as no longer available.
 */
class ReportUnavailableResponse : BaseResponse()
