/*
 * A readable list that also accepts appended values.
 */
package ng.jiji.utils.json;

public interface IList extends IReadableList {

    void add(Object value);
}
