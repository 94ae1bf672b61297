/*
 * Shows an editor for up to three bulk price rows, each pairing a quantity picked from a list with
 * a price, and returns the entries to the caller. Each view callback is forwarded to
 * BulkPriceViewModel with a zero-based row index of 0, 1 or 2. The view model answers in two ways:
 * uiState redraws every row, and one-shot events drive navigation. Quantity picking is a round
 * trip: an event opens ChooseBulkSizeFragment, and its fragment result goes back to the view
 * model. On success, the quantity-to-price map is placed in the result intent and the activity
 * finishes.
 */
package ng.jiji.app.ui.post_ad_bulk_price

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import android.util.Pair
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import java.io.Serializable
import java.util.HashMap
import kotlinx.coroutines.launch
import ng.jiji.app.JijiApp
import ng.jiji.app.ProgressActivity
import ng.jiji.app.R
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.ui.util.ext.isDarkModeActive
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.views.fields.price.IPriceChosenListener
import ng.jiji.views.fields.price.PriceInputView
import ng.jiji.views.fields.select.singleselect.SelectInputView
import ng.jiji.ui_theme.UITheme

class BulkPriceActivity : ProgressActivity() {

    /**
     * viewModels keeps the same BulkPriceViewModel across configuration changes, so rows already
     * entered survive a rotation.
     */
    private val viewModel by viewModels<BulkPriceViewModel>()

