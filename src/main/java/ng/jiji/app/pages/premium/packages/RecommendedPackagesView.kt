/*
 * Declares what the recommended-packages page view must do. It toggles loading and shows the title
 * texts, the package picker and the recommended cards. It displays the chosen package with its
 * price and discount flags, then opens payment, success or downloaded-PDF screens after checking
 * file permissions.
 */
package ng.jiji.app.pages.premium.packages

import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.Package
import ng.jiji.app.common.page.base.view.IBasePageView

interface RecommendedPackagesView : IBasePageView {

    fun showLoadingState(loading: Boolean)

    fun showViews(
        origin: PickerOrigin,
        title: String?,
        subtitle: String?,
        button: String?,
    )

    fun showPackagePicker(packages: List<Package>)

    fun showPackagesItems(items: List<RecommendedPackageItem>)

    fun showChoosePaymentMethodDialog()

    fun showSelectedPackage(
        selectedPackage: Package,
        useBonusBalance: Boolean,
        price: Long,
        showPriceOld: Boolean,
        showDiscountPercent: Boolean,
    )

    fun showSuccessPopupAndLeave(pageRequest: PageRequest)

    fun openMakePayCash(pageRequest: PageRequest)

    fun openMakeBuyPackageOnAdvert(pageRequest: PageRequest)

    fun checkFileReadWritePermissions()

    fun openDownloadedPdfFile(path: String)
}
