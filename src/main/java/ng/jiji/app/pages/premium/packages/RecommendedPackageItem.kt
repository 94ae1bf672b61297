/*
 * One card's data: its packages, whether the card is selected, which package is chosen, and two
 * flags that hide secondary texts.
 */
package ng.jiji.app.pages.premium.packages

import ng.jiji.app.api.model.Package

data class RecommendedPackageItem(
    val packages: List<Package> = listOf(),
    var selected: Boolean = false,
    var selectedPackageId: String = "",
    var showPriceForItemText: Boolean = true,
    var showPackageSaleText: Boolean = true,
)
