package ng.jiji.app.fields.delegates;

/**
 * Receives the range picked in the range filter picker for the attribute of that id (0 for a bound
 * left open).
 */
public interface INumberRangePickerListener {

    void onNumberRangePicked(int attrId, int min, int max);
}
