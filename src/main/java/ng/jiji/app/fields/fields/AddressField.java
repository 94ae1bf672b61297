/*
 * Holds a text address and an optional map point, both filled from view events through
 * OnMapChangedListener. Only the text change notifies listeners. writeAttrValue and readAttrValue
 * move both parts to and from a map. showValue puts the map on the country's default location,
 * then shows the stored text and, if set, the point. Double.MAX_VALUE in either coordinate means
 * no point, and clearValue goes back to that state.
 */
package ng.jiji.app.fields.fields;

import ng.jiji.app.JijiApp;
import ng.jiji.utils.location.CountryGeoData;
import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.views.fields.IFieldView;
import ng.jiji.views.fields.address.AddressInputView;
import ng.jiji.views.fields.address.IAddressFieldView;

/**
 * An address typed or found on the map: the text is kept under the field's name, the point (when
 * there is one) under "<name>_lat" and "<name>_lon", so several address fields share a form. The
 * rules are checked against the text.
 */
public class AddressField extends BaseFormField<IAddressFieldView>
        implements IValueHolder<String>, AddressInputView.OnMapChangedListener {

    /** Double.MAX_VALUE stands for "no point set" (0.0 is a real position). */
    private double latitude = Double.MAX_VALUE;
    /**
     * A point counts only when both coordinates differ from the sentinel; one set coordinate alone
     * is treated as no point.
     */
    private double longitude = Double.MAX_VALUE;
    private String address;

    public AddressField(IFieldParams attribute) {
        super(attribute);
    }

    @Override
    public FieldType getType() {
        // Reported as a plain input, so type-based handling treats the address as text.
        return FieldType.INPUT;
    }

    @Override
    public String getValue() {
        return address;
    }

    @Override
    public void setValue(String value) {
        address = value;
    }

    @Override
    protected void setupView(IAddressFieldView view) {
        super.setupView(view);
        // From here on, edits in the view reach onAddressChanged and onLocationChanged.
        view.setOnMapChangedListener(this);
    }

    @Override
    public void onAddressChanged(String description) {
        // Any edit hides an error shown earlier.
        showFieldError(null);
        address = description;
        // Only text changes notify listeners; onLocationChanged below stores the point without
        // notifying, so moving the pin alone notifies no one.
        notifyValueChanged();
    }

    @Override
    public void onLocationChanged(double latitude, double longitude) {
        showFieldError(null);
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void writeAttrValue(IWritableMap map) {
        // A null address removes the key instead of writing null.
        if (address != null) map.put(getName(), address); else map.remove(getName());
        if (latitude != Double.MAX_VALUE && longitude != Double.MAX_VALUE) {
            map.put(getName() + "_lat", latitude);
            map.put(getName() + "_lon", longitude);
        } else {
            // Both coordinate keys are removed together, so no stale point is left from an earlier
            // write.
            map.remove(getName() + "_lat", getName() + "_lon");
        }
    }

    @Override
    public void readAttrValue(IReadableMap map) {
        address = map.getString(getName());
        // Missing coordinates read back as the sentinel, so a map without them restores "no
        // point".
        latitude = map.getDouble(getName() + "_lat", Double.MAX_VALUE);
        longitude = map.getDouble(getName() + "_lon", Double.MAX_VALUE);
    }

    @Override
    public void showValue() {
        withView(view -> {
            // The country default is set each time before the address, so the map opens on the
            // country when no point is stored.
            CountryGeoData geo = JijiApp.app().getConfigProvider().getPrefs().getGeoData();
            view.setDefaultLocation(geo.getLatitude(), geo.getLongitude(), geo.getCountryZoom());
            view.showAddress(address);
            if (latitude != Double.MAX_VALUE && longitude != Double.MAX_VALUE) view.showLocation(latitude, longitude);
        });
    }

    @Override
    public void clearValue() {
        // Both coordinates go back to the sentinel, so writeAttrValue then removes the point keys.
        latitude = Double.MAX_VALUE;
        longitude = Double.MAX_VALUE;
        address = null;
        withView(IFieldView::clearValue);
    }

    @Override
    public String userReadableValue() {
        // Gives an empty string, not null, when no address is set.
        return address == null ? "" : address;
    }
}
