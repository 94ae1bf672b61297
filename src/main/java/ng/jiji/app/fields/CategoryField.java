/*
 * A form field holding a chosen Category, which is picked through an external picker delegate and
 * resolved by id through a category provider. Both collaborators are set after construction:
 * setProvider must come before readAttrValue, and setPickerDelegate must come before openPicker.
 * The category id and its parent id are written into the attribute map. Server validation errors
 * keyed on the parent are shown on this field. A Required validator fails while no category is
 * chosen.
 */
package ng.jiji.app.fields;

import com.annimon.stream.Optional;

import java.util.Map;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.app.common.entities.category.Category;
import ng.jiji.app.pages.postad.model.ValidationError;
import ng.jiji.app.storage.ICategoryProvider;
import ng.jiji.app.views.form.ValidatorNew;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.views.fields.IFieldPickerDelegate;
import ng.jiji.views.fields.ValueState;
import ng.jiji.views.fields.select.singleselect.ISelectPickerFieldView;

public class CategoryField extends BaseFormField<ISelectPickerFieldView> implements IFieldPickerDelegate {

    private Category category;
    private IFormFieldPickerDelegate pickerDelegate;
    private ICategoryProvider provider;
    /**
     * -1 until setFixedParentCategoryId is called; this class only stores the value for callers.
     */
    private int fixedParentCategoryId;

    public CategoryField(BaseAttributeNew attribute) {
        super(attribute);
        fixedParentCategoryId = -1;
        category = null;
    }

    @Override
    protected String findFirstValidationError() {
        if (category == null) {
            Optional<ValidatorNew.Required> v = findValidator(ValidatorNew.Required.class);
            if (v.isPresent()) {
                return v.get().getError();
            }
        }
        return null;
    }

    public void setProvider(ICategoryProvider provider) {
        this.provider = provider;
    }

    public void setPickerDelegate(IFormFieldPickerDelegate pickerDelegate) {
        this.pickerDelegate = pickerDelegate;
    }

    @Override
    protected CharSequence getPlaceHolder() {
        String s = getAttribute().getPlaceholder();
        // Example: with no placeholder and the title "Category", the hint reads "Choose Category".
        return s != null? s: String.format("Choose %s", getAttribute().getTitle());
    }

    @Override
    protected void setupView(ISelectPickerFieldView view) {
        super.setupView(view);
        view.setDelegate(this);
    }

    @Override
    public String userReadableValue() {
        return category == null ? "" : category.name;
    }

    @Override
    public void writeAttrValue(IWritableMap attrValues) {
        if (category != null) {

            attrValues.put(getAttribute().getName(), category.id);

            // The parent id is written under a "parent_" key next to the category id; the remove
            // branch drops both keys.
            attrValues.put("parent_" + getAttribute().getName(), category.parentId);
        } else {

            attrValues.remove(getAttribute().getName());
            attrValues.remove("parent_" + getAttribute().getName());

        }
    }

    @Override
    public void readAttrValue(IReadableMap attrValues) {
        // A missing key gives -1, and any non-positive id leaves the field empty.
        int id = attrValues.getInt(getAttribute().getName(), -1);
        if (id > 0) {
            try {
                category = provider.getCategory(id);
            } catch (Exception ex) {
                category = null;
                JijiApp.app().getEventsManager().log(
                        new Event.NonFatal(ex)
                );
            }
        } else {
            category = null;
        }
    }

    @Override
    public boolean readValidationError(Map<String, ValidationError> error) {
        // An error on the parent key is shown on this field and reported as handled, ahead of the
        // base handling.
        if (error.containsKey("parent_" + getAttribute().getName())) {
            showFieldError(error.get("parent_" + getAttribute().getName()).getError());
            return true;
        } else {
            return super.readValidationError(error);
        }
    }

    @Override
    public void showValue() {
        withView(view -> {
            if (category == null) {
                // The left icon is reset with 0 when no category is chosen.
                view.showLeftIcon(0);
                view.clearValue();
                view.showFieldState(ValueState.UNKNOWN);
            } else {
                view.showValue(category.name);
                view.showFieldState(ValueState.OK);
            }
        });
    }

    public void setCategory(Category category) {
        // Stores the category and redraws it at once through showValue.
        this.category = category;
        showValue();
    }

    public Category getCategory() {
        return category;
    }

    @Override
    public void clearValue() {
        // Only the stored category and the view are reset here; no value-change notification is
        // sent.
        category = null;
        withView(view -> {
            view.clearValue();
            view.showLeftIcon(0);
            view.showFieldState(ValueState.UNKNOWN);
        });
    }

    @Override
    public void openPicker() {
        showFieldError(null);
        pickerDelegate.openFieldValuePicker(this);
    }

    public int getFixedParentCategoryId() {
        return fixedParentCategoryId;
    }

    public void setLoadingState(boolean loading) {
        // Toggles only the view's loading indicator; the chosen category is unaffected.
        withView(view -> view.showLoadingState(loading));
    }

    public void setFixedParentCategoryId(int fixedParentCategoryId) {
        this.fixedParentCategoryId = fixedParentCategoryId;
    }
}
