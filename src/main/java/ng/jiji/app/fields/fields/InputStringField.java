/*
 * Keeps the typed text in a plain String that the view's listener updates, and reads it back for
 * validation, display and map storage. A first-interaction flag, turned off by the first
 * validateValue call, decides whether a broken rule shows as INVALID or only as UNKNOWN while
 * typing. Losing focus validates the text and reports a completed input. Each text change calls
 * both listener callbacks and then sends the form's change notice. An empty string and null are
 * treated alike throughout.
 */
package ng.jiji.app.fields.fields;

import ng.jiji.app.views.edittext.FocusChangingAction;
import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IValidator;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.views.fields.ValueState;
import ng.jiji.views.fields.inputs.IInputFieldView;
import ng.jiji.views.fields.inputs.IUserInputListener;

/**
 * A text field (name, email, phone, password, code...). While the user types, the view shows
 * whether the text keeps the rules (not before the first finished input, so an untouched field
 * is not shown as wrong); leaving the field checks it and shows the first broken rule.
 */
public class InputStringField<T extends IInputFieldView> extends BaseFormField<T> {

    /**
     * Told about each change of the text and about the end of an input (the field lost the focus).
     * Every method does nothing unless overridden.
     */
    public interface IInputFieldValueChangedListener {

        default void onValueChanged(String value) {
        }

        default void onFieldValueChanged(InputStringField<?> field, String value, boolean isValid) {
        }

        default void onCompletedInput(InputStringField<?> field, String value, boolean isValid, FocusChangingAction action) {
        }
    }

    /**
     * Stays true until validateValue runs once, on focus loss or from outside; after that, typing
     * shows broken rules as INVALID.
     */
    private boolean firstInteraction = true;
    private String value;
    private IInputFieldValueChangedListener inputListener;

    public InputStringField(IFieldParams attribute) {
        super(attribute);
    }

    /** A field that starts with the given text. */
    public InputStringField(IFieldParams attribute, String value) {
        super(attribute);
        this.value = value;
    }

    @Override
    protected void setupView(T view) {
        super.setupView(view);
        view.setListener(new IUserInputListener<String>() {
            @Override
            public void focusChanged(boolean hasFocus) {
                // Gaining focus only hides the error and runs no validation, so entering the field
                // never shows a fresh error.
                if (hasFocus) {
                    showFieldError(null);
                    return;
                }
                boolean valid = validateValue();
                if (inputListener != null) {
                    inputListener.onCompletedInput(InputStringField.this, value, valid, FocusChangingAction.FOCUS_LOST);
                }
            }

            @Override
            public void onValueChanged(String s) {
                // The text is stored first so that the checks and listeners below see the new
                // value.
                value = s;
                boolean valid = findFirstValidationError() == null;
                // For example, text that breaks a rule shows UNKNOWN before the first focus loss
                // and INVALID after it; text that keeps every rule shows OK either way.
                view.showFieldState(valid ? ValueState.OK : firstInteraction ? ValueState.UNKNOWN : ValueState.INVALID);
                if (inputListener != null) {
                    inputListener.onValueChanged(s);
                    inputListener.onFieldValueChanged(InputStringField.this, s, valid);
                }
                // The form is told only after the field's own listener.
                notifyFieldValueChanged();
            }
        });
    }

    public void setInputListener(IInputFieldValueChangedListener listener) {
        this.inputListener = listener;
    }

    @Override
    public boolean validateValue() {
        firstInteraction = false;
        return super.validateValue();
    }

    @Override
    protected Object validatedValue() {
        // Null is validated as "", so a missing text and an empty one are held to the same rules.
        return value == null ? "" : value;
    }

    @Override
    public void showValue() {
        withView(view -> {
            // Empty text clears the view and sets a neutral state instead of showing the field as
            // wrong.
            if (value == null || value.isEmpty()) {
                view.clearValue();
                view.showFieldState(ValueState.UNKNOWN);
            } else {
                view.showValue(value);
                view.showFieldState(isValid() ? ValueState.OK : ValueState.INVALID);
            }
        });
    }

    @Override
    public void clearValue() {
        value = null;
        withView(view -> {
            view.clearValue();
            view.showFieldState(ValueState.UNKNOWN);
        });
    }

    @Override
    public void readAttrValue(IReadableMap map) {
        value = map.getString(getName(), null);
        // An empty stored string becomes null, which matches writeAttrValue removing the key in
        // both cases.
        if (value != null && value.isEmpty()) value = null;
    }

    @Override
    public void writeAttrValue(IWritableMap map) {
        if (value == null || value.isEmpty()) {
            map.remove(getName());
        } else {
            map.put(getName(), value);
        }
    }

    @Override
    public FieldType getType() {
        return FieldType.INPUT;
    }

    @Override
    public String userReadableValue() {
        return value == null ? "" : value;
    }

    public String getValue() {
        return value;
    }

    /** Sets the text (shown when a view is attached afterwards, or by showValue()). */
    public void setValue(String value) {
        this.value = value;
    }

    public boolean isEmpty() {
        return value == null || value.isEmpty();
    }

    /**
     * Adds a rule to the shared validators list and returns this so calls can be chained.
     */
    public InputStringField<T> withCustomValidator(IValidator validator) {
        validators.add(validator);
        return this;
    }

    public boolean isFirstInteraction() {
        return firstInteraction;
    }
}
