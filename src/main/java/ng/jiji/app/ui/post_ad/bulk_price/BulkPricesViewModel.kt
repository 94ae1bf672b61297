/*
 * Keeps the bulk price rows in memory, rebuilds list items from them after each change, and
 * publishes them as a state flow that the view sees as LiveData. Arguments carry the field and any
 * saved prices as JSON. Actions edit rows found by their quantity id, the quantity dialog result
 * assigns a quantity, and saving either marks errors or sends the prices out.
 */
package ng.jiji.app.ui.post_ad.bulk_price

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.api.model.Field
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.post_ad.BulkPriceListToken
import ng.jiji.app.ui.select.SelectItem
import timber.log.Timber

/**
 * The bulk price editor of the post-ad form: up to [MAX_ROWS] rows of a quantity (chosen from the
 * values of the field's "quantity" child) and the price for it. Rows are known by their quantity
 * id, a row without a quantity yet by 0, so only one such row is open at a time. Saving checks
 * that every row has both and hands the prices back, sorted by quantity.
 */
class BulkPricesViewModel @Inject constructor(
    private val gsonProvider: GsonProvider,
) : BaseViewModel() {

    /**
     * One price of the table as the post-ad form keeps and sends it.
     */
    data class BulkPrice(
        @SerializedName("quantity") val quantity: Int,
        @SerializedName("price") val price: Long,
    )

    /**
     * Replaced as a whole by showItems after every change to the rows.
     */
    data class UiState(
        val items: List<Item> = emptyList(),
        val showClear: Boolean = false,
        val enableSave: Boolean = false,
    )

    /**
     * quantityId is the asking row's current quantity id as text, "0" for the blank row; it
     * matches the id that onQuantityResult uses to find rows.
     */
    class ShowSelectQuantityDialog(
        val quantityId: String,
        val title: String,
        val items: List<SelectItem.Single>,
    ) : Event

    /**
     * This code always passes a list; an empty list means the table was left as a single blank
     * row.
     */
    class Success(val bulkPrices: List<BulkPrice>?) : Event

    /**
     * Rows are changed in place; quantityId 0 means no quantity is chosen yet, and it is also the
     * key used to find that row.
     */
    private class Row(var quantityId: Int, var price: Long, var quantityError: Boolean = false, var priceError: Boolean = false)

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private var formField: Field? = null
    private var rows = mutableListOf<Row>()

    /**
     * Both child fields are looked up again on each read, so they stay null until formField is
     * parsed, or when the field has no such child.
     */
    private val quantityField: Field?
        get() = formField?.childFields?.firstOrNull { it.name == Field.FIELD_NAME_QUANTITY }

    private val priceField: Field?
        get() = formField?.childFields?.firstOrNull { it.name == Field.FIELD_NAME_PRICE }

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)
        val gson = gsonProvider.gson
        // An absent, empty or unparsable argument leaves formField null, and quantity clicks then
        // do nothing.
        formField = arguments?.get(BulkPricesFragment.ARG_FIELD)?.takeIf { it.isNotEmpty() }?.let {
            try {
                gson.fromJson(it, Field::class.java)
            } catch (e: JsonParseException) {
                Timber.e(e)
                null
            }
        }
        // Saved prices that fail to parse are logged and treated as none.
        val prices: List<BulkPrice> = arguments?.get(BulkPricesFragment.ARG_BULK_PRICES)?.takeIf { it.isNotEmpty() }?.let {
            try {
                gson.fromJson<List<BulkPrice>>(it, BulkPriceListToken().type)
            } catch (e: JsonParseException) {
                Timber.e(e)
                null
            }
        }.orEmpty()
        // For saved quantities 5, 1, 3 and 2, the rows become 1, 2 and 3; the price for 5 is
        // dropped by the three-row limit.
        rows = prices.sortedBy { it.quantity }.take(MAX_ROWS).map { Row(it.quantity, it.price) }.toMutableList()
        // An empty table starts with one blank row to fill in.
        if (rows.isEmpty()) rows.add(Row(0, 0L))
        showItems()
    }

    fun onAction(action: Action) {
        when (action) {
            is BulkPricesItemsAdapter.OnAddClick -> {
                if (canAdd()) {
                    rows.add(Row(0, 0L))
                    showItems()
                }
            }
            is BulkPricesItemsAdapter.OnQuantityClick -> onQuantityClick(action.quantityId)
            is BulkPricesItemsAdapter.OnPriceChanged -> {
                // Rows are found by quantity id, so price edits for the blank row go to the row
                // with id 0.
                val row = rows.firstOrNull { it.quantityId == action.quantityId } ?: return
                if (row.price != action.price) {
                    row.price = action.price
                    // A price error stays only while the new price is still zero or below. A
                    // positive price clears it, and no new error is raised before saving.
                    row.priceError = row.priceError && action.price <= 0
                    showItems()
                }
            }
            is BulkPricesItemsAdapter.OnRemoveClick -> {
                // Removing the last row leaves an empty table showing only an enabled add item.
                rows.firstOrNull { it.quantityId == action.quantityId }?.let { rows.remove(it) }
                showItems()
            }
        }
    }

    private fun onQuantityClick(quantityId: Int) {
        val quantityField = quantityField ?: return
        // Quantities taken by the other rows are not offered again.
        val taken = rows.map { it.quantityId }.filter { it != quantityId }.toSet()
        val items = quantityField.possibleValues.orEmpty()
            .filter { it.id !in taken }
            .map { SelectItem.Single(id = it.id.toString(), title = it.value, selected = it.id == quantityId) }
        event(ShowSelectQuantityDialog(quantityId.toString(), quantityField.label ?: quantityField.name, items))
    }

    /**
     * The quantity [selected] was chosen for the row that had [quantityId].
     */
    fun onQuantityResult(quantityId: Int, selected: Int) {
        val row = rows.firstOrNull { it.quantityId == quantityId } ?: return
        // A choice of zero or below, or one that another row already holds, is ignored.
        if (selected <= 0 || rows.any { it !== row && it.quantityId == selected }) return
        row.quantityId = selected
        row.quantityError = false
        // Rows are ordered by quantity with the blank row last: quantities 3, 0 and 1 become 1, 3
        // and 0.
        rows.sortWith(compareBy<Row> { it.quantityId == 0 }.thenBy { it.quantityId })
        showItems()
    }

    fun onClearClick() {
        // Clearing leaves one blank row, the same as a fresh table.
        rows = mutableListOf(Row(0, 0L))
        showItems()
    }

    fun onSaveClick() {
        // A single untouched blank row means no bulk prices at all.
        val filled = rows.filterNot { it.quantityId == 0 && it.price <= 0 && rows.size == 1 }
        filled.forEach {
            // Flags are reset as well as set, so a row fixed since the last save loses its marks.
            it.quantityError = it.quantityId <= 0
            it.priceError = it.price <= 0
        }
        if (filled.any { it.quantityError || it.priceError }) {
            showItems()
            return
        }
        // For rows (3, 500) and (1, 900), the event carries [(1, 900), (3, 500)].
        event(Success(filled.sortedBy { it.quantityId }.map { BulkPrice(it.quantityId, it.price) }))
    }

    /**
     * Adding is allowed only below three rows and while no blank row exists, which keeps at most
     * one row with quantity 0.
     */
    private fun canAdd(): Boolean = rows.size < MAX_ROWS && rows.none { it.quantityId == 0 }

    private fun showItems() {
        val items = ArrayList<Item>()
        rows.forEachIndexed { index, row ->
            items.add(
                BulkPricesItem.BulkPrice(
                    position = index,
                    quantityField = quantityField,
                    quantityId = row.quantityId,
                    priceField = priceField,
                    price = row.price,
                    showQuantityError = row.quantityError,
                    showPriceError = row.priceError,
                )
            )
        }
        // At three rows the add item is left out; below that it is shown, disabled while a blank
        // row exists.
        if (rows.size < MAX_ROWS) items.add(BulkPricesItem.Add(canAdd()))
        // Save is enabled when every row has a positive quantity and price, or when the table is
        // one blank row so that an empty result can be saved. It is also enabled for an empty
        // table, since the check passes when there are no rows.
        _uiState.update {
            it.copy(
                items = items,
                showClear = rows.any { row -> row.quantityId > 0 || row.price > 0 },
                enableSave = rows.all { row -> row.quantityId > 0 && row.price > 0 } ||
                    (rows.size == 1 && rows[0].quantityId == 0 && rows[0].price <= 0),
            )
        }
    }

    companion object {
        /**
         * This limit also caps how many saved prices are loaded.
         */
        const val MAX_ROWS = 3
    }
}
