/*
 * Drives a screen that recommends paid packages for an advert and handles the actions on it.
 * Packages come either from JSON page arguments in setInitialData or, when none were parsed, from
 * the API in loadPackages. Both paths keep the given order and pick a selected package.
 * showPackagesItems groups the packages by type for the view. showSelectedPackage prices the
 * selection against the cashback balance. Buy, invoice and help actions then read the shared
 * state: selectedPackage, packageForInvoice, useBonusBalance and the last checked id per type.
 * setInitialData must run before present, because present loads from the network only when
 * packages is still null.
 */
package ng.jiji.app.pages.premium.packages

import android.os.Bundle

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.Package
import ng.jiji.app.config.Flags
import ng.jiji.app.managers.adcontacts.AdItemReferral
import ng.jiji.app.pages.premium.PremiumServiceInteraction
import ng.jiji.app.pages.premium.services.BasePackagesPresenter
import ng.jiji.app.ui.advert.AdvertFragment
import ng.jiji.bl_entities.premium_services.PremiumParser
import ng.jiji.bl_entities.premium_services.PremiumServiceItem
import ng.jiji.networking.base.OnFinish
import ng.jiji.utils.files.FileDestination
import ng.jiji.utils.files.FileUtils
import ng.jiji.utils.interfaces.Status
import ng.jiji.utils.json.JSON

import org.json.JSONException
import org.json.JSONObject

/**
 * Presenter for RecommendedPackagesView; the api and gson fields are assigned in the init block
 * near the end of the class.
 */
