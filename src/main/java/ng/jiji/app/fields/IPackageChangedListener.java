/*
 * Receives the premium package that should be treated as current.
 */
package ng.jiji.app.fields;

import ng.jiji.bl_entities.premium_services.PremiumServiceItem;

public interface IPackageChangedListener {
    void setCurrentPackage(PremiumServiceItem packageInfo);
}
