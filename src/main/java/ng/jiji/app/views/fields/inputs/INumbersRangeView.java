/*
 * Contract for from/to number views: showValues fills both ends, setSliderLimits sets the range
 * and the thumb positions, and the listener gets each change.
 */
package ng.jiji.app.views.fields.inputs;

import ng.jiji.app.views.fields.ranges.ISliderListener;
import ng.jiji.app.views.fields.IFieldView;

/**
 * A from/to number field, optionally with a slider between the limits of the range.
 */
public interface INumbersRangeView extends IFieldView {

    void showValues(Number from, Number to);

    void setListener(ISliderListener listener);

    void setSliderVisible(boolean visible);

    /**
     * min and max bound the slider; from and to place its thumbs.
     */
    void setSliderLimits(long min, long max, Number from, Number to);
}
