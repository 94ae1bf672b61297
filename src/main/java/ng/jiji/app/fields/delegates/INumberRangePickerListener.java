/*
 * One callback that gives both bounds together, keyed by attribute id rather than by field params.
 */
package ng.jiji.app.fields.delegates;

/**
 * Receives the range picked in the range filter picker for the attribute of that id (null for a
 * bound left open).
 */
public interface INumberRangePickerListener {
    void onNumberRangePicked(int attrId, Integer min, Integer max);
}
