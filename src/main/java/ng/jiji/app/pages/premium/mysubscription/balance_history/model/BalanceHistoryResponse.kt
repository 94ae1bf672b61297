/*
 * Gson model for a balance-history response: a status string plus the data array parsed into
 * BalanceHistoryItem entries.
 */
package ng.jiji.app.pages.premium.mysubscription.balance_history.model

import com.google.gson.annotations.SerializedName

data class BalanceHistoryResponse(
    @SerializedName("status") val status: String,
    @SerializedName("data") val balanceHistoryItems: List<BalanceHistoryItem>
)
