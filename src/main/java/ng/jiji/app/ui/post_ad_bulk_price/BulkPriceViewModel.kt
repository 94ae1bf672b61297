/*
 * Holds the editable rows of a bulk-price form field, with up to three quantity/price pairs, and
 * sends events to the screen. The init step reads the field and any saved quantity-to-price map
 * from the SavedStateHandle, builds the rows, and adds one empty row if there are none. Each
 * handler edits the rows, recomputes showAdd, showClear and enableSave, and publishes a new
 * UiState through the StateFlow exposed as LiveData. onQuantityClick asks the screen for a picker,
 * and the chosen value comes back through onQuantityResult. onSaveClick either emits ShowSuccess
 * with the map or flags the empty cells.
 */
package ng.jiji.app.ui.post_ad_bulk_price

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.api.model.Field
import ng.jiji.app.pages.base.BaseViewModel

class BulkPriceViewModel(savedStateHandle: SavedStateHandle) : BaseViewModel() {

    class ShowChooseQuantityValueDialog(
        val title: String,
        val items: List<BulkSizeItem>,
        val position: Int,
    ) : Event

    class ShowSuccess(val quantityToPriceMap: Map<Int, Long>) : Event

    data class UiState(
        val title: String = "",
        val sizeField: Field? = null,
        val priceField: Field? = null,
        val items: ArrayList<BulkPriceItem> = arrayListOf(),
        var showAdd: Boolean = false,
        var showClear: Boolean = false,
        var enableSave: Boolean = true,
    )

    data class BulkPriceItem(
        var quantity: Int = 0,
        var price: Long = 0L,
        var quantityError: Boolean = false,
        var priceError: Boolean = false
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * Throws at construction if "arg_field" is absent; its nested fields named "quantity" and
     * "price" supply the row labels and quantity options.
     */
    private val field = savedStateHandle.get<Field>("arg_field")!!

    init {
        val sizeField = field.fields?.firstOrNull { it.name == "quantity" }
        val priceField = field.fields?.firstOrNull { it.name == "price" }

        val items = ArrayList<BulkPriceItem>()

        // Keys and values arrive as Number and are converted, so a saved {5: 1200} becomes one row
        // with quantity 5 and price 1200; a missing map gives no rows.
        val bulkPrice = savedStateHandle.get<Map<Number, Number>>("arg_bulk_price") ?: emptyMap()
        for ((key, value) in bulkPrice) {
            items.add(
                BulkPriceItem(
                    quantity = key.toInt(),
                    price = value.toLong()
                )
            )
        }

        // Three is the row cap used here and in onAddClick and onRemoveClick.
        val showAdd = items.size < 3
        val showClear = items.isNotEmpty()

        _uiState.update {
            it.copy(
                title = field.label ?: "",
                sizeField = sizeField,
                priceField = priceField,
                items = items,
                showAdd = showAdd,
                showClear = showClear
            )
        }

        // Going through onAddClick also sets enableSave to false for the blank row.
        if (items.isEmpty()) {
            // add first row
            onAddClick()
        }
    }

    fun onAddClick() {
        // A copy is built so the previous state's list is not changed.
        val items = ArrayList(_uiState.value.items)

        if (items.size < 3) {
            // At three rows nothing is added, but the state is still updated and enableSave
            // becomes false.
            items.add(items.size, BulkPriceItem())
        }

        val showAdd = items.size < 3
        val showClear = items.isNotEmpty()

        _uiState.update {
            it.copy(
                items = items,
                showAdd = showAdd,
                showClear = showClear,
                enableSave = false,
            )
        }
    }

    fun onQuantityClick(position: Int) {
        val item = _uiState.value.items[position]
        val selected = item.quantity

        val items = _uiState.value.items
        // The picker leaves out any value whose id matches a quantity already in a row; if there
        // is no "quantity" subfield, no event is sent.
        val selectedItems = items.map { it.quantity }.toIntArray()

        field.fields?.firstOrNull { it.name == "quantity" }?.let { field ->
            val possibleValues = field.possibleValues?.filter { it.id !in selectedItems }
                ?.map { BulkSizeItem(it.id, it.value, it.id == selected) }

            // The position is passed along so the result can be applied to the same row in
            // onQuantityResult.
            event(ShowChooseQuantityValueDialog(field.label ?: "", possibleValues ?: emptyList(), position))
        }
    }

    fun onQuantityResult(position: Int, quantity: Int) {
        val items = ArrayList(_uiState.value.items)
        items[position] = items[position].copy(quantity = quantity, quantityError = false)
        // Rows are re-sorted after the edit, so a row can move: quantities [5, 0] with 2 picked
        // for row 1 become [2, 5].
        items.sortBy { it.quantity }

        // Saving is enabled only when every row has a positive price and a positive quantity.
        val canSave = items.all { it.price > 0 && it.quantity > 0 }

        _uiState.update {
            it.copy(items = items, enableSave = canSave)
        }
    }

    fun onRemoveClick(position: Int) {
        val items = ArrayList(_uiState.value.items)

        // An out-of-range position returns without changing the state.
        if (position >= items.size)
            return

        items.removeAt(position)

        val showAdd = items.size < 3
        val showClear = items.isNotEmpty()
        val canSave = items.all { it.price > 0 && it.quantity > 0 }

        _uiState.update {
            it.copy(
                items = items,
                showAdd = showAdd,
                showClear = showClear,
                enableSave = canSave
            )
        }
    }

    fun onClearClick() {
        // enableSave keeps its previous value here.
        _uiState.update {
            it.copy(
                items = arrayListOf(),
                showAdd = true,
                showClear = false,
            )
        }
    }

    fun onPriceChanged(position: Int, price: Long) {
        val items = _uiState.value.items

        // This writes to the row objects in the current state's list directly, not to a copy.
        items[position].price = price
        items[position].priceError = false

        val canSave = items.all { it.price > 0 && it.quantity > 0 }

        _uiState.update {
            it.copy(
                items = items,
                enableSave = canSave,
            )
        }
    }

    fun onSaveClick() {
        val newList = arrayListOf<BulkPriceItem>()

        var allValid = true

        for (item in _uiState.value.items) {
            // Errors are set per cell, so only the zero quantity or the zero price is highlighted.
            val qError = item.quantity == 0
            val pError = item.price == 0L
            if (item.quantity == 0 || item.price == 0L) allValid = false
            newList.add(item.copy(quantityError = qError, priceError = pError))
        }

        if (allValid) {
            // If two rows share a quantity, associate keeps the price of the later row.
            val map = newList.associate { Pair(it.quantity, it.price) }
            event(ShowSuccess(map))
        } else {
            // On failure no event is sent; only the rows with error flags are published.
            _uiState.update {
                it.copy(items = newList)
            }
        }
    }

}
