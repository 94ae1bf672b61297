/*
 * Callback that the two-wheel picker dialogs use to report their result.
 */
package ng.jiji.views.dialogs.monthyear;

/**
 * Gets the value picked in a two-part picker: a year and a (zero-based) month, or an hour and a
 * minute.
 */
public interface OnDateSetListener {
    void onDateSet(int year, int month);
}
