/*
 * Shows a balance-recharge screen whose list items, header, button texts and title come from the
 * `uiState` of `RechargeBalanceViewModel`, and passes list actions and button taps back to that
 * view model. The view model replies with events that open a PDF, open `PaymentFragment` with the
 * package as JSON, or finish with a success dialog. In that last case the fragment also sets a
 * "RechargeBalanceViewModel" fragment result and goes back. Payment outcomes return through a
 * "PaymentViewModel" result listener. Bank-invoice buttons first request storage or media
 * permissions and call the view model only when every permission is granted.
 */
package ng.jiji.app.ui.balance_recharge

import android.Manifest
import android.content.ActivityNotFoundException
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import java.io.File
import javax.inject.Inject
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.Package
import ng.jiji.app.databinding.FragmentRechargeBalanceBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.premium.packages.PickerOrigin
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.advert.AdvertViewModel
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.FieldsItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.payment.PaymentFragment
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.SystemActivityLauncher
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.views.dialogs.DetailedConfirmDialog
import ng.jiji.utils.files.MimeType

class RechargeBalanceFragment : BaseViewModelFragment<RechargeBalanceViewModel>(R.layout.fragment_recharge_balance) {

    @Inject
    lateinit var gson: GsonProvider

    /**
     * The view model is taken from the activity's store, so it outlives this fragment. The key is
     * `request?.viewModelTag` when present, otherwise the class's canonical name, so pages with
     * distinct tags get separate instances.
     */
    private val viewModelDelegate = lazy {
        ViewModelProvider(
            requireActivity() as ViewModelStoreOwner,
            JijiApp.app().viewModelFactory
        ).get(
            request?.viewModelTag ?: RechargeBalanceViewModel::class.java.canonicalName,
            RechargeBalanceViewModel::class.java
        )
    }

    override val viewModel: RechargeBalanceViewModel get() = viewModelDelegate.value

    val binding by FragmentViewBindingProperty(FragmentRechargeBalanceBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initResults()
    }

