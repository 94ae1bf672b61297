/*
 * Declares what a form needs from any field. A field is first filled from a Filter or a raw value,
 * and updateWithValue also tells the listener set by setListener. validateField sets the field's
 * State and error text. The value is then written with saveToJSON for a form, or with
 * saveFilterValue for search filters.
 */
package ng.jiji.app.views.form;

import org.json.JSONObject;

import ng.jiji.app.common.entities.attrs.BaseAttribute;
import ng.jiji.app.common.entities.filters.Filter;

/**
 * A field of an ad form or of the search filters, shown for one attribute: it takes its initial
 * value, checks it and writes it into the JSON of the request.
 */
public interface FieldView {

    String attrName();

    BaseAttribute getAttr();

    void setListener(OnAttrValueChangedListener listener);

    void initWithFilter(Filter filter);

    void initValue(Object value);

    /** Sets the value again (a value picked outside the field, say) and tells the listener. */
    void updateWithValue(Object value);

    void setState(State state);

    State getState();

    void setErrorText(String text);

    /** Checks the value; a silent check shows no error text. */
    State validateField(boolean silent);

    void saveToJSON(JSONObject dest);

    /** Writes the value into the filters of a search; false when the value cannot be used. */
    boolean saveFilterValue(JSONObject dest);

    void clear();
}
