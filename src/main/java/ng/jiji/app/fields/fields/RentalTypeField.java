/*
 * Stores a category id that is set from outside through onCategoryIdChanged, and derives
 * everything it shows from the rental type of that id. A pick never sets the id here: openPicker
 * only hands the field to the picker delegate. Clearing through the view resets the id and then
 * notifies the form.
 */
package ng.jiji.app.fields.fields;

import ng.jiji.app.fields.delegates.ICategoryIdChangedListener;
import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.app.views.fields.IFieldViewClearbleDelegate;
import ng.jiji.app.views.fields.IFieldViewPickerDelegate;
import ng.jiji.app.views.fields.rentaltype.IRentalTypeFieldView;
import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.filters.PropertyRentalType;
import ng.jiji.views.fields.ValueState;

/**
 * The rental type filter of real estate (rent, sale or short let of houses, land or commercial
 * property). Each type is a category, so the field shows the type of the search's category and a
 * pick changes the category (through the rental type dialog and the category listener).
 */
public class RentalTypeField extends BaseFormField<IRentalTypeFieldView>
        implements ICategoryIdChangedListener, IFieldViewPickerDelegate, IFieldViewClearbleDelegate {

    private final IFormFieldPickerDelegate pickerDelegate;
    /**
     * 0 means no category, and any positive id that is not a rental type is also shown and treated
     * as empty.
     */
    private int categoryId;

    public RentalTypeField(IFieldParams attribute, IFormFieldPickerDelegate pickerDelegate) {
        super(attribute);
        this.pickerDelegate = pickerDelegate;
    }

    @Override
    public FieldType getType() {
        return FieldType.SELECT;
    }

    /** The category of the chosen rental type; 0 when none. */
    public Integer getValue() {
        return categoryId;
    }

    /** The rental type of the category, or null for a category that is no rental type. */
    private PropertyRentalType getRentalType() {
        if (categoryId <= 0) return null;
        PropertyRentalType type = new PropertyRentalType(categoryId);
        // The type is built from the id and kept only when its category id matches the id again,
        // so an id that maps to no rental type gives null.
        return type.getCategoryId() == categoryId ? type : null;
    }

    @Override
    protected void setupView(IRentalTypeFieldView view) {
        super.setupView(view);
        view.setDelegate(this);
        view.setClearDelegate(this);
    }

    @Override
    public void onCategoryIdChanged(int newId) {
        // The id is stored as given, with no range check; getRentalType filters out ids that are
        // not rental types.
        categoryId = newId;
        showValue();
    }

    @Override
    public void openPicker() {
        if (pickerDelegate != null) pickerDelegate.openFieldValuePicker(this);
    }

    @Override
    public void onViewValueCleared() {
        // The value is cleared and shown before the form is notified, so listeners see the emptied
        // field.
        clearValue();
        notifyValueCleared();
    }

    @Override
    public void showValue() {
        PropertyRentalType type = getRentalType();
        withView(view -> {
            if (type == null) {
                view.clearValue();
                view.showFieldState(ValueState.UNKNOWN);
            } else {
                view.showValue(type.getTitle());
                view.showFieldState(ValueState.OK);
            }
        });
    }

    @Override
    public void clearValue() {
        categoryId = 0;
        showValue();
    }

    @Override
    public boolean isValueEmpty() {
        return getRentalType() == null;
    }

    @Override
    public String userReadableValue() {
        PropertyRentalType type = getRentalType();
        return type == null ? "" : type.getTitle();
    }
}
