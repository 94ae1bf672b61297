/*
 * Models the reply to a balance recharge request, which carries payment, success and close URLs.
 * It nests SuccessParams, a title and message pair that can be passed through a Parcel.
 */
package ng.jiji.app.api.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class RechargeBalanceResponse(
    @SerializedName("result") val result: Map<String, Any>?,
    @SerializedName("payment_url")  val paymentUrl: String?,
    @SerializedName("success_url")  val successUrl: String?,
    @SerializedName("close_url") val closeUrl: String?,
    @SerializedName("success_params") val successParams: SuccessParams?
) : BaseResponse() {

    class SuccessParams(
        @SerializedName("title")    val title: String?,
        @SerializedName("message")  val message: String?
    ): Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The title is written before the message, and createFromParcel reads them back in that
         * same order, so the two methods must change together.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(message)
        }

        class Creator : Parcelable.Creator<SuccessParams> {
            override fun createFromParcel(parcel: Parcel): SuccessParams {
                return SuccessParams(
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<SuccessParams?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which Android looks up by name when it
             * rebuilds a Parcelable.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SuccessParams> = Creator()
        }
    }
}