    /**
     * These properties are getters, not cached fields, so each access runs findViewById again;
     * they only resolve after setContentView in onCreate.
     */
    private val vBack get() = findViewById<ImageView>(R.id.toolbar_iv_back)
    private val vTitle get() = findViewById<TextView>(R.id.toolbar_tv_title)
    private val vClear get() = findViewById<TextView>(R.id.toolbar_b_clear)
    private val vLayoutBulkPrice1 get() = findViewById<LinearLayout>(R.id.activity_bulk_price_ll_bulk_price_1)
    private val vQuantity1 get() = findViewById<SelectInputView>(R.id.activity_bulk_price_v_quantity_1)
    private val vPrice1 get() = findViewById<PriceInputView>(R.id.activity_bulk_price_v_price_1)
    private val vRemove1 get() = findViewById<MaterialButton>(R.id.activity_bulk_price_v_remove_1)
    private val vLayoutBulkPrice2 get() = findViewById<LinearLayout>(R.id.activity_bulk_price_ll_bulk_price_2)
    private val vQuantity2 get() = findViewById<SelectInputView>(R.id.activity_bulk_price_v_quantity_2)
    private val vPrice2 get() = findViewById<PriceInputView>(R.id.activity_bulk_price_v_price_2)
    private val vRemove2 get() = findViewById<MaterialButton>(R.id.activity_bulk_price_v_remove_2)
    private val vLayoutBulkPrice3 get() = findViewById<LinearLayout>(R.id.activity_bulk_price_ll_bulk_price_3)
    private val vQuantity3 get() = findViewById<SelectInputView>(R.id.activity_bulk_price_v_quantity_3)
    private val vPrice3 get() = findViewById<PriceInputView>(R.id.activity_bulk_price_v_price_3)
    private val vRemove3 get() = findViewById<MaterialButton>(R.id.activity_bulk_price_v_remove_3)
    private val vLayoutAdd get() = findViewById<FrameLayout>(R.id.activity_bulk_price_fl_add)
    private val vAdd get() = findViewById<AppCompatImageView>(R.id.activity_bulk_price_iv_add)
    private val vSave get() = findViewById<MaterialButton>(R.id.activity_bulk_price_tv_save)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bulk_price)

        initViews()
        initData()

        // The request key must equal the one the picker sets its result under. Bundle.getInt
        // returns 0 for an absent key, so a result without a position is applied to the first row.
        supportFragmentManager.setFragmentResultListener(
            "ChooseBulkSizeFragment",
            this
        ) { _, bundle ->
            val quantity = bundle.getInt("result_quantity")
            val position = bundle.getInt("result_position")

            viewModel.onQuantityResult(position, quantity)
        }
    }

    private fun initViews() {
        UITheme.configureStatusBar(this, R.color.toolbar_secondary, !isDarkModeActive())

        vBack.setOnClickListener {
            onBackPressed()
        }
        vClear.setOnClickListener {
            viewModel.onClearClick()
        }

        vPrice1.initSubviews(this)
        // Each price field gets one price type with id 0 and an empty label, matching the type 0
        // that showPrice passes when the state is drawn.
        vPrice1.setPriceTypes(listOf(Pair(0, "")))
        vPrice1.setListener(object : IPriceChosenListener {
            fun openPeriodPicker() {
                // not required
            }

            override fun onPriceChanged(price: Long, priceType: Int) {
                // The row's error is cleared as soon as the user edits the price, without waiting
                // for the next state; index 0 tells the view model which row changed.
                vPrice1.showError(null)
                viewModel.onPriceChanged(0, price)
            }

            override fun onFocusChanged(hasFocus: Boolean) {
                // not required
            }
        })
        vPrice2.initSubviews(this)
        vPrice2.setPriceTypes(listOf(Pair(0, "")))
        vPrice2.setListener(object : IPriceChosenListener {
            fun openPeriodPicker() {
                // not required
            }

            override fun onPriceChanged(price: Long, priceType: Int) {
                vPrice2.showError(null)
                viewModel.onPriceChanged(1, price)
            }

            override fun onFocusChanged(hasFocus: Boolean) {
                // not required
            }
        })
        vPrice3.initSubviews(this)
        vPrice3.setPriceTypes(listOf(Pair(0, "")))
        vPrice3.setListener(object : IPriceChosenListener {
            fun openPeriodPicker() {
                // not required
            }

            override fun onPriceChanged(price: Long, priceType: Int) {
                vPrice3.showError(null)
                viewModel.onPriceChanged(2, price)
            }

            override fun onFocusChanged(hasFocus: Boolean) {
                // not required
            }
        })

        // Rows are drawn by list position, so after a removal the remaining items are redrawn into
        // the first slots, and the last visible slot is hidden.
        vRemove1.setOnClickListener {
            viewModel.onRemoveClick(0)
        }
        vRemove2.setOnClickListener {
            viewModel.onRemoveClick(1)
        }
        vRemove3.setOnClickListener {
            viewModel.onRemoveClick(2)
        }

        // Tapping a quantity field opens nothing by itself; the view model replies with a
        // ShowChooseQuantityValueDialog event that carries this row's position back to the picker.
        vQuantity1.setDelegate {
            viewModel.onQuantityClick(0)
        }
        vQuantity2.setDelegate {
            viewModel.onQuantityClick(1)
        }
        vQuantity3.setDelegate {
            viewModel.onQuantityClick(2)
        }

        vLayoutAdd.setOnClickListener {
            viewModel.onAddClick()
        }
        vSave.setOnClickListener {
            viewModel.onSaveClick()
        }
    }

    private fun initData() {
        // Every emission redraws the whole screen from uiState, so the views hold no state of
        // their own beyond the typed price text.
        viewModel.uiState.observe(this) { uiState ->
            vTitle.text = uiState.title

            // Labels are only set when the field definition is present; if it is null, the labels
            // already shown stay as they are.
            if (uiState.sizeField != null) {
                vQuantity1.showLabel(uiState.sizeField.label)
                vQuantity2.showLabel(uiState.sizeField.label)
                vQuantity3.showLabel(uiState.sizeField.label)
            }
            if (uiState.priceField != null) {
                val currencySign = JijiApp.app().configProvider.prefs.currencySymbol
                vPrice1.setCurrencySign(currencySign)
                vPrice1.showLabel(uiState.priceField.label)
                vPrice2.setCurrencySign(currencySign)
                vPrice2.showLabel(uiState.priceField.label)
                vPrice3.setCurrencySign(currencySign)
                vPrice3.showLabel(uiState.priceField.label)
            }

            // The item stores a quantity id, and the label text is looked up among possibleValues.
            // For example, item.quantity 5 shows the value of the entry whose id is 5, and with no
            // matching id showValue receives null.
            uiState.items.getOrNull(0)?.let { item ->
                val quantity = uiState.sizeField?.possibleValues
                    ?.firstOrNull { it.id == item.quantity }
                    ?.value
                vQuantity1.showValue(quantity)
                if (item.quantityError) {
                    vQuantity1.showError(getString(R.string.field_required))
                } else {
                    vQuantity1.showError(null)
                }
                // While priceError is set, showPrice is skipped, so the field keeps whatever the
                // user typed next to the error message.
                if (item.priceError) {
                    vPrice1.showError(getString(R.string.field_required))
                } else {
                    vPrice1.showError(null)
                    vPrice1.showPrice(item.price, 0)
                }
            }

            uiState.items.getOrNull(1)?.let { item ->
                val quantity = uiState.sizeField?.possibleValues
                    ?.firstOrNull { it.id == item.quantity }
                    ?.value
                vQuantity2.showValue(quantity)
                if (item.quantityError) {
                    vQuantity2.showError(getString(R.string.field_required))
                } else {
                    vQuantity2.showError(null)
                }
                if (item.priceError) {
                    vPrice2.showError(getString(R.string.field_required))
                } else {
                    vPrice2.showError(null)
                    vPrice2.showPrice(item.price, 0)
                }
            }

            uiState.items.getOrNull(2)?.let { item ->
                val quantity = uiState.sizeField?.possibleValues
                    ?.firstOrNull { it.id == item.quantity }
                    ?.value
                vQuantity3.showValue(quantity)
                if (item.quantityError) {
                    vQuantity3.showError(getString(R.string.field_required))
                } else {
                    vQuantity3.showError(null)
                }
                if (item.priceError) {
                    vPrice3.showError(getString(R.string.field_required))
                } else {
                    vPrice3.showError(null)
                    vPrice3.showPrice(item.price, 0)
                }
            }

            // Row visibility follows the item count. With two items, rows 1 and 2 are visible and
            // row 3 is gone. Items past the third are never drawn.
            vLayoutBulkPrice1.visibility = if (uiState.items.size > 0) View.VISIBLE else View.GONE
            vLayoutBulkPrice2.visibility = if (uiState.items.size > 1) View.VISIBLE else View.GONE
            vLayoutBulkPrice3.visibility = if (uiState.items.size > 2) View.VISIBLE else View.GONE

            vLayoutAdd.visibility = if (uiState.showAdd) View.VISIBLE else View.GONE
            // The add control is enabled and tinted primary50 only when both showAdd and
            // enableSave are true. Otherwise it is disabled and tinted neutral10, even while it is
            // visible.
            if (uiState.showAdd && uiState.enableSave) {
                vLayoutAdd.isEnabled = true
                vAdd.setColorFilter(
                    ContextCompat.getColor(
                        this,
                        R.color.primary50
                    )
                )
            } else {
                vLayoutAdd.isEnabled = false
                vAdd.setColorFilter(
                    ContextCompat.getColor(
                        this,
                        R.color.neutral10
                    )
                )
            }

            vSave.setEnable(uiState.enableSave)

            vClear.visibility = if (uiState.showClear) View.VISIBLE else View.GONE
        }

        // flowWithLifecycle stops collecting below STARTED and restarts when the activity returns.
        // Because of this, fragment transactions and finish() never run while the activity is
        // stopped.
        lifecycleScope.launch {
            viewModel.events
                .flowWithLifecycle(lifecycle = lifecycle, minActiveState = Lifecycle.State.STARTED)
                .collect { event ->
                    consumeEvent(event)
                }
        }
    }

    /**
     * Only the two event types below are handled; null and any other event fall through the when
     * and are ignored.
     */
    private fun consumeEvent(event: BaseViewModel.Event?) {
        when (event) {
            is BulkPriceViewModel.ShowChooseQuantityValueDialog -> {
                val chooseBulkSizeFragment = ChooseBulkSizeFragment.newInstance(
                    title = event.title,
                    items = event.items,
                    position = event.position
                )
                // The picker is added on top of fragment_container rather than replacing it.
                // Because it goes on the back stack, the back button closes the picker before it
                // closes the activity.
                supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, chooseBulkSizeFragment)
                    .setReorderingAllowed(true)
                    .addToBackStack(ChooseBulkSizeFragment::class.java.simpleName)
                    .commit()
            }

            is BulkPriceViewModel.ShowSuccess -> {
                val resultIntent = Intent()
                resultIntent.putExtra(
                    RESULT_BULK_PRICE,
                    HashMap(event.quantityToPriceMap) as Serializable
                )
                // RESULT_OK has to be set before finish() so the caller receives the intent
                // carrying the map.
                setResult(RESULT_OK, resultIntent)
                finish()
            }
        }
    }

    companion object {
        const val ARG_FIELD = "arg_field"
        const val ARG_BULK_PRICE = "arg_bulk_price"
        /**
         * This key names the extra holding the quantity-to-price HashMap that is returned on
         * success.
         */
        const val RESULT_BULK_PRICE = "result_bulk_price"
    }
}
