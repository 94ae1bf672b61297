/*
 * Shows the premium packages recommended for an ad, lets the user pick one, choose whether to
 * spend bonus balance, and then buy it, pay in cash or download an invoice. The fragment is a
 * passive view for a lazily created presenter. onViewCreated passes the page request to the
 * presenter and binds the views, and each onResume calls present(), which pushes data back through
 * showViews, showPackagesItems and showSelectedPackage. Clicks, switch changes and dialog choices
 * go to the presenter, which answers by calling the navigation and dialog methods here. An S_ERROR
 * response offers a retry that reloads the packages.
 */
package ng.jiji.app.pages.premium.packages

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.switchmaterial.SwitchMaterial
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.Package
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.databinding.FragmentPremiumPackagesBinding
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.premium.PremiumServiceInteraction
import ng.jiji.app.ui.post_ad.PostAdFragment
import ng.jiji.app.ui.util.SupportButtonsHelper
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.utils.SystemActivityLauncher
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.views.dialogs.CustomFullScreenDialog
import ng.jiji.views.loaders.LoadingCircle
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.utils.ext.dpToPx
import ng.jiji.utils.ext.formatPrice
import ng.jiji.utils.files.MimeType
import ng.jiji.utils.interfaces.Status
import ng.jiji.utils.permissions.PermissionManager
import ng.jiji.utils.texts.TextUtils
import org.json.JSONObject

class RecommendedPackagesPage: BasePage(R.layout.fragment_premium_packages), RecommendedPackagesView {

    /**
     * Only the floating help buttons are reached through this binding; every other view is looked
     * up with findViewById in bindSubviews.
     */
    val binding by FragmentViewBindingProperty(FragmentPremiumPackagesBinding::bind)

    private lateinit var vProgress: LoadingCircle
    private lateinit var vTitle: TextView
    private lateinit var vSubtitle: TextView
    private lateinit var vSeeExample: MaterialCardView
    private lateinit var vList: RecyclerView
    private lateinit var vUseBalance: SwitchMaterial
    private lateinit var vBuy: MaterialCardView
    private lateinit var vBuyText: TextView
    private lateinit var vBuyPriceOld: TextView
    private lateinit var vBuyPrice: TextView
    private lateinit var vBuyPriceDiscount: TextView
    private lateinit var vLayoutDownloadInvoice: LinearLayout
    private lateinit var vFootnotes: TextView
    private lateinit var vInvoicePackage: TextView
    private lateinit var vDownloadInvoice: Button

    /**
     * Casts the adapter set in bindSubviews, so it can only be used after bindSubviews has run;
     * before that vList is uninitialised and access throws.
     */
    private val adapter: RecommendedPackageItemsAdapter get() = vList.adapter as RecommendedPackageItemsAdapter
    private var presenter: PremiumRecommendationsPresenter? = null

    override val pageName: String get() = "RecommendedPremiumServices"
    override val bottomBarAppearance: BarAppearance get() = BarAppearance.HIDDEN

    /**
     * Creates the presenter on first call and caches it, so every caller shares one instance and
     * the state set by setInitialData.
     */
    override fun presenter() = presenter ?: PremiumRecommendationsPresenter(this).also { presenter = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The request must be non-null or this throws. Initial data is handed over before binding,
        // and present() only runs later in onResume, after the views exist.
        presenter().setInitialData(request!!)
        bindSubviews(view)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the screen is redrawn from presenter state whenever the user
        // comes back to the page.
        presenter().present()
    }

    override fun onBackClick() {
        // Tracked before super so the event is recorded before the page closes.
        presenter().trackInteraction(PremiumServiceInteraction.BACK)
        super.onBackClick()
    }

    override fun showSuccessPopupAndLeave(pageRequest: PageRequest) {
        // The dialog is shown and the router then navigates at once with CLEAR_HISTORY. "Post
        // another ad" opens a fresh post-ad page, while close and OK have empty handlers.
        SmallDialogs.Builder(context, R.layout.dialog_bottom_ad_posted,true)
            .withButtons(R.id.bPostAnotherAd) { callbacks?.router?.open(PostAdFragment.makePageRequest()) }
            .withButtons(R.id.ivClose, R.id.bOk) {}
            .show()
        callbacks?.router?.openWithAnim(pageRequest,NavigationParams.CLEAR_HISTORY())
    }

