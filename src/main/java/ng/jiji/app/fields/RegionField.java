/*
 * Holds a Region chosen through an external picker. The view asks this field to open the picker,
 * and the picker delegate opens it for this field. setProvider must come before readAttrValue, and
 * setPickerDelegate before openPicker. The region's id and parent id go under the attribute name
 * and under "parent_" plus that name. Reading falls back to the user's default region and rejects
 * any region whose parent id is not positive.
 */
package ng.jiji.app.fields;

import com.annimon.stream.Optional;

import java.util.Map;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.app.common.entities.region.Region;
import ng.jiji.app.pages.postad.model.ValidationError;
import ng.jiji.app.storage.IRegionProvider;
import ng.jiji.app.views.form.ValidatorNew;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.views.fields.IFieldPickerDelegate;
import ng.jiji.views.fields.ValueState;
import ng.jiji.views.fields.select.singleselect.ISelectPickerFieldView;

public class RegionField extends BaseFormField<ISelectPickerFieldView>
        implements IFieldPickerDelegate {

    private IRegionProvider provider;
    private IFormFieldPickerDelegate pickerDelegate;

    /**
     * Private and never assigned in this class; getRequirements and isParentRegionAllowed both
     * report it.
     */
    private boolean isParentAllowed = false;
    private Region region = null;

    public RegionField(BaseAttributeNew attribute) {
        super(attribute);
    }

    public void setProvider(IRegionProvider provider) {
        this.provider = provider;
    }

    public void setPickerDelegate(IFormFieldPickerDelegate pickerDelegate) {
        this.pickerDelegate = pickerDelegate;
    }

    @Override
    protected CharSequence getPlaceHolder() {
        if (getAttribute().getPlaceholder() == null) {
            return String.format("Choose %s", getAttribute().getTitle());
        } else {
            return getAttribute().getPlaceholder();
        }
    }

    @Override
    protected void setupView(ISelectPickerFieldView view) {
        super.setupView(view);
        view.setDelegate(this);
    }

    @Override
    public String userReadableValue() {
        return region == null ? "" : region.name;
    }

    @Override
    public void writeAttrValue(IWritableMap json) {
        if (region != null) {
            json.put(getAttribute().getName(), region.id);
            // For an attribute named "region", the keys are "region" and "parent_region".
            json.put("parent_" + getAttribute().getName(), region.parentId);
        } else {
            json.remove(getAttribute().getName());
            json.remove("parent_" + getAttribute().getName());
        }
    }

    @Override
    public void readAttrValue(IReadableMap json) {
        // A missing key yields -1, so any non-positive id falls through to the user's default
        // region.
        int id = json.getInt(getAttribute().getName(), -1);
        try {
            if (id > 0) {
                region = provider.getRegion(id);
            } else {
                region = provider.getUserDefaultRegion();
            }
        } catch (Exception e) {
            e.printStackTrace();
            JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
        }
        // Regions with no positive parent id are discarded, so only sub-regions are ever stored.
        if (region != null && region.parentId <= 0) {
            region = null;
        }
    }

    @Override
    public boolean readValidationError(Map<String, ValidationError> errors) {
        // An error reported for the parent key is shown on this field, ahead of errors for the
        // main key.
        if (errors.containsKey("parent_" + getAttribute().getName())) {
            showFieldError(errors.get("parent_" + getAttribute().getName()).getError());
            return true;
        } else {
            return super.readValidationError(errors);
        }
    }

    @Override
    public void showValue() {
        withView(view -> {
            if (region == null) {
                view.clearValue();
                view.showLeftIcon(0);
                view.showFieldState(ValueState.UNKNOWN);
            } else {
                view.showValue(region.name);
                view.showError(null);
                view.showFieldState(ValueState.OK);
            }
        });
    }

    public void setRegion(Region region) {
        this.region = region;
        // Redraws at once; the new region is not validated here.
        showValue();
    }

    @Override
    public void clearValue() {
        region = null;
        withView(view -> {
            view.showLeftIcon(0);
            view.showFieldState(ValueState.UNKNOWN);

            view.clearValue();
        });
    }

    @Override
    public void openPicker() {
        pickerDelegate.openFieldValuePicker(this);
    }

    // Bit flags describing which region levels the picker accepts
    public int getRequirements() {
        // Bit 1 means a parent region is allowed, and bit 4 is set when an area is allowed or
        // required. For example, a required area with no parent allowed gives 4.
        int result = 0;
        if (isParentAllowed) {
            result |= 1;
        }
        if (getAttribute().isAreaAllowed()) {
            result |= 4;
        }
        if (getAttribute().isAreaRequired()) {
            result |= 4;
        }
        return result;
    }

    public Region getRegion() {
        return region;
    }

    public boolean isParentRegionAllowed() {
        return isParentAllowed;
    }

    @Override
    protected String findFirstValidationError() {
        // Only the Required validator matters, and only while no region is set.
        if (region == null) {
            Optional<ValidatorNew.Required> validator = findValidator(ValidatorNew.Required.class);
            if (validator.isPresent()) {
                return validator.get().getError();
            }
        }
        return null;
    }

}
