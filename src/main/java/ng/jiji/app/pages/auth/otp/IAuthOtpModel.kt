/*
 * Contract for sending an OTP code and receiving the parsed response through a callback.
 */
package ng.jiji.app.pages.auth.otp

import ng.jiji.app.api.response.OtpAuthResponse
import ng.jiji.networking.base.INetworkRequestCallback

interface IAuthOtpModel {
    fun submitOtp(code: String, callback: INetworkRequestCallback<OtpAuthResponse>)
}
