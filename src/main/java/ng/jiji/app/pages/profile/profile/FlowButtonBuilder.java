/*
 * Fluent helper that configures one TextView used as a flow button. You either wrap an existing
 * cell or inflate the fixed layout, then chain setters that each return the same builder. Finish
 * with addTo() to put it in a parent, or get() to take the view.
 */
package ng.jiji.app.pages.profile.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;

import ng.jiji.app.R;

class FlowButtonBuilder {
    private final static int LAYOUT = R.layout.item_profile_section_flow_button_v2;

    private TextView button;

    /**
     * The cell must be a TextView, or the cast throws ClassCastException.
     */
    FlowButtonBuilder(View cell) {
        button = (TextView) cell;
    }

    /**
     * Inflates with attachToRoot false, so the view is not yet inside parent until addTo() adds
     * it.
     */
    FlowButtonBuilder(ViewGroup parent, LayoutInflater inflater) {
        this(inflater.inflate(LAYOUT, parent, false));
    }

    FlowButtonBuilder text(CharSequence value) {
        button.setText(value);
        return this;
    }

    FlowButtonBuilder textColor(@ColorRes int colorRes) {
        button.setTextColor(ContextCompat.getColor(button.getContext(), colorRes));
        return this;
    }

    FlowButtonBuilder backgroundRes(@DrawableRes int resId) {
        button.setBackgroundResource(resId);
        return this;
    }

    /**
     * Sets only the left drawable and clears top, right and bottom; passing 0 removes the icon.
     */
    FlowButtonBuilder leftIcon(@DrawableRes int iconRes) {
        button.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        return this;
    }

    FlowButtonBuilder clickable(@IdRes int id, View.OnClickListener listener) {
        button.setId(id);
        button.setOnClickListener(listener);
        return this;
    }

    /**
     * Like the two-argument overload, but also stores a tag. A shared listener can then tell apart
     * buttons that carry the same id.
     */
    FlowButtonBuilder clickable(@IdRes int id, Object tag, View.OnClickListener listener) {
        button.setId(id);
        button.setOnClickListener(listener);
        button.setTag(tag);
        return this;
    }

    void addTo(ViewGroup parent) {
        parent.addView(button);
    }

    TextView get() {
        return button;
    }
}
