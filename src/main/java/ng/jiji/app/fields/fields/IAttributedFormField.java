/*
 * Contract between a form and one of its fields: params describe the field, a view is attached and
 * detached around it, its value moves through a map by name, and server errors are routed to it.
 */
package ng.jiji.app.fields.fields;

import java.util.Map;

import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.views.fields.IFieldView;

/**
 * A form field described by its params, which a view factory can give a view, and whose value is
 * read and written under its name in a map.
 */
public interface IAttributedFormField {

    IFieldParams getAttribute();

    /** Binds the view to the field; a view of another type than the field shows throws. */
    void attachView(IFieldView view) throws ClassCastException;

    IFieldView getAttachedView();

    /** Unbinds the view (before the field gets a new one). */
    void detachView();

    void writeAttrValue(IWritableMap map);

    void readAttrValue(IReadableMap map);

    /** Shows the server's error for this field, if the map has one; true when it had. */
    boolean readValidationError(Map<String, ?> errors);

    /**
     * Fields here call this with null to hide the error, for example before opening a picker.
     */
    void showFieldError(String error);
}
