package ng.jiji.app.api.model.response

/**
 * State of an online payment: its status is "success" or "error" once the provider answered,
 * anything else while it is pending.
 */
class PaymentStatusResponse : BaseResponse()
