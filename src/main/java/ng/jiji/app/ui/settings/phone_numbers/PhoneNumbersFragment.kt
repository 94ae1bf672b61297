/*
 * Shows the account's phone numbers in a list, plus an optional premium-purchase block, driven by
 * PhoneNumbersViewModel's uiState. Taps on list items and on the "more" dialog go to the view
 * model, which answers with events that onEvent turns into pages for adding, confirming or
 * changing a number. Those pages report back through string-keyed fragment results, which
 * initResults passes to the view model, closing the loop. The view model is scoped to the
 * activity, so it outlives this fragment's view.
 */
package ng.jiji.app.ui.settings.phone_numbers

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.databinding.FragmentPhoneNumbersBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.balance.BalanceViewModel
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.settings.phone_numbers.add.PhoneAddFragment
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.PhoneAddConfirmSmsFragment
import ng.jiji.app.ui.settings.phone_numbers.change.PhoneChangeFragment
import ng.jiji.app.ui.settings.phone_numbers.change.variants.PhoneChangeVariantsFragment
import ng.jiji.app.ui.settings.phone_numbers.confirm.PhoneConfirmFragment
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.windows.SmallDialogs

class PhoneNumbersFragment : BaseViewModelFragment<PhoneNumbersViewModel>(R.layout.fragment_phone_numbers) {

