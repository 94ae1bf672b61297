/*
 * Shows one switch per notification type and keeps each switch in sync with a boolean in
 * SharedPreferences, using the switch's tag as the key. When the view is created, the page reads
 * each stored value and records a snapshot string with one letter per switch: upper case for
 * enabled, lower case for disabled. Each toggle saves the new value at once and rewrites that
 * letter in a second, current string. On pause, the page logs a push-settings event only if the
 * current string differs from the snapshot.
 */
package ng.jiji.app.pages.user.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import java.util.List;
import java.util.Set;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.utils.collections.Lists;
import ng.jiji.utils.collections.Sets;

public class UserSettingsNotificationsPage extends BasePage implements CompoundButton.OnCheckedChangeListener {

	private enum NotificationType {
		RECOMMENDATIONS,
		MESSAGES,
		MY_ADS,
		PREMIUM_SERVICES,
		JOBS,
        DISCOUNTS;
	}

    /**
     * The order of this list sets each type's letter position in the setup strings, so reordering
     * it changes the logged strings.
     */
    private static final List<NotificationType> NOTIFICATION_TYPES = Lists.newArrayList(
            NotificationType.RECOMMENDATIONS,
            NotificationType.MESSAGES,
            NotificationType.MY_ADS,
            NotificationType.PREMIUM_SERVICES,
            NotificationType.JOBS,
            NotificationType.DISCOUNTS
    );

	/**
	 * initialSetup is the snapshot taken in onViewCreated, and currentSetup is updated on every
	 * toggle; both stay null until the view exists.
	 */
	String initialSetup;
	String currentSetup;

	View mLayout;


	public UserSettingsNotificationsPage() {
		layout_2 = R.layout.fragment_manage_notifications;
	}

	@Override
	protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(R.id.title, R.id.back);
	}

	@Override
	protected int getTopBarLayout() {
		return R.layout.menu_def_back;
	}

	@Override
	protected CharSequence getTitle() {
		return "Notification settings";
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        mLayout = view;

		SharedPreferences prefs = callbacks.getSharedPreferences();

        initialSetup = "";
        // A letter is appended only for switches found in the layout, so a string position matches
        // the list index only when every earlier switch was found.
        for (NotificationType notificationType : NOTIFICATION_TYPES) {
            SwitchCompat sw = (SwitchCompat) view.findViewById(getViewIDForNotificationType(notificationType));
            if (sw != null) {
                String key = (String) sw.getTag();
                // A key that was never stored counts as enabled.
                boolean value = prefs.getBoolean(key, true);
                sw.setChecked(value);
                initialSetup += getIDForNotificationType(notificationType, value);
                // The listener is attached after setChecked, so restoring the stored state does
                // not fire onCheckedChanged or rewrite the preference.
                sw.setOnCheckedChangeListener(this);
            }
        }
        currentSetup = new String(initialSetup);
	}

    @Override
    public void onPause() {
        super.onPause();
        try {
            // The null checks cover a pause before onViewCreated has built the strings.
            if (currentSetup != null && initialSetup != null && !initialSetup.equals(currentSetup)) {
                // The event receives the current string first and the snapshot second.
                JijiApp.app().getEventsManager().log(new Event.PushSettingsChanged(currentSetup, initialSetup));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        try {
            SharedPreferences prefs = callbacks.getSharedPreferences();
            // The preference is saved before the type lookup, so a switch with an unrecognised id
            // still persists its value.
            prefs.edit().putBoolean(btn.getTag().toString(), isChecked).apply();

            NotificationType notificationType = getNotificationTypeForViewID(btn.getId());
            if (notificationType == null) {
                return;
            }

            int index = NOTIFICATION_TYPES.indexOf(notificationType);
            if (index < 0) {
                return;
            }

            // Example: with all six types enabled, currentSetup is "ABCDEF"; turning MESSAGES off
            // (index 1) replaces 'B' with 'b', giving "AbCDEF".
            StringBuilder sb = new StringBuilder(currentSetup);
            char notificationChar = getIDForNotificationType(notificationType, isChecked);
            sb.setCharAt(index, notificationChar);
            currentSetup = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    private int getViewIDForNotificationType(@NonNull NotificationType notificationType) {
        switch (notificationType) {
            case RECOMMENDATIONS:
                return R.id.notify_recommendations;
            case MESSAGES:
                return R.id.notify_chat;
            case MY_ADS:
                return R.id.notify_myads;
            case PREMIUM_SERVICES:
                return R.id.notify_package;
            case JOBS:
                return R.id.notify_jobs;
            case DISCOUNTS:
                return R.id.notify_discounts;
        }

        // Unreachable for the six listed types; it only satisfies the compiler's need for a return
        // after the switch.
        return 0;
    }

    @Nullable
    private NotificationType getNotificationTypeForViewID(int viewID) {
        if (viewID == R.id.notify_recommendations) {
            return NotificationType.RECOMMENDATIONS;
        } else if (viewID == R.id.notify_chat) {
            return NotificationType.MESSAGES;
        } else if (viewID == R.id.notify_myads) {
            return NotificationType.MY_ADS;
        } else if (viewID == R.id.notify_package) {
            return NotificationType.PREMIUM_SERVICES;
        } else if (viewID == R.id.notify_jobs) {
            return NotificationType.JOBS;
        } else if (viewID == R.id.notify_discounts) {
            return NotificationType.DISCOUNTS;
        }

        return null;
    }

    private char getShortIDForNotificationType(@NonNull NotificationType notificationType) {
        switch (notificationType) {
            case RECOMMENDATIONS:
                return 'a';
            case MESSAGES:
                return 'b';
            case MY_ADS:
                return 'c';
            case PREMIUM_SERVICES:
                return 'd';
            case JOBS:
                return 'e';
            case DISCOUNTS:
                return 'f';
        }

        // Fallback letter, which the switch never reaches for the six listed types.
        return '-';
    }

    // Upper case letter means the notification type is enabled, lower case means disabled
    private char getIDForNotificationType(@NonNull NotificationType notificationType, boolean enabled) {
        // For example, MY_ADS maps to 'c', so it is encoded as 'C' when enabled and as 'c' when
        // disabled.
        char c = getShortIDForNotificationType(notificationType);
        return enabled ? Character.toUpperCase(c) : c;
    }

	@Override
	public String getPageName() {
		return "NotificationSettings";
	}

}
