/*
 * Starts BulkPriceActivity with a field and quantity-to-price pairs as intent extras. It reads the
 * edited quantity-to-price map back from the "result_bulk_price" extra.
 */
package ng.jiji.app.ui.post_ad_bulk_price

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import ng.jiji.app.api.model.Field

class BulkPriceActivityContract :
    ActivityResultContract<BulkPriceActivityContract.Input, Map<Int, Long?>?>() {

    data class Input(
        val field: Field,
        val quantityToPriceMap: List<Pair<Int, Long?>>
    )

    override fun createIntent(context: Context, input: Input) =
        Intent(context, BulkPriceActivity::class.java).apply {
            putExtra("arg_field", input.field as Parcelable)
            /**
             * toMap keeps the last price for a repeated quantity, so [(5,100),(5,90)] becomes
             * {5=90}. HashMap makes the value Serializable for putExtra.
             */
            putExtra("arg_bulk_price", HashMap(input.quantityToPriceMap.toMap()))
        }

    @Suppress("UNCHECKED_CAST")
    override fun parseResult(resultCode: Int, intent: Intent?): Map<Int, Long?>? =
        intent?.extras?.get("result_bulk_price") as? Map<Int, Long?>
}
