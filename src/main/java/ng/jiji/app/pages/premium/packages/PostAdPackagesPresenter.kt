/*
 * Drives a package picker for an advert. setInitialData reads the packages, their display order
 * and the message texts from the page request's JSON arguments, and present sends them to the
 * view, so it must run first. Packages are grouped by type into items, and a per-type map
 * remembers the last package picked in each group, so a group keeps its choice when the selection
 * moves elsewhere. Every change to the selection or the bonus-balance toggle re-sends the
 * selection and the cashback text. Buying opens online payment, asks for a payment method, or
 * routes to cash payment.
 */
package ng.jiji.app.pages.premium.packages

import com.google.gson.reflect.TypeToken
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.Package
import ng.jiji.app.config.Flags
import ng.jiji.app.pages.premium.PremiumServiceInteraction
import ng.jiji.app.pages.premium.services.BasePackagesPresenter
import ng.jiji.app.ui.my_ads.MyAdsFragment

class PostAdPackagesPresenter(view: PostAdPackagesView) :
    BasePackagesPresenter<PostAdPackagesView>(view) {

    private val gson = JijiApp.app().gson

    private var messages = HashMap<String, String>()
    // Last package id picked for each package type
    private val lastCheckedPackageTypeToId = HashMap<String, String>()

    private var packages: List<Package>? = null
    private var selectedPackage: Package? = null
    private var useBonusBalance = false
    private var advertId = 0
    private var isPaymentRequired = false

    fun setInitialData(request: PageRequest) {
        // A missing advert id falls back to 0, but a non-numeric one throws here, outside the try
        // below.
        advertId = request.getArgument("ARG_ADVERT_ID")?.toInt() ?: 0
        val origin =
            request.getArgument("ARG_ORIGIN")?.let { PickerOrigin.valueOf(it) }
                ?: PickerOrigin.POSTAD
        setOrigin(origin)
        // Any non-empty value marks payment as required, even a value like "false".
        isPaymentRequired =
            !(request.getArgument("ARG_PAYMENT_REQUIRED")).isNullOrEmpty()

        val packagesJson = request.getArgument("ARG_JSON_PACKAGES")
        val packageOrderJson = request.getArgument("ARG_JSON_PACKAGES_ORDER")
        val messagesJson = request.getArgument("ARG_MESSAGES")
        // A parse failure is only logged: packages stay null and present shows an empty list.
        try {
            val packagesMap: Map<String, Package> =
                gson.fromJson(packagesJson, object : TypeToken<Map<String, Package>>() {}.type)
            val packageOrdered: List<String> =
                gson.fromJson(packageOrderJson, object : TypeToken<List<String>>() {}.type)

            val list: MutableList<Package> = mutableListOf()

            // Ids with no matching package are skipped, and packages left out of the order list
            // are dropped; e.g. order ["b","x","a"] with a map holding a, b and c gives [b, a].
            packageOrdered.forEach {
                packagesMap[it]?.let { pkg -> list.add(pkg) }
            }

            packages = list

            val messages: Map<String, String> =
                gson.fromJson(messagesJson, object : TypeToken<Map<String, String>>() {}.type)
            this.messages.putAll(messages)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun present() {
        view?.showSubtitle(messages["titles_description"])
        showPackagesItems()
        view?.showSelectedPackage(selectedPackage, useBonusBalance, getCashbackText())
    }

    private fun showPackagesItems() {
        // groupBy keeps the first-seen order of types, so the groups follow the order list.
        val result = packages?.groupBy { it.type }
            ?.entries
            ?.map { (_, pkgs) ->
                val isSelected = pkgs.any { it.id == selectedPackage?.id }
                // With no earlier pick in this type, the group's first package is its default.
                val lastTypeSelectedId =
                    lastCheckedPackageTypeToId[pkgs.first().type] ?: pkgs.first().id
                RecommendedPackageItem(pkgs, isSelected, lastTypeSelectedId, false)
            }
            ?: emptyList()

        view?.showPackagesItems(result)
    }

    fun onPackageSelected(id: String) {
        val pkg = packages?.find { it.id == id }
        selectedPackage = pkg
        pkg?.let {
            lastCheckedPackageTypeToId[it.type] = id
        }
        showPackagesItems()
        view?.showSelectedPackage(selectedPackage, useBonusBalance, getCashbackText())
    }

    fun onUseBalanceClick(checked: Boolean) {
        useBonusBalance = checked
        view?.showSelectedPackage(selectedPackage, useBonusBalance, getCashbackText())
    }

    private fun getCashbackText(): String? {
        // Uses the first package in display order that has cashback text, not the selected
        // package.
        return packages?.firstOrNull { !it.remainings?.cashbackText.isNullOrEmpty() }?.remainings?.cashbackText
    }

    fun onBuyClick() {
        trackInteraction(PremiumServiceInteraction.BUY)
        selectedPackage?.let { pkg ->
            val paymentUrl = pkg.paymentUrl
            if (paymentUrl.isNullOrEmpty()) {
                view?.showInstantMessage(
                    2000,
                    R.string.pay_package_not_available
                )
            } else {
                // With no remainings the balance counts as 0, so with the flag active any positive
                // price opens the dialog.
                val balance = pkg.remainings?.cashback ?: 0L
                if (pkg.price > balance && Flags.isActive("app_23335")) {
                    view?.showChoosePaymentMethodDialog()
                } else {
                    onPayOnlineClick()
                }
            }
        }
    }

    fun onPayOnlineClick() {
        selectedPackage?.let { pkg ->
            view?.openMakeBuyPackageOnAdvert(pkg, pkg.getPaymentUrl(useBonusBalance))
        }
    }

    fun onPayWithCashClick() {
        selectedPackage?.let { nnPackage ->
            val pageRequest = RequestBuilder.makePayCash(
                nnPackage.toPremiumServiceItem(),
                origin,
                advertId,
                null,
                emptyList()
            )
            view?.openMakePayCash(pageRequest)
        }
    }

    fun onLaterClick() {
        trackInteraction(PremiumServiceInteraction.SKIP)
        // Skipping opens the user's ads list with the "draft" argument.
        val pageRequest = MyAdsFragment.makePageRequest("draft")
        view?.showMakeUserAds(pageRequest)
    }
}
