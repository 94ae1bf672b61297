package ng.jiji.app.api.model.response

/**
 * Outcome of registering the push token.
 */
class SavePushTokenResponse : BaseResponse()