    private fun bindSubviews(view: View) {
        vProgress = view.findViewById(R.id.loading)
        vTitle = view.findViewById(R.id.fragment_premium_picker_tv_title)
        vSubtitle = view.findViewById(R.id.fragment_premium_picker_tv_subtitle)
        vSeeExample = view.findViewById(R.id.fragment_premium_picker_cv_promo_example)
        vList = view.findViewById(R.id.fragment_premium_picker_rv_packages)

        vUseBalance = view.findViewById(R.id.fragment_premium_picker_s_use_balance)
        vBuy = view.findViewById(R.id.fragment_premium_picker_b_buy)
        vBuyText = view.findViewById(R.id.fragment_premium_picker_tv_buy_text)
        vBuyPriceOld = view.findViewById(R.id.fragment_premium_picker_tv_buy_old_price)
        vBuyPrice = view.findViewById(R.id.fragment_premium_picker_tv_buy_price)
        vBuyPriceDiscount = view.findViewById(R.id.fragment_premium_picker_tv_buy_price_discount)

        vLayoutDownloadInvoice = view.findViewById(R.id.fragment_premium_picker_ll_download_invoice)
        vFootnotes = view.findViewById(R.id.fragment_premium_picker_tv_footnotes)
        vInvoicePackage = view.findViewById(R.id.fragment_premium_picker_tv_invoice_package)
        vDownloadInvoice = view.findViewById(R.id.fragment_premium_picker_b_invoice_download)

        vList.setHasFixedSize(true)
        vList.layoutManager = LinearLayoutManager(vList.context, RecyclerView.VERTICAL, false)
        // The adapter only reports the selected package id; the presenter decides what to redraw.
        vList.adapter = RecommendedPackageItemsAdapter(object : RecommendedPackageItemsAdapter.Listener {
            override fun onPackageSelected(id: String) {
                presenter().onPackageSelected(id)
            }
        })

        vBuy.setOnClickListener { presenter().onBuyClick() }
        vInvoicePackage.setOnClickListener { presenter().onChoosePackageForInvoiceClick() }
        vDownloadInvoice.setOnClickListener { presenter().onDownloadInvoiceForPackageClick() }

        // Uses the safe call, so a help request is dropped if no presenter exists yet.
        with(SupportButtonsHelper) { configFabButtons(binding.fabLayout) {
            presenter?.sendManagersHelpRequest(it)
        } }
    }

