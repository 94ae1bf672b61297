/*
 * Callback receiving a day's index and whether it is now selected.
 */
package ng.jiji.views.fields.weekdays;

public interface IDaysOfWeekListener {
    void dayOfWeekChosen(int day, boolean selected);
}
