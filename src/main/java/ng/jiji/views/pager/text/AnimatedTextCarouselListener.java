/*
 * A callback that receives the selected value as text.
 */
package ng.jiji.views.pager.text;

public interface AnimatedTextCarouselListener {
	void onTextSelected(String value);
}
