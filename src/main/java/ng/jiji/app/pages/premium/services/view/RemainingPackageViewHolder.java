/*
 * Binds one remaining-balance package row: a title, a money text and a checkbox over a background
 * that is primary10 when checked and neutral5 otherwise. fill stores the package and also puts it
 * in the checkbox tag, which onCheckedChanged reads to report user toggles to the listener.
 * setChecked changes the state silently for programmatic updates.
 */
package ng.jiji.app.pages.premium.services.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.pages.premium.services.model.OnRemainingPackageCheckedListener;
import ng.jiji.bl_entities.premium_services.RemainingPackageInfo;

class RemainingPackageViewHolder implements CompoundButton.OnCheckedChangeListener {

    static final int LAYOUT = R.layout.item_remaining_balance_package;
    private final View rootView, bg;
    private final TextView title, remainingBalance;
    private final CheckBox checkBox;
    private RemainingPackageInfo info;
    private OnRemainingPackageCheckedListener listener;

    RemainingPackageViewHolder(View rootView, OnRemainingPackageCheckedListener l) {
        this.rootView = rootView;
        bg = rootView.findViewById(R.id.background);
        title = rootView.findViewById(R.id.title);
        remainingBalance = rootView.findViewById(R.id.price);
        checkBox = rootView.findViewById(R.id.use_remaining_package);
        checkBox.setOnCheckedChangeListener(this);

        listener = l;
    }

    void setListener(OnRemainingPackageCheckedListener l) {
        listener = l;
    }

    void fill(RemainingPackageInfo info) {
        this.info = info;
        title.setText(info.getName());
        remainingBalance.setText(info.getMoneyText());
        checkBox.setTag(info);
    }

    View getRootView() {
        return rootView;
    }

    void setChecked(boolean checked) {
        bg.setBackgroundResource(checked ? R.color.primary10 : R.color.neutral5);
        // The listener is detached around setChecked so a programmatic update repaints the
        // background here but does not call back into the listener that drives the selection.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(checked);
        checkBox.setOnCheckedChangeListener(this);
    }

    boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        bg.setBackgroundResource(isChecked ? R.color.primary10 : R.color.neutral5);
        if (listener != null) {
            // The package comes from the checkbox tag set in fill, so fill has to run before a
            // toggle can report a package.
            listener.onRemainingPackageChecked((RemainingPackageInfo) v.getTag(), isChecked);
        }
    }

    RemainingPackageInfo getPackageInfo() {
        return info;
    }
}
