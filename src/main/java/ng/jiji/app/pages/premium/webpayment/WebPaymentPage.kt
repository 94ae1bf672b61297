/*
 * Fragment that hosts a payment web view. After injection in onAttach, onViewCreated passes the
 * page request to the presenter, sets the top bar title and then calls present(). Loading a
 * payment URL records a checkout event before the web view loads, and URL navigation goes to the
 * presenter for interception. When a page finishes loading, a script flattens the payment widget's
 * corners. The failure and success callbacks show a message or dialog, and the top and boost cases
 * also open the next page with history cleared.
 */
package ng.jiji.app.pages.premium.webpayment

import android.content.Context
import android.os.Bundle
import android.view.View

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import ng.jiji.app.R
import ng.jiji.app.managers.DialogManager
import ng.jiji.app.managers.adcontacts.AdItemReferral
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.info.BaseWebPage
import ng.jiji.app.pages.premium.packages.PickerOrigin
import ng.jiji.app.ui.advert.AdvertFragment
import ng.jiji.app.ui.balance.BalanceFragment
import ng.jiji.app.ui.my_ads.MyAdsFragment
import ng.jiji.bl_entities.premium_services.PremiumServiceItem
import ng.jiji.bl_entities.premium_services.PremiumServiceType
import ng.jiji.utils.json.stringOrNull

class WebPaymentPage : BaseWebPage(R.layout.fragment_user_buy_web), WebPaymentPresenter.IView {

    @Inject
    lateinit var presenter: WebPaymentPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs after super.onAttach so the lateinit presenter is set before onViewCreated uses it.
        AndroidSupportInjection.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindSubviews(view)
        // Throws if the page was opened without a request.
        presenter.setInitialData(request!!)

        // The title getter needs the premium service, so it is read only after setInitialData.
        callbacks?.topbar()?.setTitle(title)

        presenter.present()
    }

    override fun loadPaymentPage(url: String) {
        this.url = url
        loadPage()
    }

    override fun presenter(): WebPaymentPresenter {
        return presenter
    }

    /**
     * Example: a RECHARGE_BALANCE service gets the recharge title, any other service fills the
     * template with its fullTitle, and no service gives the generic title.
     */
    override val title: CharSequence get() {
        val premiumService = presenter.getPremiumService()
        return when {
            premiumService == null -> {
                getString(R.string.web_payment_page_title)
            }
            premiumService.type == PremiumServiceType.RECHARGE_BALANCE -> {
                getString(R.string.recharge_balance_title)
            }
            else -> {
                getString(R.string.web_payment_page_title_tmpl, premiumService.fullTitle)
            }
        }
    }

    override fun loadPage() {
        // Tracking happens on every loadPage call, including the one made from loadPaymentPage.
        presenter.trackPremiumServiceCheckout()
        super.loadPage()
    }

    override fun onPageLoaded() {
        super.onPageLoaded()
        if (!isFinishing) {
            try {
                // removes the rounded corners of the payment widget modal
                val script = "try{\$.find(\"#solid__modal .solid-widget\")[0].style.setProperty(\"border-radius\", \"0px\");}catch(e){}"
                // The script catches its own errors, so a missing widget fails silently inside the
                // page; the Kotlin catch only covers the call itself.
                webView.evaluateJavascript(script, null)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    override fun interceptUrlLoading(url: String): Boolean {
        return presenter.interceptUrlLoading(url)
    }

    override fun showPaymentFailure(orderId: String?) {
        showInstantMessage(1000, R.string.payment_error)
        back()
    }

    override fun openRechargeBalanceSuccessPage(
        premiumService: PremiumServiceItem?,
        origin: PickerOrigin,
        orderId: String?
    ) {
        // The success title and message come from the request params and are null when those keys
        // are absent.
        DialogManager(callbacks).showBalanceRecharged(
            origin,
            request?.params?.stringOrNull("success_title"),
            request?.params?.stringOrNull("success_message")
        )
    }

    override fun openTopPaymentSuccessful(
        premiumService: PremiumServiceItem?,
        origin: PickerOrigin?,
        targetAdvertId: Int
    ) {
        DialogManager(callbacks).showTopPaymentSuccessful(
            premiumService, origin, targetAdvertId
        )

        // Example: targetAdvertId 42 opens advert 42, while 0 or a negative value opens My Ads
        // instead.
        val request = if (targetAdvertId > 0) {
            AdvertFragment.makePageRequest(targetAdvertId.toLong(), "", AdItemReferral.DIRECT.name, 0, null)
        } else MyAdsFragment.makePageRequest()

        router?.openWithAnim(request, NavigationParams.CLEAR_HISTORY())
    }

    override fun openBoostPaymentSuccessful(premiumService: PremiumServiceItem?) {
        DialogManager(callbacks).showBoostPaymentSuccessful(premiumService)

        // A boost payment always ends on the balance page, whatever service was bought.
        router?.openWithAnim(BalanceFragment.makePageRequest(), NavigationParams.CLEAR_HISTORY())
    }

    override val pageName: String get() {
        return "BuyWebview"
    }
}
