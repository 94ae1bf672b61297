/*
 * Lists what the packages presenter asks its screen to do: show the subtitle, the grouped package
 * items and the current selection with its bonus and cashback state, and open the payment,
 * payment-method and user-ads pages.
 */
package ng.jiji.app.pages.premium.packages

import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.Package
import ng.jiji.app.common.page.base.view.IBasePageView

interface PostAdPackagesView : IBasePageView {
    fun showSubtitle(subtitle: String?)
    fun showPackagesItems(items: List<RecommendedPackageItem>)
    fun showSelectedPackage(selectedPackage: Package?, useBonusBalance: Boolean, cashbackText: String?)
    fun openMakeBuyPackageOnAdvert(pkg: Package, paymentUrl: String?)
    fun openMakePayCash(pageRequest: PageRequest)
    fun showChoosePaymentMethodDialog()
    fun showMakeUserAds(pageRequest: PageRequest)
    fun showLoadingState(loading: Boolean)
}
