/*
 * Sends a one-time code to the OTP auth endpoint as a JSON body with a single "code" key and
 * returns the Gson-parsed OtpAuthResponse to the caller's callback.
 */
package ng.jiji.app.pages.auth.otp

import com.google.gson.Gson

import javax.inject.Inject

import ng.jiji.app.api.URL
import ng.jiji.app.api.response.OtpAuthResponse
import ng.jiji.app.net.ApiService
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.builder.HttpObjectRequest
import ng.jiji.utils.json.JSON

class AuthOtpModel @Inject constructor(
    private val apiService: ApiService,
    private val gson: Gson
) : IAuthOtpModel {

    override fun submitOtp(code: String, callback: INetworkRequestCallback<OtpAuthResponse>) {
        // Nothing is returned; the parsed result reaches the caller only through callback.
        HttpObjectRequest.withGsonResponse(OtpAuthResponse::class.java, gson)
            .url(URL.OTP_AUTH())
            .post(JSON.obj("code", code))
            .start(apiService, callback)
    }
}
