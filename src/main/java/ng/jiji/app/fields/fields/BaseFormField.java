/*
 * Base of all form fields. It holds the params and a list of rules copied from them, and wraps the
 * view in a SafeView so view work is skipped while no view is attached. User changes go to a
 * single listener. Validation, emptiness and map reading and writing reach the value only when the
 * subclass implements IValueHolder; otherwise they see null. attachView stores the view, sets it
 * up and then calls showValue, so a value set before attaching appears at once; detachView only
 * swaps in an empty SafeView and keeps the value.
 */
package ng.jiji.app.fields.fields;

import com.annimon.stream.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ng.jiji.app.views.fields.SafeView;
import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IValidator;
import ng.jiji.bl_entities.fields.ValidatorNew;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.fields.IFieldView;

/**
 * A form field described by its params (name, title, placeholder, rules): it keeps the value,
 * checks it against the rules, shows it and its errors in the attached view, and reads and writes
 * it under its name in a key-value map (a request body, a saved state).
 */
public abstract class BaseFormField<FieldView extends IFieldView> implements IAttributedFormField {

    /**
     * Told when the user changes the value of the field (picks, types or clears it).
     */
    public interface IFieldChangedListener {
        void onFieldValueChanged(BaseFormField<?> field);
    }

    private final IFieldParams attribute;
    /** Starts empty, so view tasks run before attachView do nothing. */
    protected SafeView<FieldView> view = new SafeView<>(null);
    /**
     * Rules are checked in list order and the first broken one gives the error, so their order
     * decides which message is shown.
     */
    protected final List<IValidator> validators = new ArrayList<>();
    /**
     * Only one listener is kept; setting another replaces it, and null turns notifications off.
     */
    private IFieldChangedListener valueChangedListener;

    public BaseFormField(IFieldParams attribute) {
        this.attribute = attribute;
        // Fields without params (sort order, time period) have no rules.
        if (attribute != null) this.validators.addAll(attribute.getValidators());
    }

    /** A detached copy of the other field: same params, rules and listener, no view. */
    protected BaseFormField(BaseFormField<FieldView> other) {
        // The params and the listener are shared by reference with the other field; the rules go
        // into a new list holding the same rule objects.
        this.attribute = other.attribute;
        this.validators.addAll(other.validators);
        this.valueChangedListener = other.valueChangedListener;
    }

    /** The kind of the field, which decides how snapshot streams store its value. */
    public abstract FieldType getType();

    public void setValueChangedListener(IFieldChangedListener listener) {
        this.valueChangedListener = listener;
    }

    public IFieldChangedListener getValueChangedListener() {
        return valueChangedListener;
    }

    /** Tells the listener that the user changed the value. */
    protected void notifyFieldValueChanged() {
        if (valueChangedListener != null) valueChangedListener.onFieldValueChanged(this);
    }

    /** Tells the listener that the value was changed through the field (a pick). */
    protected void notifyValueChanged() {
        notifyFieldValueChanged();
    }

    /** Tells the listener that the user cleared the value in the view. */
    protected void notifyValueCleared() {
        notifyFieldValueChanged();
    }

    /** Whether the field holds no value; fields with a value type override it. */
    public boolean isValueEmpty() {
        Object value = validatedValue();
        // With validatedValue as defined here, a field that is not a value holder always counts as
        // empty; a value counts as empty when its string form is empty, e.g. "".
        return value == null || value.toString().isEmpty();
    }

    @Override
    public IFieldParams getAttribute() {
        return attribute;
    }

    public String getName() {
        // Needs params: this dereferences them without a check.
        return attribute.getName();
    }

    /** Runs the task with the attached view, if there still is one; a failing task is only logged. */
    public void withView(SafeView.IViewTask<FieldView> task) {
        view.use(task);
    }

    @SuppressWarnings("unchecked")
    public final void attachView(IFieldView view) throws ClassCastException {
        // The cast to FieldView is erased at runtime, so a view of the wrong kind shows up as a
        // ClassCastException only where a subclass's setupView uses it. The wrapper is replaced
        // before setupView and showValue so that their withView calls reach the new view.
        this.view = new SafeView<>((FieldView) view);
        setupView((FieldView) view);
        showValue();
    }

    public IFieldView getAttachedView() {
        return view.get();
    }

    @Override
    public void detachView() {
        // A new empty wrapper makes later view tasks do nothing; the held value is kept.
        this.view = new SafeView<>(null);
    }