    /**
     * The instance is created lazily and keyed by the request's viewModelTag when one is set,
     * otherwise by the class's canonical name. Two pages with different tags therefore get
     * separate instances inside the same activity, while the same tag shares one.
     */
    override val viewModel by lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory).get(
            request?.viewModelTag ?: PhoneNumbersViewModel::class.java.canonicalName,
            PhoneNumbersViewModel::class.java
        )
    }

    val binding: FragmentPhoneNumbersBinding by FragmentViewBindingProperty(FragmentPhoneNumbersBinding::bind)

    override val title: CharSequence get() = getText(R.string.phone_numbers)
    override val pageName: String get() = "SettingsPhoneNumbers"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initResults()
    }

    private fun initResults() {
        // These listeners are registered from onViewCreated, so they are in place whenever this
        // fragment's view exists. Each key string has to equal the one the sending page uses, or
        // its result is never delivered here.
        setFragmentResultListener("PHONE_ADD_CONFIRM_SMS_FRAGMENT") { _, bundle ->
            viewModel.onAddConfirmSmsResult(
                bundle.getBoolean("RESULT_SUCCESS", false)
            )
        }
        // An empty or missing phone is dropped here and in the confirm result. The change-variants
        // result is forwarded even when empty, because orEmpty turns a missing value into "".
        setFragmentResultListener("PHONE_ADD_FRAGMENT") { _, bundle ->
            val phone: String = bundle.getString("RESULT_PHONE").orEmpty()
            if (phone.isNotEmpty()) viewModel.onAddResult(phone)
        }
        setFragmentResultListener("PHONE_CHANGE_VARIANTS_FRAGMENT") { _, bundle ->
            val phone: String = bundle.getString("RESULT_PHONE").orEmpty()
            viewModel.onChangeResult(phone)
        }
        setFragmentResultListener("PHONE_CONFIRM_FRAGMENT") { _, bundle ->
            val phone: String = bundle.getString("RESULT_PHONE").orEmpty()
            if (phone.isNotEmpty()) viewModel.onConfirmResult(phone)
        }
    }

    override fun onInitView(view: View) {
        binding.rvList.layoutManager = LinearLayoutManager(requireContext())
        // The adapter starts without items. The list arrives later from uiState in onInitData, and
        // every list action is handed straight to viewModel.onAction.
        binding.rvList.adapter = PhoneNumbersItemsAdapter(
            object : OnActionListener {
                override fun onAction(action: Action) {
                    viewModel.onAction(action)
                }
            }
        )
        binding.cvBuy.setOnClick {
            open(RequestBuilder.makeWebPremiumServices(null))
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) {
            (binding.rvList.adapter as PhoneNumbersItemsAdapter).submitList(it.items)

            // The premium block is shown only when at least one package is listed. The description
            // joins the packages with a comma, so ["A", "B"] becomes "A, B" inside the
            // phone_add_second_description text.
            binding.llBuyPremium.visibility =
                if (it.multiplePhonePackages.isNotEmpty()) View.VISIBLE else View.GONE
            binding.tvBuyPremiumDescription.text = getString(
                R.string.phone_add_second_description,
                it.multiplePhonePackages.joinToString(", ")
            )
        }
    }

    /**
     * Only the listed event types open pages or dialogs. Any other event reaching this fragment is
     * ignored by the when.
     */
    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is PhoneNumbersViewModel.ShowChangeVariantsFragment -> {
                open(PhoneChangeVariantsFragment.makePageRequest(event.phoneId, event.phone))
            }
            is PhoneNumbersViewModel.ShowChangePhoneFragment -> {
                open(PhoneChangeFragment.makePageRequest(event.phoneId))
            }
            is PhoneNumbersViewModel.ShowConfirmConfirmedPhoneFragment -> {
                open(PhoneAddConfirmSmsFragment.makePageRequest(event.phone))
            }
            is PhoneNumbersViewModel.ShowAddPhoneNumberFragment -> {
                open(PhoneAddFragment.makePageRequest())
            }
            is PhoneNumbersViewModel.ShowMoreDialog -> showMoreDialog(event)
            is PhoneNumbersViewModel.ShowPhoneConfirmFragment -> {
                open(PhoneConfirmFragment.makePageRequest(event.phone))
            }
            is BalanceViewModel.OpenPremiumServicesFragment -> {
                open(RequestBuilder.makeWebPremiumServices(null))
            }
        }
    }

    /**
     * Retrying only hides the loading indicator; nothing is requested again here.
     */
    override fun onRetry() {
        onHideLoading()
    }

    /**
     * Builds a bottom dialog whose make-preferred and delete rows are shown or hidden by the
     * event's flags, while the edit row is always visible. Each row's text includes the phone. A
     * tap on any of the three rows sends event.phoneId to the matching view model handler, which
     * decides what happens next.
     */
    private fun showMoreDialog(event: PhoneNumbersViewModel.ShowMoreDialog) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_phone_numbers_more, true)
            .setupView(R.id.llMakePreferred, LinearLayout::class.java) {
                it.visibility = if (event.showMakePreferred) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }.setupView(R.id.tvMakePreferred, TextView::class.java) {
                it.text = getString(R.string.make_phone_preferred, event.phone)
            }.setupView(R.id.llEdit, LinearLayout::class.java) {
                it.visibility = View.VISIBLE
            }.setupView(R.id.tvEdit, TextView::class.java) {
                // Prefixes the phone with the localized label, so a label "Edit" and phone "0801"
                // give "Edit 0801".
                it.text = "%s %s".format(getString(R.string.edit), event.phone)
            }.setupView(R.id.llDelete, LinearLayout::class.java) {
                it.visibility = if (event.showDelete) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }.setupView(R.id.tvDelete, TextView::class.java) {
                it.text = "%s %s".format(getString(R.string.delete), event.phone)
            }.withButtons(intArrayOf(R.id.llMakePreferred, R.id.llEdit, R.id.llDelete)) { btn ->
                if (btn.id == R.id.llMakePreferred) {
                    viewModel.onMakePreferredClick(event.phoneId)
                } else if (btn.id == R.id.llEdit) {
                    viewModel.onEditClick(event.phoneId)
                } else if (btn.id == R.id.llDelete) {
                    viewModel.onDeleteClick(event.phoneId)
                }
            }.show()
    }

    companion object {
        const val ARG_PHONE_ID = "ARG_PHONE_ID"
        const val ARG_PHONE = "ARG_PHONE"

        /**
         * The flag is stored as the string "true" or as an empty string, not as a boolean, so a
         * reader of ARG_SHOW_PREMIUM_SERVICES has to compare strings.
         */
        fun makePageRequest(
            showPremiumServices: Boolean = false,
        ) = PageRequest(R.layout.fragment_phone_numbers).apply {
            addArgument("ARG_SHOW_PREMIUM_SERVICES", if (showPremiumServices) "true" else "")
        }
    }
}
