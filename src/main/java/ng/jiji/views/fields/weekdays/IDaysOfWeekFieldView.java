/*
 * Weekday field that shows per-day flags and reports taps to a listener.
 */
package ng.jiji.views.fields.weekdays;

import ng.jiji.views.fields.IFieldView;

public interface IDaysOfWeekFieldView extends IFieldView {

    void showValue(boolean[] weekdays);

    void setListener(IDaysOfWeekListener listener);
}
