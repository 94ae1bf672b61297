/*
 * A bottom sheet where the user types an offer against the asking price passed in the arguments,
 * with suggested lower amounts shown as tappable chips. onCreate copies the arguments into the
 * price fields. onViewCreated then builds the suggestions, wires the input field and sets up the
 * send button, which reads those fields to check optional minimum and maximum limits. An accepted
 * bid is posted as a fragment result under MAKE_OFFER_DIALOG with key RESULT_BID, and the sheet
 * then dismisses itself.
 */
package ng.jiji.app.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ng.jiji.app.R
import ng.jiji.app.databinding.DialogBottomMakeOfferBinding
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.app.ui.util.ext.showKeyboard
import ng.jiji.views.fields.price.PriceTextWatcher
import ng.jiji.utils.ext.formatPrice
import ng.jiji.utils.ext.onlyDigits

class MakeOfferDialog : BottomSheetDialogFragment() {

    companion object {

        const val ARG_PRICE = "ARG_PRICE"
        const val ARG_MIN_PRICE = "ARG_MIN_PRICE"
        const val ARG_MAX_PRICE = "ARG_MAX_PRICE"

        const val MAKE_OFFER_DIALOG = "MAKE_OFFER_DIALOG"
        const val RESULT_BID = "RESULT_BID"
    }

    private var price: Long? = null

    private var minPrice: Long? = null
    private var maxPrice: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getLong returns 0 for a missing key, so when arguments exist the price is
        // never null. Callers put null for an absent limit (bundleOf keeps the key), so a
        // missing key and a null value both leave the limit null.
        price = arguments?.getLong(ARG_PRICE)

        // The safe cast also turns a value stored as any other type, such as an Int, into null, so
        // such a limit is simply not enforced.
        minPrice = arguments?.get(ARG_MIN_PRICE) as? Long
        maxPrice = arguments?.get(ARG_MAX_PRICE) as? Long
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // Resizing the window instead of panning keeps the sheet's field and buttons above the
            // soft keyboard once it opens.
            window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_bottom_make_offer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = DialogBottomMakeOfferBinding.bind(view)

        // Suggested offers: 95%, 90%, 85% and 80% of the asking price
        val suggestedPrices = price?.let { price ->
            listOf(0.95, 0.9, 0.85, 0.8).map {
                // For a price of 1000 this gives 950, 900, 850 and 800. toLong truncates, so 999 ×
                // 0.95 = 949.05 becomes 949. A price of 0 leaves the list empty, and the
                // suggestion row is then hidden.
                price * it
            }.filter { it > 0 }.map { it.toLong() }
        }

        val currency = getString(R.string.currency_symbol)
        val suggestions = suggestedPrices
            ?.map { PriceSuggestionItem(it.formatPrice(currency)) }
            ?: emptyList()

        with(binding.rvSuggestions) {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = PriceSuggestionItemsAdapter(object : OnClickListener {
                override fun onClick(price: String) {
                    // The chip title carries the currency formatting, so it is reduced with
                    // onlyDigits before it goes into the field. The cursor moves to the end and
                    // the keyboard closes because a complete value was chosen.
                    binding.etBid.setText(price.onlyDigits())
                    binding.etBid.setSelection(binding.etBid.length())
                    binding.etBid.requestFocus()
                    binding.etBid.hideKeyboard()
                }
            })
        }
        binding.rvSuggestions.isVisible = suggestions.isNotEmpty()
        (binding.rvSuggestions.adapter as PriceSuggestionItemsAdapter).submitList(suggestions)

        // Any edit clears the last validation error, and send is enabled only while the text has
        // non-blank content.
        binding.etBid.doOnTextChanged { text, _, _, _ ->
            binding.tilBid.error = null
            binding.bSend.setEnable(!text.isNullOrBlank())
        }
        binding.etBid.requestFocus()
        binding.etBid.addTextChangedListener(PriceTextWatcher())
        binding.etBid.showKeyboard()

        binding.ivClose.setOnClickListener { dismiss() }

        // Send starts disabled because the text-change callback has not fired yet for the
        // initially empty field.
        binding.bSend.setEnable(false)
        binding.bSend.setOnClickListener {
            // The text is reduced with onlyDigits and then parsed. Empty input, or digits too
            // large for a Long, give null and lead to the empty-offer error.
            val text = binding.etBid.text?.toString()?.onlyDigits()?.toLongOrNull()
            if (text != null) {
                val min = minPrice
                // The limits are inclusive and the minimum is checked first. With a minimum of
                // 500, a bid of 499 shows the too-low error, while 500 goes on to the maximum
                // check.
                if (min != null && text < min) {
                    binding.tilBid.error = getString(R.string.make_offer_too_low, min.formatPrice(currency))
                } else {
                    val max = maxPrice
                    if (max != null && text > max) {
                        binding.tilBid.error = getString(R.string.make_offer_too_high)
                    } else {
                        // The bid is delivered as a decimal string rather than a Long, so result
                        // listeners must parse it themselves.
                        setFragmentResult(MAKE_OFFER_DIALOG, bundleOf(
                            RESULT_BID to text.toString().trim()
                        ))
                        dismiss()
                    }
                }
            } else {
                binding.tilBid.error = getString(R.string.make_offer_empty)
            }
        }
    }
}
