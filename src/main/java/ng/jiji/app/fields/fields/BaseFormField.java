package ng.jiji.app.fields.fields;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
public abstract class BaseFormField<FieldView extends IFieldView> {

    private final IFieldParams attribute;
    private WeakReference<FieldView> view = new WeakReference<>(null);
    protected final List<IValidator> validators = new ArrayList<>();

    public BaseFormField(IFieldParams attribute) {
        this.attribute = attribute;
        this.validators.addAll(attribute.getValidators());
    }

    public IFieldParams getAttribute() {
        return attribute;
    }

    public String getName() {
        return attribute.getName();
    }

    /** Runs the task with the attached view, if there still is one; a failing task is only logged. */
    public void withView(ViewTask<FieldView> task) {
        FieldView instance = view.get();
        if (instance != null) {
            try {
                task.run(instance);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface ViewTask<T> {
        void run(T view);
    }

    @SuppressWarnings("unchecked")
    public final void attachView(IFieldView view) throws ClassCastException {
        this.view = new WeakReference<>((FieldView) view);
        setupView((FieldView) view);
        showValue();
    }

    public IFieldView getAttachedView() {
        return view.get();
    }

    protected void setupView(FieldView view) {
        view.showLabel(attribute.getTitle());
        String placeholder = attribute.getPlaceholder() != null ? attribute.getPlaceholder() : attribute.getTitle();
        view.showPlaceholder(placeholder == null ? null : TextUtils.html(placeholder));
        view.showRequiredMark(isRequired());
        view.setViewReadOnly(attribute.isReadOnly());
    }

    protected boolean isRequired() {
        for (IValidator validator : validators) {
            if (validator instanceof ValidatorNew.Required) return true;
        }
        return false;
    }

    /** The message of the first rule the value breaks, or null when it keeps them all. */
    protected String findFirstValidationError() {
        Object value = validatedValue();
        for (IValidator validator : validators) {
            if (!validator.validate(value)) return validator.getError();
        }
        return null;
    }

    /** The value the rules are checked against. */
    protected abstract Object validatedValue();

    /** Checks the value; a broken rule shows its message on the field. */
    public boolean validateValue() {
        String error = findFirstValidationError();
        if (error != null) {
            showFieldError(error);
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
    public abstract void readAttrValue(IReadableMap map);

    /** Saves the value under the field's name (an empty value removes it). */
    public abstract void writeAttrValue(IWritableMap map);

    @Override
    public String toString() {
        return String.format("%s = %s [%s]", getName(), userReadableValue(), getClass().getSimpleName());
    }
}
