/*
 * Shows a pro-sales bid picker with three preset bid buttons, a custom amount field with minus and
 * plus steppers, and a save button. Clicks and typed amounts go to a ProSalesBidViewModel shared
 * at activity scope, and every emitted uiState is drawn back onto all the views at once. A
 * TextWatcher trims typed amounts to two decimals before reporting them, and it is detached while
 * the observer writes the field so rendering is not echoed back as input. On
 * ProSalesStepsViewModel.Success the fragment posts a fragment result and navigates back.
 */
package ng.jiji.app.ui.pro_sales.bid

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentProSalesBidBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.pro_sales.steps.ProSalesStepsViewModel
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.showKeyboard

class ProSalesBidFragment :
    BaseViewModelFragment<ProSalesBidViewModel>(R.layout.fragment_pro_sales_bid) {
    companion object {
        /**
         * Builds a PageRequest keyed only by this fragment's layout id.
         */
        fun makePageRequest() = PageRequest(R.layout.fragment_pro_sales_bid)

        /**
         * Request key passed to setFragmentResult on success; a listener must register under this
         * same key to receive the result.
         */
        const val PRO_SALES_BID_FRAGMENT = "PRO_SALES_BID_FRAGMENT"
        const val RESULT_SUCCESS = "RESULT_SUCCESS"

        /**
         * Highest number of digits after the decimal point that onTextChanged keeps.
         */
        const val MAX_FRACTIONAL_PART_SIZE = 2
    }

    override val title: CharSequence get() = getText(R.string.profile_pro_sales)

    /**
     * Scoped to the activity, so the view model outlives this fragment; the request's viewModelTag
     * picks the instance, falling back to the class canonical name, so requests with different
     * tags get separate instances.
     */
    override val viewModel: ProSalesBidViewModel by lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory).get(
            request?.viewModelTag ?: ProSalesBidViewModel::class.java.canonicalName,
            ProSalesBidViewModel::class.java
        )
    }

    val binding by FragmentViewBindingProperty(FragmentProSalesBidBinding::bind)

    override fun onInitView(view: View) {
        with(binding) {
            // Preset bids don't use the custom field, so the keyboard is closed.
            bLow.setOnClick {
                viewModel.onBidClick(ProSalesBidViewModel.BID_LOW)
                etCustomValue.hideKeyboard()
            }
            bMedium.setOnClick {
                viewModel.onBidClick(ProSalesBidViewModel.BID_MEDIUM)
                etCustomValue.hideKeyboard()
            }
            bTurbo.setOnClick {
                viewModel.onBidClick(ProSalesBidViewModel.BID_TURBO)
                etCustomValue.hideKeyboard()
            }
            // Choosing a custom bid moves focus to the amount field and opens the keyboard for
            // typing.
            bCustom.setOnClick {
                viewModel.onBidClick(ProSalesBidViewModel.BID_CUSTOM)
                etCustomValue.requestFocus()
                etCustomValue.showKeyboard()
            }
            // The stepped value is not written here; it comes back through uiState and is set by
            // the observer.
            cvCustomValueMinus.setOnClick {
                viewModel.onCustomValueMinusClick()
                etCustomValue.clearFocus()
                etCustomValue.hideKeyboard()
            }
            cvCustomValuePlus.setOnClick {
                viewModel.onCustomValuePlusClick()
                etCustomValue.clearFocus()
                etCustomValue.hideKeyboard()
            }
            // Only the Done action is consumed; returning false for others keeps the default
            // editor handling.
            etCustomValue.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    etCustomValue.hideKeyboard()
                    etCustomValue.clearFocus()
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
            bSave.setOnClick {
                viewModel.onSaveClick()
            }
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            with(binding) {
                tvTitle.setText(uiState.title)
                tvMessage.setText(uiState.message)

                // getOrNull tolerates fewer than four titles, leaving missing ones with null text;
                // a selectedBid of -1 hides all four bid buttons and the save button.
                bLow.text = uiState.bidsTitles.getOrNull(0)
                bLow.isVisible = uiState.selectedBid != -1

                bMedium.text = uiState.bidsTitles.getOrNull(1)
                bMedium.isVisible = uiState.selectedBid != -1

                bTurbo.text = uiState.bidsTitles.getOrNull(2)
                bTurbo.isVisible = uiState.selectedBid != -1

                bCustom.text = uiState.bidsTitles.getOrNull(3)
                bCustom.isVisible = uiState.selectedBid != -1

                // If selectedBid matches none of the three presets, for example -1, the image
                // keeps whatever resource it last had.
                ivBid.isGone = uiState.selectedBid == ProSalesBidViewModel.BID_CUSTOM
                if (uiState.selectedBid == ProSalesBidViewModel.BID_LOW)
                    ivBid.setImageResource(R.drawable.im_bid_30)
                else if (uiState.selectedBid == ProSalesBidViewModel.BID_MEDIUM)
                    ivBid.setImageResource(R.drawable.im_bid_60)
                else if (uiState.selectedBid == ProSalesBidViewModel.BID_TURBO)
                    ivBid.setImageResource(R.drawable.im_bid_90)

                cvCustomNote.isGone = uiState.customNote.isEmpty()
                tvCustomNote.text = uiState.customNote

                tvCustomTip.isGone = uiState.customTip.isEmpty()
                tvCustomTip.text = uiState.customTip

                // Detach the watcher so that programmatic updates are not reported back
                etCustomValue.removeTextChangedListener(onValueChangedListener)
                // Skipping equal text avoids resetting the cursor on every emission; after a real
                // change the cursor is put at the end.
                if (uiState.currentValue != etCustomValue.text?.toString()) {
                    etCustomValue.setText(uiState.currentValue)
                    etCustomValue.setSelection(etCustomValue.length())
                }
                etCustomValue.addTextChangedListener(onValueChangedListener)
                llCustomValue.isVisible = uiState.selectedBid == ProSalesBidViewModel.BID_CUSTOM

                setSelected(bLow, uiState.selectedBid == ProSalesBidViewModel.BID_LOW)
                setSelected(bMedium, uiState.selectedBid == ProSalesBidViewModel.BID_MEDIUM)
                setSelected(bTurbo, uiState.selectedBid == ProSalesBidViewModel.BID_TURBO)
                setSelected(bCustom, uiState.selectedBid == ProSalesBidViewModel.BID_CUSTOM)

                tvCoverage.text = uiState.description
                tvCoverage.isGone = uiState.description.isEmpty()

                // saveText carries a "%@" placeholder; a currentValue of "12.5" renders the
                // currency symbol followed by " 12.5", and an empty value shows " 0.0" instead.
                if (uiState.currentValue.isEmpty())
                    bSave.text = uiState.saveText.replace(
                        "%@",
                        getString(R.string.currency_symbol) + " 0.0"
                    )
                else
                    bSave.text = uiState.saveText.replace(
                        "%@",
                        getString(R.string.currency_symbol) + " " + uiState.currentValue
                    )
                bSave.isVisible = uiState.selectedBid != -1

                // enableSave also drives the tip colour, turning it to the error colour when
                // saving is blocked.
                if (uiState.enableSave) {
                    tvCustomTip.setTextColor(requireContext().getColorCompat(R.color.text_secondary))
                } else {
                    tvCustomTip.setTextColor(requireContext().getColorCompat(R.color.error50))
                }
                bSave.setEnable(uiState.enableSave)
            }
        }
    }

    private val onValueChangedListener = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            var value = s?.toString() ?: ""
            // Cut the fractional part down to MAX_FRACTIONAL_PART_SIZE digits
            if (value.contains(".")) {
                // For "12.345" the part after the dot has length 3, so substring(0, 6 - 3 + 2)
                // yields "12.34"; setText re-enters this method with "12.34", which passes
                // unchanged, and then this outer call reports "12.34" as well, so the view model
                // receives it twice.
                val length = value.split(".")[1].length
                if (length > MAX_FRACTIONAL_PART_SIZE) {
                    value = value.substring(0, value.length - length + MAX_FRACTIONAL_PART_SIZE)
                    binding.etCustomValue.setText(value)
                    binding.etCustomValue.setSelection(binding.etCustomValue.length())
                }
            }
            viewModel.onCustomValueChanged(value)
        }

        override fun afterTextChanged(s: Editable?) {
        }

    }
    /**
     * Only a ProSalesStepsViewModel.Success is handled; the result bundle carries RESULT_SUCCESS =
     * true before the fragment pops itself.
     */
    override fun onEvent(event: BaseViewModel.Event) {
        if (event is ProSalesStepsViewModel.Success) {
            setFragmentResult(PRO_SALES_BID_FRAGMENT, bundleOf(RESULT_SUCCESS to true))
            back()
        }
    }

    /**
     * Selected buttons get the primary10 tint with primary80 text; unselected ones get
     * white_or_black with primary50, so each render call resets every button.
     */
    private fun setSelected(button: MaterialButton, isSelected: Boolean) {
        if (isSelected) {
            button.backgroundTintList = requireContext().getColorStateListCompat(R.color.primary10)
            val color = requireContext().getColorCompat(R.color.primary80)
            button.setTextColor(color)
        } else {
            button.backgroundTintList = requireContext().getColorStateListCompat(R.color.white_or_black)
            val color = requireContext().getColorCompat(R.color.primary50)
            button.setTextColor(color)
        }
    }
}