class PremiumRecommendationsPresenter(view: RecommendedPackagesView) : BasePackagesPresenter<RecommendedPackagesView>(
    view
) {

    private val api: Api
    private val gson: Gson
    private var advertId: Int = 0
    private var packages: List<Package>? = null
    /**
     * Package currently shown as chosen; null when no packages exist or onPackageSelected received
     * an unknown id.
     */
    private var selectedPackage: Package? = null
    private var isPaymentRequired: Boolean = false
    /**
     * Package used for invoice download, kept apart from the buy selection and changed only by
     * onInvoicePackageSelected after initial setup.
     */
    private var packageForInvoice: Package? = null
    /**
     * When true, the cashback remainder is subtracted from the price and passed to the payment and
     * invoice requests.
     */
    private var useBonusBalance: Boolean = true
    /**
     * Set while loadPackages has a request in flight, so repeated calls do not start a second one.
     */
    private var loading: Boolean = false
    /**
     * Texts keyed by the MESSAGE_ constants, filled from the ARG_MESSAGES JSON and passed to
     * showViews.
     */
    private var messages = HashMap<String?, String?>()
    private val lastCheckedPackageTypeToId = HashMap<String?, String?>() // package type to package id

    fun setInitialData(request: PageRequest) {
        // An absent argument leaves 0, which later makes downloadInvoice use the package invoice
        // endpoint instead of the advert one.
        advertId = request.getArgument(ARG_ADVERT_ID)?.toInt() ?: 0

        // The argument must match a PickerOrigin constant name exactly; without it the origin is
        // PREMIUM_PACKAGES.
        origin = request.getArgument(ARG_ORIGIN)?.let { PickerOrigin.valueOf(it) } ?: PickerOrigin.PREMIUM_PACKAGES

        val paymentRequired = request.getArgument(ARG_PAYMENT_REQUIRED)
        // Any non-empty value counts as true, including a text such as "false".
        isPaymentRequired = !paymentRequired.isNullOrEmpty()

        val packagesForJson: String? = request.getArgument(ARG_JSON_PACKAGES)
        val packagesOrderJson: String? = request.getArgument(ARG_JSON_PACKAGES_ORDER)
        val messagesJson: String? = request.getArgument(ARG_MESSAGES)

        // A parse error in any of the three JSON arguments skips all assignments below, so
        // packages stays null and present will load from the API.
        try {
            val packageMap: Map<String, Package>? = gson.fromJson<Map<String, Package>?>(
                packagesForJson,
                object : TypeToken<Map<String, Package>>() {}.getType()
            )
            val order: List<String>? = gson.fromJson<List<String>?>(
                packagesOrderJson,
                object : TypeToken<List<String>>() {}.getType()
            )
            val messages: Map<String, String>? = gson.fromJson<Map<String, String>?>(
                messagesJson,
                object : TypeToken<Map<String, String>>() {}.getType()
            )

            if (messages != null) {
                this.messages.putAll(messages)
            }

            if (packageMap != null) {
                // With an explicit order, ids missing from the map are dropped and map entries not
                // in the order are left out; without one, keys sort as strings, so "10" comes
                // before "2".
                val idList: List<String> = if (order != null) order else ArrayList(packageMap.keys).sorted()
                this.packages = idList.mapNotNull { id -> packageMap.get(id) }
            }

            // the package marked as selected, otherwise the first one
            selectedPackage = this.packages?.firstOrNull { it.isSelected } ?: this.packages?.firstOrNull()
            // The invoice package starts as the displayed selection, so downloading needs no
            // picker unless the list was empty.
            packageForInvoice = selectedPackage
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun present() {
        if (view() != null) {
            view()!!.showViews(
                origin, messages.get(MESSAGE_TITLES_H1), messages.get(MESSAGE_TITLES_DESCRIPTION),
                messages.get(
                    MESSAGE_BTN_BUY_TEXT,
                )
            )
        }

        // Null means no usable arguments were given; an empty parsed list is shown as is and does
        // not trigger loading.
        if (packages == null) {
            loadPackages()
        } else {
            showPackagesItems()
            showSelectedPackage()
        }
    }

    fun loadPackages() {
        if (loading) return

        loading = true
        view()?.showLoadingState(true)

        // The enum name becomes the API parameter in lower case, e.g. PREMIUM_PACKAGES becomes
        // "premium_packages".
        val originName = origin.toString().lowercase(Locale.ROOT)
        api.profileRecommendedPaidServices(originName, advertId.toLong()) { response ->
            loading = false
            view()?.showLoadingState(false)

            // loading and the spinner are already reset, so a failed request can be retried with
            // another loadPackages call.
            if (handleError(response!!.status, response.errorBody)) return@profileRecommendedPaidServices

            val packagesOrderKeyList = response.getResult()!!.packagesOrderKeyList
            // Without an order key list the result is null, the view gets an empty list, and a
            // later present() would request again.
            val packages: List<Package>? = if (packagesOrderKeyList != null) {
                packagesOrderKeyList.mapNotNull { packageId ->
                    response.getResult()!!.packages?.get(
                        packageId
                    )
                }
            } else {
                null
            }

            this.packages = packages
            selectedPackage = packages?.firstOrNull { it.isSelected } ?: packages?.firstOrNull()
            packageForInvoice = selectedPackage

            showPackagesItems()
            showSelectedPackage()
        }
    }

    private fun showPackagesItems() {
        // groupBy keeps types in order of first appearance, e.g. types A, B, A give items A[p1,
        // p3] and B[p2]; each item's checked id is the last one the user picked for that type,
        // else the group's first.
        val items: List<RecommendedPackageItem>? = packages
            ?.groupBy({ obj: Package -> obj.type })
            ?.map { (type, groupedPackages) ->
                RecommendedPackageItem(
                    groupedPackages,
                    groupedPackages.any { pkg -> pkg.id == selectedPackage?.id },
                    lastCheckedPackageTypeToId[type] ?: groupedPackages.first().id,
                    false,
                    false
                )
            }

        view()?.showPackagesItems(if (items != null) items else emptyList())
    }

    fun onPackageSelected(id: String) {
        // An unknown id clears the selection; showSelectedPackage then sends nothing, while the
        // items are redrawn with no group marked selected.
        selectedPackage = packages?.firstOrNull { i -> i.id == id }
        if (selectedPackage != null) {
            // Remembers the choice per type so that redrawing the grouped items keeps this package
            // checked in its group.
            lastCheckedPackageTypeToId.put(selectedPackage!!.type, id)
        }
        showPackagesItems()
        showSelectedPackage()
    }

    private fun showSelectedPackage() {
        val pkg = selectedPackage
        if (pkg != null) {
            val discount = pkg.remainings?.cashback ?: 0L
            // Example: price 1000 with cashback 300 gives 700, cashback 1500 gives 0 (never
            // negative), and with the balance switched off the total is 1000.
            val total = if (useBonusBalance) Math.max(0L, pkg.price - discount) else pkg.price.toLong()
            // The old price and the personal discount are shown only when no cashback is being
            // applied.
            val showOldPrice = (!useBonusBalance || discount == 0L) && pkg.priceOld > pkg.price
            val showPersonalDiscount = (!useBonusBalance || discount == 0L) && pkg.personalDiscountPercent > 0

            view()?.showSelectedPackage(pkg, useBonusBalance, total, showOldPrice, showPersonalDiscount)
        }
    }

    fun onBuyClick() {
        // The interaction is tracked before any check, so taps that end in the not-available
        // message are counted too.
        trackInteraction(PremiumServiceInteraction.BUY)

        val pkg = selectedPackage
        if (pkg != null) {
            val paymentUrl = pkg.paymentUrl

            // Checks run in order: missing payment URL, free trial, cashback below price with the
            // feature flag on, and otherwise direct online payment.
            if (paymentUrl.isNullOrEmpty()) {
                view()?.showInstantMessage(2000, R.string.pay_package_not_available)
            } else if (freeTrial(selectedPackage)) {
                selectedPackage?.paymentUrl?.let {
                    view()?.showLoadingState(true)
                    // For the free trial the package's payment URL is posted directly instead of
                    // opening a payment page.
                    api.postFreeTrial(it) { response ->
                        view()?.showLoadingState(false)
                        if (response.isSuccess) {
                            openFreeTrialSuccessDialog()
                        } else {
                            view()?.showInstantMessage(2000, response.errorBody?.toString().orEmpty())
                        }
                    }
                }
            } else if (
                // the cashback balance doesn't cover the price
                (pkg.remainings?.cashback ?: 0L).let { remaining -> pkg.price > remaining } && Flags.isActive(
                    "app_23335"
                )
            ) {
                view()?.showChoosePaymentMethodDialog()
            } else onPayOnlineClick()
        }
    }

    private fun openFreeTrialSuccessDialog() {
        // On success the user is sent to the advert page with a direct referral and empty extra
        // fields.
        val data = AdvertFragment.makePageRequest(advertId.toLong(), "", AdItemReferral.DIRECT.name, 0, null)
        view.showSuccessPopupAndLeave(data)
    }

    private fun freeTrial(selectedPackage: Package?): Boolean {
        // A package is a free trial only when its id equals this fixed text, ignoring case.
        return selectedPackage?.id?.let { it.equals("Trial for free", ignoreCase = true) } == true
    }

    fun onPayOnlineClick() {
        selectedPackage?.let { pkg ->
            val request = RequestBuilder.makeBuyPackageOnAdvert(
                pkg.toPremiumServiceItem(),
                origin,
                advertId, pkg.getPaymentUrl(useBonusBalance)
            )
            view()?.openMakeBuyPackageOnAdvert(request)
        }
    }

    fun onPayWithCashClick() {
        selectedPackage?.let { pkg ->
            val cashback = (if (useBonusBalance) pkg.remainings?.cashback else 0L) ?: 0L
            val request = RequestBuilder.makePayCash(
                pkg.toPremiumServiceItem(),
                origin,
                advertId, cashback, emptyList()
            )
            view()?.openMakePayCash(request)
        }
    }

    fun onChoosePackageForInvoiceClick() {
        val packages: List<Package>? = this.packages

        if (packages != null) {
            // Packages priced at 0 or below are left out of the invoice picker.
            view()?.showPackagePicker(packages.filter { i -> i.price > 0 })
        }
    }

    fun onInvoicePackageSelected(packageForInvoice: Package) {
        this.packageForInvoice = packageForInvoice
    }

    fun onDownloadInvoiceForPackageClick() {
        // Without an invoice package the picker is shown first; otherwise the download waits for
        // the view's file permission check.
        if (packageForInvoice == null) {
            onChoosePackageForInvoiceClick()
        } else {
            view()?.checkFileReadWritePermissions()
        }
    }

    fun downloadInvoice() {
        if (packageForInvoice != null) {
            // Category falls back to "others" for both the file name and the request.
            val category = packageForInvoice!!.category ?: "others"
            val packageId = packageForInvoice!!.packageId
            val fileNameWithoutExt = FileUtils.formNewFileName("$packageId $category")
            // The !! throws if the download file cannot be created, before any request is sent.
            val file: File = FileUtils.createFileForDownload(JijiApp.app(), "$fileNameWithoutExt.pdf")!!
            val cashback = (if (useBonusBalance) packageForInvoice!!.remainings?.cashback else 0L) ?: 0L

            val onFinish = OnFinish { json: JSONObject?, status: Status? ->
                view()?.showLoadingState(false)
                // The PDF is opened only when the response has a non-null, non-empty "path".
                if (!handleError(status, json) && json != null) {
                    try {
                        if (!json.isNull("path")) {
                            val path = json.getString("path")
                            if (!path.isEmpty()) {
                                view()?.openDownloadedPdfFile(path)
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }

            // A positive advert id selects the advert invoice endpoint; otherwise the package
            // invoice endpoint is used without an advert.
            if (advertId > 0) {
                api.topAdInvoicePDF(
                    category, packageId, advertId.toLong(), cashback,
                    emptyList(), FileDestination(file), onFinish
                )
            } else {
                api.premiumPackageInvoicePDF(
                    category, packageId, cashback,
                    emptyList(), FileDestination(file), onFinish
                )
            }
        }
    }

    fun onUseBalanceClick(checked: Boolean) {
        // Only the selected package is redrawn; the grouped items do not depend on this flag.
        this.useBonusBalance = checked
        showSelectedPackage()
    }

    fun sendManagersHelpRequest(phone: String?) {
        JijiApp.app().api.requestHelp(
            phone
        ) { json: JSONObject, status: Status? ->
            if (!isFinishing && handleError(status, json)) return@requestHelp

            try {
                // A reply without "status" counts as "ok"; any other status shows the "result"
                // text, and a missing "result" throws and is caught.
                if (JSON.optString(
                        json,
                        "status",
                        "ok"
                    ).equals("ok", ignoreCase = true)
                ) {
                    view.showInstantMessage(
                        1000,
                        R.string.manager_request_sent
                    )
                } else {
                    view.showInstantMessage(
                        1000,
                        json.getString(
                            "result"
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun saveToState(state: Bundle) {
    }

    /**
     * Runs after the property initializers, so api and gson are set before any method can be
     * called.
     */
    init {
        api = JijiApp.app().api
        gson = JijiApp.app().gson
    }

    companion object {
        const val ARG_JSON_PACKAGES: String = "ARG_JSON_PACKAGES"
        const val ARG_JSON_PACKAGES_ORDER: String = "ARG_JSON_PACKAGES_ORDER"
        const val ARG_PAYMENT_REQUIRED: String = "ARG_PAYMENT_REQUIRED"
        const val ARG_ADVERT_ID: String = "ARG_ADVERT_ID"
        const val ARG_ORIGIN: String = "ARG_ORIGIN"
        const val ARG_MESSAGES: String = "ARG_MESSAGES"

        /**
         * Keys into the messages map for the header title, description and buy button text.
         */
        const val MESSAGE_TITLES_H1: String = "titles_h1"
        const val MESSAGE_TITLES_DESCRIPTION: String = "titles_description"
        const val MESSAGE_BTN_BUY_TEXT: String = "btn_buy_text"
    }
}

/**
 * Serializes the package with Gson and parses that JSON back, so PremiumParser must understand the
 * field names Gson writes.
 */
fun Package.toPremiumServiceItem(): PremiumServiceItem {
    val packageJson = JijiApp.app().gson.toJson(this)
    return PremiumParser.parsePremiumServiceItem(JSONObject(packageJson))
}
