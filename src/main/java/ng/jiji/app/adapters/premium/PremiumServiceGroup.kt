/*
 * Holds a named group of premium packages and tracks which one is chosen. The init block picks the
 * first package flagged as selected, and uses index 0 when none is flagged.
 */
package ng.jiji.app.adapters.premium

import ng.jiji.bl_entities.premium_services.PremiumServiceItem

data class PremiumServiceGroup(
    val group: String,
    var packages: List<PremiumServiceItem>
) {

    private var selectedIndex = 0

    init {
        val n = packages.size
        for (i in 0 until n) {
            if (packages[i].isSelected) {
                selectedIndex = i
                break
            }
        }
    }

    var selectedPackage: PremiumServiceItem
        get() {
            // The setter stores -1 when indexOf finds no match, and packages is a var that can be
            // replaced with a shorter list. In both cases the getter falls back to the first
            // package.
            if (selectedIndex < 0 || selectedIndex >= packages.size) {
                selectedIndex = 0
            }
            return packages[selectedIndex]
        }
        set(pkg) {
            selectedIndex = packages.indexOf(pkg)
        }
}
