/*
 * Callback fired when a single remaining-package row is checked or unchecked.
 */
package ng.jiji.app.pages.premium.services.model;

import ng.jiji.bl_entities.premium_services.RemainingPackageInfo;

public interface OnRemainingPackageCheckedListener {
    void onRemainingPackageChecked(RemainingPackageInfo packageInfo, boolean checked);
}
