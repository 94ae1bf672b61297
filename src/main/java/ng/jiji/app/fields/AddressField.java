/*
 * Form field for a location that holds a free-text address and a latitude/longitude pair, each
 * filled on its own by map callbacks from the attached view. Double.MAX_VALUE marks a coordinate
 * as unset, and a location counts only when both coordinates are set. That test gates writing,
 * display, the readable summary and the required check. Values go to and from attribute maps: the
 * address under the attribute's name, the coordinates under fixed keys shared by every address
 * field.
 */
package ng.jiji.app.fields;

import com.annimon.stream.Optional;

import java.util.Map;

import ng.jiji.app.JijiApp;
import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.app.pages.postad.model.ValidationError;
import ng.jiji.app.views.form.ValidatorNew;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.utils.location.CountryGeoData;
import ng.jiji.views.fields.IFieldView;
import ng.jiji.views.fields.address.AddressInputView;
import ng.jiji.views.fields.address.IAddressFieldView;

public class AddressField extends BaseFormField<IAddressFieldView>
        implements AddressInputView.OnMapChangedListener {

    /**
     * Double.MAX_VALUE is the unset marker, restored by clearValue and by readAttrValue on missing
     * keys, so 0.0 remains a usable coordinate.
     */
    private double latitude = Double.MAX_VALUE;
    private double longitude = Double.MAX_VALUE;
    private String address;

    public AddressField(BaseAttributeNew attribute) {
        super(attribute);
    }

    @Override
    public void writeAttrValue(IWritableMap map) {
        if (address != null) {
            map.put(getAttribute().getName(), address);
        } else {
            map.remove(getAttribute().getName());
        }
        // Coordinates are written only as a complete pair; if either one is unset, neither is put.
        if (latitude != Double.MAX_VALUE && longitude != Double.MAX_VALUE) {
            map.put(Param.LATITUDE, latitude);
            map.put(Param.LONGITUDE, longitude);
        } else {
            map.remove(Param.LATITUDE, Param.LONGITUDE);
        }
    }

    @Override
    public void readAttrValue(IReadableMap map) {
        address = map.getString(getAttribute().getName());
        // Missing keys fall back to the unset marker, so a map without coordinates leaves the
        // location unset.
        longitude = map.getDouble(Param.LONGITUDE, Double.MAX_VALUE);
        latitude = map.getDouble(Param.LATITUDE, Double.MAX_VALUE);
    }

    @Override
    public boolean readValidationError(Map<String, ValidationError> error) {
        // Coordinate errors take precedence over an error keyed by the attribute name, and a
        // longitude error is shown before a latitude one.
        if (error.containsKey(Param.LONGITUDE)) {
            showFieldError(error.get(Param.LONGITUDE).getError());
            return true;
        } else if (error.containsKey(Param.LATITUDE)) {
            showFieldError(error.get(Param.LATITUDE).getError());
            return true;
        }
        return super.readValidationError(error);
    }

    @Override
    public void onAddressChanged(String description) {
        showFieldError(null);
        this.address = description;
    }

    @Override
    public void onLocationChanged(double longitude, double latitude) {
        showFieldError(null);
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public String userReadableValue() {
        // Example: address "Main St", latitude 6.5, longitude 3.4 gives "Main St (6.5,3.4)". With
        // neither set, the result is a single space.
        return String.format("%s %s",
                address != null ? address : "",
                latitude != Double.MAX_VALUE && longitude != Double.MAX_VALUE ?
                        "(" + latitude + "," + longitude + ")" : "");
    }

    @Override
    protected String findFirstValidationError() {
        // The required check fails only when both parts are missing: a non-empty address alone or
        // a complete coordinate pair alone passes.
        if ((address == null || address.isEmpty()) &&
                (latitude == Double.MAX_VALUE || longitude == Double.MAX_VALUE)) {
            Optional<ValidatorNew.Required> required = findValidator(ValidatorNew.Required.class);
            if (required.isPresent()) {
                return required.get().getError();
            }
        }
        return null;
    }

    @Override
    public void showValue() {
        withView(view -> {
            // The country's default map position and zoom are set first; then the stored address
            // is shown, and the coordinate pair is shown only when it is complete.
            final CountryGeoData geo = JijiApp.app().getConfigProvider().getPrefs().getGeoData();
            view.setDefaultLocation(geo.getLatitude(), geo.getLongitude(), geo.getCountryZoom());
            view.showAddress(address);
            if (latitude != Double.MAX_VALUE && longitude != Double.MAX_VALUE) {
                view.showLocation(latitude, longitude);
            }
        });
    }

    @Override
    public void clearValue() {
        latitude = Double.MAX_VALUE;
        longitude = Double.MAX_VALUE;
        address = null;
        withView(IFieldView::clearValue);
    }

    /**
     * Fixed map keys for the coordinates; they do not depend on the attribute's name.
     */
    private static class Param {
        private static final String LATITUDE = "latitude";
        private static final String LONGITUDE = "longitude";
    }
}
