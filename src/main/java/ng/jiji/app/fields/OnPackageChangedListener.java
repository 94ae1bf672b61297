/*
 * Callback that is given a premium package when it changes.
 */
package ng.jiji.app.fields;

import ng.jiji.bl_entities.premium_services.PremiumServiceItem;

public interface OnPackageChangedListener {
    void onPremiumPackageChanged(final PremiumServiceItem premiumPackage);
}
