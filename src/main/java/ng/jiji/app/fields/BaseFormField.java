/*
 * Shared core of attribute-backed form fields. It holds the attribute, a validator list built from
 * that attribute, and an optional view reached only through withView. Subclasses hold the value
 * and supply findFirstValidationError and showValue. attachView wraps the view, lets setupView
 * show the label, placeholder, required mark and read-only state, then calls showValue, so a field
 * created before its view still displays its value. validateValue and readValidationError both
 * report through showFieldError, while isValid only computes the result.
 */
package ng.jiji.app.fields;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.List;
import java.util.Map;

import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.app.common.entities.attrs.IAttribute;
import ng.jiji.app.pages.postad.model.ValidationError;
import ng.jiji.app.views.form.IValidator;
import ng.jiji.app.views.form.ValidatorNew;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.fields.IFieldView;

/**
 * Base class for Form fields with attributed value.
 * It may be attached or detached from view component (Form field can exist before View showing)
 * If form field is attached to view, it should show current value.
 *
 * @param <FieldView> type of Field View interface
 */
public abstract class BaseFormField<FieldView extends IFieldView> implements IAttributedFormField {

    // fields

    private BaseAttributeNew attribute;
    /**
     * Starts out wrapping null; attachView replaces it, so calls made before any view is attached
     * go to a SafeView that holds no view.
     */
    private SafeView<FieldView> view = new SafeView<>(null);
    private boolean isHidden = false;

    /**
     * Null when the attribute has no validation list. Entries that ValidatorNew.create maps to
     * null are dropped. Package-visible so subclasses in this package can read it directly.
     */
    List<IValidator> validators;

    public BaseFormField(BaseAttributeNew attribute) {
        this.attribute = attribute;
        this.validators = attribute.getValidationList() != null ? Stream.of(attribute.getValidationList())
                .map(ValidatorNew::create).withoutNulls().collect(Collectors.toList())
                : null;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    <T extends ValidatorNew> Optional<T> findValidator(Class<T> type) {
        // Returns the first validator of the requested type in list order, or empty when
        // validators is null.
        return validators == null ? Optional.empty() :
                Stream.of(validators)
                        .filter(type::isInstance)
                        .map(type::cast)
                        .findFirst();
    }

    public void updateAttribute(IAttribute other) {
        // Copies the other attribute's params first, then rebuilds the validators from the updated
        // list, so checks such as required follow the new attribute.
        attribute.setParamsFromAttribute(other);
        validators = attribute.getValidationList() == null ? null : Stream.of(attribute.getValidationList())
                .map(ValidatorNew::create).withoutNulls().collect(Collectors.toList());
    }

    @Override
    public BaseAttributeNew getAttribute() {
        return attribute;
    }

    protected void withView(SafeView.IViewTask<FieldView> task) {
        view.use(task);
    }

    @Override
    public String toString() {
        return String.format("%s = %s [%s]", getAttribute().getName(), userReadableValue(), getClass());
    }

    // methods for validation and representation

    @Override
    public boolean validateValue() {
        // Only a failure touches the view; on success, any error shown earlier stays on screen.
        final String error = findFirstValidationError();
        if (error != null) {
            showFieldError(error);
            return false;

        } else {
            return true;
        }
    }

    @Nullable
    protected abstract String findFirstValidationError();

    // methods for View

    @Override
    public abstract void showValue();

    @Override
    public void showFieldError(@Nullable String text) {
        withView(view -> view.showError(text));
    }

    protected CharSequence getLabel() {
        String text = getAttribute().getTitle();
        // For example, title "Area" with unit "sqm" gives "Area (sqm)"; with no unit, the title is
        // used alone.
        if (getAttribute().getUnit() != null) {
            text = String.format("%s (%s)", text, getAttribute().getUnit());
        }
        return text;
    }

    protected CharSequence getPlaceHolder() {
        String text = getAttribute().getPlaceholder();
        // Falls back to the title, then passes the text through TextUtils.html so it may contain
        // markup. The result is null only when both are null.
        if (text == null) {
            text = getAttribute().getTitle();
        }
        return text == null ? null : TextUtils.html(text);
    }

    @CallSuper
    protected void setupView(FieldView view) {
        view.showLabel(getLabel());
        view.showPlaceholder(getPlaceHolder());
        view.showRequiredMark(findValidator(ValidatorNew.Required.class).isPresent());
        view.setViewReadOnly(attribute.isReadOnly());
    }

    @CallSuper
    @SuppressWarnings("unchecked")
    @Override
    public final void attachView(IFieldView view) throws ClassCastException {
        // Order matters: the wrapper is swapped in first, so showValue, which goes through
        // withView, reaches the new view after setupView has prepared it.
        this.view = new SafeView<>((FieldView) view);
        setupView((FieldView) view);
        showValue();
    }

    @Override
    public IFieldView getAttachedView() {
        return this.view.get();
    }

    @Override
    public boolean readValidationError(Map<String, ValidationError> error) {
        // Errors are matched on the attribute's name. Subclasses with extra keys check those first
        // and then call this, as AddressField does.
        if (error.containsKey(getAttribute().getName())) {
            showFieldError(error.get(getAttribute().getName()).getError());
            return true;

        } else {
            return false;
        }
    }

    public void setViewHidden(boolean hidden) {
        withView(view -> view.setHidden(hidden));
    }

    public boolean isValid() {
        // Runs the same check as validateValue but never shows an error.
        return findFirstValidationError() == null;
    }

}