    /** The title, with the unit in brackets when there is one: "Size (m2)". */
    protected CharSequence getLabel() {
        if (attribute == null) return null;
        String text = attribute.getTitle();
        if (attribute.getUnit() != null) text = String.format("%s (%s)", text, attribute.getUnit());
        return text;
    }

    /** The placeholder, else the title. */
    protected CharSequence getPlaceHolder() {
        if (attribute == null) return null;
        String placeholder = attribute.getPlaceholder() != null ? attribute.getPlaceholder() : attribute.getTitle();
        // The text goes through TextUtils.html; null comes back only when both the placeholder and
        // the title are missing.
        return placeholder == null ? null : TextUtils.html(placeholder);
    }

    protected void setupView(FieldView view) {
        view.showLabel(getLabel());
        view.showPlaceholder(getPlaceHolder());
        view.showRequiredMark(isRequired());
        // Fields made without params are never read-only.
        view.setViewReadOnly(attribute != null && attribute.isReadOnly());
    }

    protected boolean isRequired() {
        // A field counts as required exactly when its rules include a Required validator;
        // setupView uses this for the required mark.
        return findValidator(ValidatorNew.Required.class).isPresent();
    }

    protected <T extends IValidator> Optional<T> findValidator(Class<T> type) {
        for (IValidator validator : validators) {
            // The first rule of the asked type, in list order, wins and is returned cast to that
            // type.
            if (type.isInstance(validator)) return Optional.of(type.cast(validator));
        }
        return Optional.empty();
    }

    /**
     * The message of the first rule the value breaks, or null when it keeps them all (fields
     * override it with their own checks).
     */
    public Object findFirstValidationError() {
        Object value = validatedValue();
        for (IValidator validator : validators) {
            // Checking stops at the first rule that fails; later rules are not run, so only one
            // message comes back.
            if (!validator.validate(value)) return validator.getError();
        }
        return null;
    }

    /** The value the rules are checked against: the held value of a value holder. */
    protected Object validatedValue() {
        return this instanceof IValueHolder ? ((IValueHolder<?>) this).getValue() : null;
    }

    /** Checks the value; a broken rule shows its message on the field. */
    public boolean validateValue() {
        Object error = findFirstValidationError();
        // A passing check leaves any message shown earlier; callers clear it with
        // showFieldError(null), as the static select field does after a pick.
        if (error != null) {
            showFieldError(error.toString());
            return false;
        }
        return true;
    }

    public boolean isValid() {
        return findFirstValidationError() == null;
    }

    public void showFieldError(String text) {
        withView(v -> v.showError(text));
    }

    /**
     * Shows the server's error for this field, if the map has one under the field's name; the
     * errors are texts or objects whose text is their toString().
     */
    public boolean readValidationError(Map<String, ?> errors) {
        // A key that is present with a null error still counts as found: null is passed to the
        // view and the method returns true.
        if (errors == null || !errors.containsKey(getName())) return false;
        Object error = errors.get(getName());
        showFieldError(error == null ? null : error.toString());
        return true;
    }

    public void setViewHidden(boolean hidden) {
        withView(v -> v.setHidden(hidden));
    }

    public abstract void showValue();

    public abstract void clearValue();

    public abstract String userReadableValue();

    /** Takes the value saved under the field's name. */
    @SuppressWarnings("unchecked")
    public void readAttrValue(IReadableMap map) {
        // FieldValueFormat decodes the entry by this field's type; fields that hold no value
        // ignore the map.
        if (this instanceof IValueHolder) {
            ((IValueHolder<Object>) this).setValue(FieldValueFormat.read(map, getName(), getType()));
        }
    }

    /** Saves the value under the field's name (an empty value removes it). */
    public void writeAttrValue(IWritableMap map) {
        if (this instanceof IValueHolder) {
            FieldValueFormat.write(map, getName(), getType(), ((IValueHolder<?>) this).getValue());
        }
    }

    @Override
    public String toString() {
        // Debug text built from the name, the subclass's readable value and the class name, e.g.
        // "price = 500 [InputStringField]"; like getName, it needs params.
        return String.format("%s = %s [%s]", getName(), userReadableValue(), getClass().getSimpleName());
    }

    /**
     * Scrolls the page so the field's view is at the top of the screen (a field with an error);
     * false when the field has no view to scroll to.
     */
    public boolean scrollIntoView() {
        IFieldView fieldView = view.get();
        // Scrolling needs both the field view and its root view.
        if (fieldView == null || fieldView.getRootView() == null) return false;
        ng.jiji.app.views.utils.ViewScroll.scrollIntoView(fieldView.getRootView());
        return true;
    }
}
