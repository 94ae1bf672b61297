/*
 * Lets code get or set a field's whole value without knowing the field's class.
 */
package ng.jiji.app.fields.fields;

/**
 * A form field whose value can be read and set as a whole, by snapshot streams that copy field
 * values to and from a request.
 *
 * @param <T> type of the value
 */
public interface IValueHolder<T> {

    T getValue();

    void setValue(T value);

}
