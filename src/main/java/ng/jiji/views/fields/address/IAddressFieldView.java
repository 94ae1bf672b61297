/*
 * Contract for address fields: beyond the generic field methods, it accepts a map-change listener,
 * a default map position, and pushed address or coordinate updates.
 */
package ng.jiji.views.fields.address;

import ng.jiji.views.fields.IFieldView;

public interface IAddressFieldView extends IFieldView {
    void setOnMapChangedListener(AddressInputView.OnMapChangedListener listener);

    void setDefaultLocation(double lat, double lng, float zoom);

    /** Update. */
    void showAddress(String address);
    void showLocation(double lat, double lng);
}
