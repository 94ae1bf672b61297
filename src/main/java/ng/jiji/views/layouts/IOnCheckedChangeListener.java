/*
 * Callback receiving a changed checkable's id, tag and new checked state.
 */
package ng.jiji.views.layouts;

public interface IOnCheckedChangeListener {
    void onCheckedChanged(int radioId, Object radioTag, boolean isChecked);
}