    override fun showViews(
        origin: PickerOrigin,
        title: String?,
        subtitle: String?,
        button: String?
    ) {
        // RENEWAD and PAID_RENEW share one top-bar title. Any origin not listed falls back to the
        // base page title.
        val t = when(origin) {
            PickerOrigin.RENEWAD -> getString(R.string.premium_packages_rene_ad)
            PickerOrigin.POSTAD -> getString(R.string.post_ad)
            PickerOrigin.PUBLISH_DRAFT -> getString(R.string.premium_packages_publish_ad)
            PickerOrigin.PAID_RENEW -> getString(R.string.premium_packages_rene_ad)
            PickerOrigin.TOPAD -> getString(R.string.premium_packages_top_ad)
            PickerOrigin.PREMIUM_PACKAGES -> getString(R.string.premium_packages_upgrade_ad)
            else -> super.title
        }
        callbacks()?.topbar()?.setTitle(t)

        // For PAID_RENEW, POSTAD and PUBLISH_DRAFT, a non-null title, subtitle or button text
        // overrides the default strings. RENEWAD ignores all three and hides the title. TOPAD
        // ignores title and subtitle and uses only the button text. Other origins leave the layout
        // text as it is.
        when (origin) {
            PickerOrigin.RENEWAD -> {
                vTitle.visibility = View.GONE
                vSubtitle.setText(R.string.top_promo_after_renew_hint)
                vBuyText.setText(R.string.renew_and_buy)
            }
            PickerOrigin.PAID_RENEW -> {
                vTitle.text = title ?: getString(R.string.top_promo_after_renew_ad_title)
                vSubtitle.text = subtitle ?: getString(R.string.top_promo_after_renew_ad_subtitle)
                vBuyText.text = button ?: getString(R.string.buy_and_renew)
            }
            PickerOrigin.POSTAD -> {
                vTitle.text = title ?: getString(R.string.top_promo_after_post_ad_title)
                vSubtitle.text = subtitle ?: getString(R.string.top_promo_after_post_ad_subtitle)
                vBuyText.text = button ?: getString(R.string.buy_and_publish)
            }
            PickerOrigin.PUBLISH_DRAFT -> {
                vTitle.text = title ?: getString(R.string.top_promo_after_publish_ad_title)
                vSubtitle.text = subtitle ?: getString(R.string.top_promo_after_publish_ad_subtitle)
                vBuyText.text = button ?: getString(R.string.buy_and_publish)
            }
            PickerOrigin.TOPAD -> {
                vTitle.text = getString(R.string.top_recommendation_title)
                // The literal "TOP" in the subtitle string is passed with the badge drawable to
                // TextUtils.replaceStringWithImage.
                vSubtitle.text = TextUtils.replaceStringWithImage(
                    requireContext(),
                    getString(R.string.top_recommendation_subtitle),
                    "TOP",
                    R.drawable.ic_top_badge_promo
                )
                // No branch hides this card again, so it stays visible once TOPAD has been shown.
                vSeeExample.visibility = View.VISIBLE
                vSeeExample.setOnClickListener { showTopPromoExampleDialog() }
                vBuyText.text = button ?: getString(R.string.buy)
            }
            else -> {}
        }
    }

