/*
 * Keeps a picked tree item as a plain int id, where 0 stands for "none", and shows it in a select
 * picker view that calls back into openPicker. Subclasses supply only findTitle, and both
 * showValue and userReadableValue depend on it, so an id with no known title is shown as empty.
 * The id is read from and written to a map as an int under the field's name, and the key is
 * removed when nothing is chosen.
 */
package ng.jiji.app.fields.fields;

import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.views.fields.IFieldPickerDelegate;
import ng.jiji.views.fields.ValueState;
import ng.jiji.views.fields.select.singleselect.ISelectPickerFieldView;

/**
 * A field holding the id of an item of a tree (a category, a region) picked in the tree picker;
 * 0 means nothing is chosen. The view shows the title of the chosen item.
 */
public abstract class BaseTreeItemField extends BaseFormField<ISelectPickerFieldView>
        implements IValueHolder<Integer>, IFieldPickerDelegate {

    /**
     * May be null, in which case openPicker only clears the field's error.
     */
    private final IFormFieldPickerDelegate pickerDelegate;
    private int itemId;

    protected BaseTreeItemField(IFieldParams attribute, IFormFieldPickerDelegate pickerDelegate) {
        super(attribute);
        this.pickerDelegate = pickerDelegate;
    }

    /** The title of the item of that id; null when it is unknown. */
    protected abstract String findTitle(int id);

    @Override
    public FieldType getType() {
        return FieldType.SELECT;
    }

    @Override
    protected void setupView(ISelectPickerFieldView view) {
        super.setupView(view);
        view.setDelegate(this);
    }

    @Override
    public void openPicker() {
        showFieldError(null);
        if (pickerDelegate != null) pickerDelegate.openFieldValuePicker(this);
    }

    @Override
    public Integer getValue() {
        return itemId;
    }

    @Override
    public void setValue(Integer value) {
        // Null and negative ids both become 0, so isValueEmpty and writeAttrValue see a single
        // empty state; for example -3 is stored as 0.
        itemId = value == null || value < 0 ? 0 : value;
    }

    /** Sets the id picked by the user and shows it. */
    protected void updateValue(int id) {
        // An unchanged id returns early, so picking the same item again neither redraws the view
        // nor sends a change notice.
        if (itemId == id) return;
        setValue(id);
        showValue();
        notifyFieldValueChanged();
    }

    @Override
    public boolean isValueEmpty() {
        return itemId <= 0;
    }

    @Override
    public void showValue() {
        // The title is looked up before the view work, so findTitle runs even when no view is
        // attached.
        String title = itemId > 0 ? findTitle(itemId) : null;
        withView(view -> {
            if (title == null) {
                view.clearValue();
                view.showFieldState(ValueState.UNKNOWN);
            } else {
                view.showValue(title);
                view.showFieldState(ValueState.OK);
            }
        });
    }

    @Override
    public void clearValue() {
        itemId = 0;
        showValue();
    }

    @Override
    public String userReadableValue() {
        String title = itemId > 0 ? findTitle(itemId) : null;
        return title == null ? "" : title;
    }

    @Override
    public void readAttrValue(IReadableMap map) {
        // A missing key reads as 0, and the value still goes through setValue's clamp.
        setValue(map.has(getName()) ? map.getInt(getName(), 0) : 0);
    }

    @Override
    public void writeAttrValue(IWritableMap map) {
        if (itemId > 0) {
            map.put(getName(), itemId);
        } else {
            map.remove(getName());
        }
    }
}
