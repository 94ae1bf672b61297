/*
 * The low and high ends arrive through separate calls, one for each change.
 */
package ng.jiji.app.views.fields.ranges;

/**
 * Gets the ends of a number range as the user types them or moves the slider ([withSlider]);
 * null is an open end.
 */
public interface ISliderListener {

    void onLowValueChanged(Long value, boolean withSlider);

    void onHighValueChanged(Long value, boolean withSlider);
}