    override fun showPackagesItems(items: List<RecommendedPackageItem>) {
        adapter.setItems(items)
        // An empty list hides the buy button, so nothing can be bought without packages.
        vBuy.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun showSelectedPackage(
        selectedPackage: Package,
        useBonusBalance: Boolean,
        price: Long,
        showPriceOld: Boolean,
        showDiscountPercent: Boolean
    ) {
        // True means there is no cashback text. A null remainings gives null?.isEmpty() = null,
        // which becomes true and hides the switch. So does an empty string, while non-empty text
        // such as a balance amount gives false and shows it.
        val cashback = selectedPackage.remainings?.cashbackText?.isEmpty() ?: true

        vUseBalance.visibility = if (cashback) View.GONE else View.VISIBLE
        vUseBalance.text = getString(R.string.use_balance, selectedPackage.remainings?.cashbackText)
        // The listener is removed before setting isChecked so this programmatic update does not
        // call onUseBalanceClick. Otherwise every redraw would report a toggle back to the
        // presenter.
        vUseBalance.setOnCheckedChangeListener(null)
        vUseBalance.isChecked = useBonusBalance
        vUseBalance.setOnCheckedChangeListener { _, checked ->
            presenter().onUseBalanceClick(checked)
        }

        // The price comes already computed from the presenter; this only formats it with the
        // currency symbol.
        vBuyPrice.text = price.formatPrice(getString(R.string.currency_symbol))
        vBuyPrice.visibility = View.VISIBLE

        vBuyPriceOld.text = selectedPackage.priceOldText
        vBuyPriceOld.visibility = if (showPriceOld) View.VISIBLE else View.GONE

        if (showDiscountPercent) {
            vBuyPriceDiscount.visibility = View.VISIBLE
            // Builds a background with only the bottom corners rounded by 4dp and filled with
            // error50. It is rebuilt on every call while the discount is shown.
            val bOnly = ShapeAppearanceModel()
                .toBuilder()
                .setBottomLeftCorner(CornerFamily.ROUNDED, 4f.dpToPx())
                .setBottomRightCorner(CornerFamily.ROUNDED, 4f.dpToPx())
                .build()
            val bd = MaterialShapeDrawable(bOnly)
            bd.fillColor = requireContext().getColorStateListCompat(R.color.error50)

            vBuyPriceDiscount.background = bd
            vBuyPriceDiscount.text = selectedPackage.personalDiscountPercentText
        } else {
            vBuyPriceDiscount.visibility = View.GONE
        }

        // Footnotes are joined with ", ", so ["a", "b"] shows "a, b". A null list gives null and
        // an empty list gives "", and both hide the view.
        val footnotes = selectedPackage.footnotes?.joinToString(", ")
        vFootnotes.text = footnotes
        vFootnotes.visibility = if (footnotes.isNullOrEmpty()) View.GONE else View.VISIBLE
        vInvoicePackage.text = selectedPackage.title
        // The invoice section appears only for a positive price. A price of 0 hides it.
        vLayoutDownloadInvoice.visibility = if (price > 0L) View.VISIBLE else View.GONE
    }

    override fun showLoadingState(loading: Boolean) {
        vProgress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * If permission is already held the invoice downloads straight away. After a request, it
     * downloads only when granted; a denial does nothing.
     */
    override fun checkFileReadWritePermissions() {
        if (PermissionManager.hasFileReadWritePermissions(requireContext())) {
            presenter().downloadInvoice()
        } else {
            PermissionManager.requestFileReadWritePermissions(requireActivity()) { _, granted ->
                if (granted) {
                    presenter().downloadInvoice()
                }
            }
        }
    }

    private fun showTopPromoExampleDialog() {
        CustomFullScreenDialog.Builder(context, R.layout.dialog_top_promo_example)
            .button(R.id.close) {}
            .button(R.id.dismiss_dialog) {}
            .dialogBackground(R.drawable.app_presentation_dialog_dim)
            .show()
    }

    override fun showPackagePicker(packages: List<Package>) {
        // The dialog items keep the order of packages, so the clicked index i maps straight back
        // to packages[i].
        val items = packages.map { it.fullTitle }.toTypedArray()

        AlertDialog.Builder(context)
            .setTitle(getString(R.string.choose_premium_service))
            .setItems(items) { _, i ->
                val p = packages[i]
                presenter().onInvoicePackageSelected(p)
                // The label shows the short title, while the picker listed fullTitle.
                vInvoicePackage.text = p.title
            }
            .show()
    }

    override fun openDownloadedPdfFile(path: String) {
        // If no app can open the PDF, viewFile's exception is caught and a short message is shown
        // instead of crashing.
        try {
            SystemActivityLauncher().viewFile(this, MimeType.PDF, path)
        } catch (e: Exception) {
            e.printStackTrace()
            showInstantMessage(1000, R.string.no_app_for_pdf)
        }
    }

    override fun showChoosePaymentMethodDialog() {
        // All three buttons share one callback. ivClose matches neither branch, so it reaches no
        // presenter method.
        SmallDialogs.Builder(context, R.layout.dialog_pay_with_cash,true)
            .withButtons(R.id.payOnlineButton, R.id.payWithCashButton, R.id.ivClose) { button: View ->
                if (button.id == R.id.payOnlineButton) {
                    presenter().onPayOnlineClick()
                } else if (button.id == R.id.payWithCashButton) {
                    presenter().onPayWithCashClick()
                }
            }
            .withLabel(
                R.id.payOnlineButton,
                JijiApp.app().configProvider.prefs.getPayOnlineButtonTitle(getString(R.string.dialog_pay_with_cash_button_pay_online))
            )
            .show()
    }

    override fun openMakeBuyPackageOnAdvert(pageRequest: PageRequest) {
        // Opens the page on top of this one, while openMakePayCash below replaces this page in the
        // history.
        open(pageRequest)
    }

    override fun openMakePayCash(pageRequest: PageRequest) {
        router?.openWithAnim(pageRequest,NavigationParams.REPLACE())
    }

    override fun handleError(
        status: Status,
        response: JSONObject?
    ): Boolean {

        // Only S_ERROR adds a retry action that reloads the packages. Every status still goes to
        // the base handler, whose result is returned.
        if (status == Status.S_ERROR) {
            showInstantMessageWithAction(null,0) { view: View? ->
                presenter().loadPackages()
            }
        }
        return super.handleError(status, response)

    }
}
