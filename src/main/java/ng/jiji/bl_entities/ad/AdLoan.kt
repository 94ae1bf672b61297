package ng.jiji.bl_entities.ad

import com.google.gson.annotations.SerializedName

/**
 * The loan offer on an ad: the estimated monthly payment (0 when unknown) and whether the user has
 * applied.
 */
data class AdLoan(
    @SerializedName("monthly_payment") val monthlyPayment: Long,
    @SerializedName("sent") val sent: Boolean?
)
