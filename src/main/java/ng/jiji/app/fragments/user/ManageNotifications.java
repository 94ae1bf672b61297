/*
 * Lets the user turn five notification switches on or off. onViewCreated reads each switch's value
 * from shared preferences, using the switch's tag as the key. The Save button in the layout and
 * the top-menu button both lead to save, which writes the switches back and reports them to
 * Analytics; onClick then shows a toast and goes back. save reads through mLayout, so it depends
 * on onViewCreated having run first.
 */
package ng.jiji.app.fragments.user;

import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;

import ng.jiji.app.R;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.promote.Analytics;

public class ManageNotifications extends Base {

	public ManageNotifications() {
		layout = R.layout.fragment_manage_notifications;
	}

	@Override
	protected int[] visibleMenuItems() {
		return new int[] { R.id.title, R.id.menu_manage };
	}

	@Override
	public void updateTopMenu(View root) {
		super.updateTopMenu(root);

		final Button save_btn = (Button) root.findViewById(R.id.menu_manage);
		save_btn.setText("Save");
		save_btn.setOnClickListener(this);
	}

	@Override
	protected String getTitle() {
		return "Manage notifications";
	}

	@Override
	public String getPageName() {
		return "NotificationSettings";
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		trackUserPageView();
		mLayout = view;

		SharedPreferences sp = mCallbacks.getSharedPreferences();

		mLayout.findViewById(R.id.butSave).setOnClickListener(this);

		int[] prefIds = {
				R.id.notify_recommendations, R.id.notify_chat,
				R.id.notify_myads, R.id.notify_package, R.id.notify_jobs };
		for (int id : prefIds) {
			SwitchCompat sw = (SwitchCompat) view.findViewById(id);
			// A switch with no stored value starts on, because the default passed is true.
			if (sw != null)
				sw.setChecked(sp.getBoolean((String) sw.getTag(), true));
		}
	}

	/**
	 * Root view kept from onViewCreated so save can find the switches later.
	 */
	View mLayout;

	void save() {
		SharedPreferences.Editor sp = mCallbacks.getSharedPreferences().edit();

		int[] prefIds = {
				R.id.notify_recommendations, R.id.notify_chat,
				R.id.notify_myads, R.id.notify_package, R.id.notify_jobs };
		// Gets one character per switch found, in prefIds order: "1" for on and "0" for off. With
		// all five present and only chat off, it reads "10111".
		String track = "";
		for (int id : prefIds) {
			SwitchCompat sw = (SwitchCompat) mLayout.findViewById(id);
			if (sw != null) {
				sp.putBoolean((String) sw.getTag(), sw.isChecked());
				track += sw.isChecked() ? "1" : "0";
			}
		}

		// commit writes synchronously, so the values are stored before the analytics call and the
		// navigation back.
		sp.commit();

		Analytics.setupNotifications(mCallbacks, track);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.butSave:
			case R.id.menu_manage:
				save();
				toast("Notification settings have been successfully saved!",
						MessageType.INFO);
				back();
				break;

			default:
				super.onClick(v);
				break;
		}
	}

}
