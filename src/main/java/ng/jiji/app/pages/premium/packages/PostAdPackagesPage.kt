/*
 * Fragment page that shows recommended packages, lets the user pick one, optionally apply bonus
 * balance, then buy or skip. It acts as a passive view: the page creates its presenter on first
 * use, gives it the page request in onViewCreated, asks it to present on every resume, and
 * forwards every click to it. The presenter in turn calls the show and open methods to update
 * widgets or navigate. The widget fields are lateinit and bound in bindSubviews, so the show
 * methods work only after onViewCreated has finished.
 */
package ng.jiji.app.pages.premium.packages

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.Package
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.premium.PremiumServiceInteraction
import ng.jiji.app.ui.payment.PaymentFragment
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.views.loaders.LoadingCircle
import ng.jiji.app.windows.SmallDialogs

class PostAdPackagesPage :
    BasePage(R.layout.fragment_post_ad_packages),
    PostAdPackagesView {

    override val pageName: String get() = "RecommendedPremiumServices"

    private var presenter: PostAdPackagesPresenter? = null

    /**
     * Builds the presenter on the first call and caches it, so the lifecycle callbacks and
     * listeners all share one instance.
     */
    override fun presenter(): PostAdPackagesPresenter =
        presenter
            ?: PostAdPackagesPresenter(this)
                .also { presenter = it }

    private lateinit var vProgress: LoadingCircle
    private lateinit var vTitle: TextView
    private lateinit var vSubtitle: TextView
    private lateinit var vList: RecyclerView
    private lateinit var vUseBalance: SwitchMaterial
    private lateinit var vBuy: Button
    private lateinit var vLater: Button

    /**
     * Looks up the adapter on each access. The cast holds because bindSubviews assigns only this
     * adapter type, and it fails if used before that binding.
     */
    private val adapter: RecommendedPackageItemsAdapter
        get() = vList.adapter as RecommendedPackageItemsAdapter

    override val statusBarColorRes: Int get() = R.color.neutral80

    override val isStatusBarLightTheme: Boolean get() = false

    override val title: CharSequence get() =
        getString(R.string.post_new_ad)

    override val topBarLayout: Int get() = 0

    override val bottomBarAppearance: BarAppearance get() =
        BarAppearance.HIDDEN

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val presenter = presenter()
        // The page must be opened with a request, because the !! throws if it is null.
        presenter.setInitialData(request!!)
        bindSubviews(view)
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so the presenter pushes its current state again whenever the page
        // returns to the foreground.
        presenter().present()
    }

    override fun onBackClick() {
        // Records the interaction before super handles the back navigation.
        presenter().trackInteraction(PremiumServiceInteraction.BACK)
        super.onBackClick()
    }

    private fun bindSubviews(view: View) {
        vProgress = view.findViewById(R.id.loading)
        vTitle = view.findViewById(R.id.fragment_post_ad_packages_tv_title)
        vSubtitle = view.findViewById(R.id.fragment_post_ad_packages_tv_subtitle)
        vList = view.findViewById(R.id.fragment_post_ad_packages_rv_packages)
        vUseBalance = view.findViewById(R.id.fragment_post_ad_packages_s_use_balance)
        vBuy = view.findViewById(R.id.fragment_post_ad_packages_b_buy)
        vLater = view.findViewById(R.id.fragment_post_ad_packages_b_later)
        vList.setHasFixedSize(true)
        vList.layoutManager = LinearLayoutManager(vList.context, RecyclerView.VERTICAL, false)
        vList.adapter = RecommendedPackageItemsAdapter(object : RecommendedPackageItemsAdapter.Listener {
            override fun onPackageSelected(id: String) {
                // The qualified this points at the page, not the anonymous listener object.
                this@PostAdPackagesPage.presenter().onPackageSelected(id)
            }
        })
        vBuy.setOnClickListener { presenter().onBuyClick() }
        vLater.setOnClickListener { presenter().onLaterClick() }
    }

    override fun showSubtitle(subtitle: String?) {
        // A null subtitle keeps whatever text the view already has.
        if (subtitle != null) vSubtitle.text = subtitle
    }

    override fun showSelectedPackage(
        selectedPackage: Package?,
        useBonusBalance: Boolean,
        cashbackText: String?
    ) {
        // The switch is hidden when there is no cashback text, and it stays disabled until a
        // package is selected.
        vUseBalance.visibility = if (cashbackText != null) View.VISIBLE else View.GONE
        vUseBalance.isEnabled = (selectedPackage != null)
        vUseBalance.text = getString(R.string.use_balance, cashbackText)
        // The listener is removed while the checked state is set from code, so this update does
        // not call onUseBalanceClick back. The listener is attached again afterwards.
        vUseBalance.setOnCheckedChangeListener(null)
        vUseBalance.isChecked = useBonusBalance
        vUseBalance.setOnCheckedChangeListener { _, checked ->
            presenter().onUseBalanceClick(checked)
        }
        vBuy.isEnabled = (selectedPackage != null)
        // With no selection, the buy button is disabled and drawn at 30% opacity.
        vBuy.alpha = if (selectedPackage == null) 0.3f else 1.0f
    }

    override fun showLoadingState(loading: Boolean) {
        vProgress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showPackagesItems(items: List<RecommendedPackageItem>) {
        adapter.setItems(items)
    }

    override fun showMakeUserAds(pageRequest: PageRequest) {
        // Clears the navigation history when opening the ads page.
        router?.openWithAnim(pageRequest, NavigationParams.CLEAR_HISTORY())
    }

    override fun showChoosePaymentMethodDialog() {
        SmallDialogs.Builder(context, R.layout.dialog_pay_with_cash, true)
            .withButtons(
                intArrayOf(
                    R.id.payOnlineButton,
                    R.id.payWithCashButton,
                    R.id.ivClose
                )
            ) { button: View ->
                when (button.id) {
                    R.id.payOnlineButton ->
                        presenter().onPayOnlineClick()
                    R.id.payWithCashButton ->
                        presenter().onPayWithCashClick()
                }
            }
            .withLabel(
                R.id.payOnlineButton,
                JijiApp.app().configProvider.prefs
                    .getPayOnlineButtonTitle(
                        getString(R.string.dialog_pay_with_cash_button_pay_online)
                    )
            )
            .show()
    }

    override fun openMakeBuyPackageOnAdvert(pkg: Package, paymentUrl: String?) {
        val title = getString(R.string.web_payment_page_title_tmpl, pkg.fullTitle)
        // Serializes the package with the app's shared Gson instance so it can travel inside the
        // payment page request, together with the possibly null URL.
        val pkgJson = JijiApp.app().gsonProvider.gson.toJson(pkg, Package::class.java)
        val request = PaymentFragment.makePageRequest(pkgJson, paymentUrl, title)
        router?.openWithAnim(request, NavigationParams.PUSH_REPLACE())
    }

    override fun openMakePayCash(pageRequest: PageRequest) {
        // Opens the cash-payment page by replacing this one.
        router?.openWithAnim(pageRequest, NavigationParams.REPLACE())
    }
}