    private fun initResults() {
        // Success is checked before error. A bundle with neither flag set does nothing.
        setFragmentResultListener("PaymentViewModel") { _, data ->
            if (data.getBoolean("RESULT_SUCCESS", false)) {
                // On API 33+ the typed `getParcelable` is used. Older versions use the untyped
                // call with a safe cast, so a missing or mismatched value reaches
                // `onBalanceRechargeSuccess` as null.
                val pkg = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) data.getParcelable(
                    "RESULT_PACKAGE",
                    Package::class.java,
                )
                else data.getParcelable("RESULT_PACKAGE") as? Package
                viewModel.onBalanceRechargeSuccess(pkg)
            } else if (data.getBoolean("RESULT_ERROR", false)) {
                showInstantMessage(1000, R.string.payment_error)
            }
        }
    }

    override fun onInitView(view: View) {
        super.onInitView(view)

        binding.rvList.layoutManager = LinearLayoutManager(context)
        binding.rvList.adapter = FieldsItemsListAdapter(object : OnActionListener {
            override fun onAction(action: Action) {
                viewModel.onAction(action)
            }
        })

        binding.bRechargeBalance.setOnClick { viewModel.onRechargeBalanceClick() }
        binding.bRechargeViaBank.setOnClick {
            // On API 33+ only READ_MEDIA_IMAGES is requested. Older versions request both
            // external-storage permissions.
            val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                )
            }
            requestJijiInvoiceWritePermission.launch(permissions)
        }
        // Uses the same permission set as the Jiji invoice button, but the result goes to the
        // Cars45 launcher.
        binding.bRechargeCars45ViaBank.setOnClick {
            val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                )
            }
            requestCars45InvoiceWritePermission.launch(permissions)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // On a fresh creation the bundle is null and nothing is restored.
        val nonNullBundle = savedInstanceState ?: return
        viewModel.onRestoreState(nonNullBundle)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.onSaveState(outState)
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)

        // Each emission replaces the list items. Header and button texts change only when
        // `pageParams` supplies them; otherwise the previous text stays.
        viewModel.uiState.observe(this) { state ->
            (binding.rvList.adapter as? FieldsItemsListAdapter)?.submitList(state.fields)
            state.pageParams?.message?.let { text -> binding.tvHeader.text = text }
            state.pageParams?.buttonText?.let { text -> binding.bRechargeBalance.text = text }
            state.pageParams?.buttonInvoiceText?.let { text -> binding.bRechargeViaBank.text = text }
            // `cars45Balance` is nullable, and only true selects Cars45 mode. For example, null
            // gives the title from `pageParams`, or else `recharge_jiji_balance_title`, shows both
            // Jiji buttons and hides the Cars45 bank button.
            if (state.cars45Balance == true) {
                setTitle(state.pageParams?.title ?: getString(R.string.recharge_cars45_balance_title))

                binding.bRechargeCars45ViaBank.isVisible = true
                binding.bRechargeViaBank.isGone = true
                binding.bRechargeBalance.isGone = true
            } else {
                setTitle(state.pageParams?.title ?: getString(R.string.recharge_jiji_balance_title))

                binding.bRechargeCars45ViaBank.isGone = true
                binding.bRechargeViaBank.isVisible = true
                binding.bRechargeBalance.isVisible = true
            }
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is AdvertViewModel.OpenPdf -> openPdf(event.pdfFile)
            is RechargeBalanceViewModel.OpenWebPaymentFragment -> {
                // The package is serialized with the `Package` type and its `paymentUrl` is passed
                // separately. The payment page title follows the event's `cars45` flag.
                open(PaymentFragment.makePageRequest(
                    event.pkg?.let { gson.gson.toJson(it, Package::class.java) }!!,
                    event.pkg!!.paymentUrl,
                    getString(if (event.cars45) R.string.recharge_cars45_balance_title else R.string.recharge_jiji_balance_title)
                ))
            }
            is RechargeBalanceViewModel.FinishWithRechargeSuccessResult -> {
                // Title and text fall back to default strings when `successParams` or its fields
                // are null. The OK button has an empty handler, so it only dismisses the dialog.
                DetailedConfirmDialog.Builder(requireContext(), false)
                    .title(event.successParams?.title ?: getString(R.string.recharge_balance_title))
                    .text(event.successParams?.message ?: getString(R.string.balance_recharged_text))
                    .yesButton(getString(R.string.ok_upper)) {}
                    .show()

                // The origin is sent as its enum name. The recharge amount is added only when
                // non-null, so a receiver has to check whether the key is present.
                val result = Bundle().apply {
                    putString("RESULT_ORIGIN", event.origin.name)
                    event.rechargeAmount?.let { amount ->
                        putLong("RESULT_RECHARGE_AMOUNT", amount)
                    }
                }
                // The result is set before `back()`, so the page underneath can read it once it is
                // active again.
                setFragmentResult("RechargeBalanceViewModel", result)

                back()
            }
        }
    }

    private fun openPdf(pdfFile: File) {
        try {
            // If no installed app can view PDFs, the resulting ActivityNotFoundException becomes a
            // short message.
            SystemActivityLauncher().viewFile(this, MimeType.PDF, pdfFile.path)
        } catch (ignored: ActivityNotFoundException) {
            showInstantMessage(1000, R.string.no_app_for_pdf)
        }
    }

    override val bottomBarAppearance: BarAppearance get() = BarAppearance.VISIBLE

    /**
     * Registered in a property initializer so registration happens while the fragment is
     * constructed, as the Activity Result API requires. If any permission is denied, the user sees
     * `permission_required_write`; if all are granted, the Jiji invoice flow starts with false.
     */
    private val requestJijiInvoiceWritePermission = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (permissions.all { it.value }) viewModel.onRechargeByInvoiceClick(false)
        else showInstantMessage(View.NO_ID, R.string.permission_required_write)
    }

    /**
     * Mirrors the Jiji launcher but passes true to select the Cars45 invoice.
     */
    private val requestCars45InvoiceWritePermission = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (permissions.all { it.value }) viewModel.onRechargeByInvoiceClick(true)
        else showInstantMessage(View.NO_ID, R.string.permission_required_write)
    }

    /**
     * Default title only; the state observer replaces it through `setTitle`.
     */
    override val title: CharSequence get() = getString(R.string.recharge_balance_title)

    override val pageName: String get() = "RechargeBalance"

    companion object {
        /**
         * Builds a request for this layout with every argument stored as a string. For example,
         * `cars45Balance` true and `rechargeAmount` 5000 give "ARG_CARS45_BALANCE"="true" and
         * "ARG_RECHARGE_AMOUNT"="5000". A null amount adds no key at all.
         */
        fun makePageRequest(
            origin: PickerOrigin,
            cars45Balance: Boolean,
            rechargeAmount: Long? = null,
        ): PageRequest = PageRequest(R.layout.fragment_recharge_balance).apply {
            addArgument("ARG_ORIGIN", origin.name)
            addArgument("ARG_CARS45_BALANCE", cars45Balance.toString())
            rechargeAmount?.let { addArgument("ARG_RECHARGE_AMOUNT", it.toString()) }
        }
    }
}
