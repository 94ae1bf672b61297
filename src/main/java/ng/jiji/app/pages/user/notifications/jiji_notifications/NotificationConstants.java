/*
 * Numeric notification type codes, each paired with a grouped variant, and the set of types the
 * notification list accepts. The presenter drops remote notifications whose type is outside
 * NOTIFICATIONS_SUPPORTED_TYPES before display, while local notifications are never checked. The
 * set is unmodifiable, so supporting a new type means adding its code to this list.
 */
package ng.jiji.app.pages.user.notifications.jiji_notifications;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class NotificationConstants {

	public static final int JOB_APPLY = 48;
	public static final int JOB_APPLY_GROUPED = 62;
	public static final int CV_REVIEWED = 13;
	public static final int CV_REVIEWED_GROUPED = 61;

	public static final int CV_TO_MY_ADS = 56;
	public static final int CV_TO_MY_ADS_GROUPED = 57;

	public static final int REQUEST_TO_CALL_BACK = 58;
	public static final int REQUEST_TO_CALL_BACK_GROUPED = 59;

	public static final Set<Integer> NOTIFICATIONS_SUPPORTED_TYPES = Collections.unmodifiableSet(new HashSet<>(
			Arrays.asList(NotificationConstants.JOB_APPLY,
					NotificationConstants.JOB_APPLY_GROUPED,
					NotificationConstants.CV_REVIEWED,
					NotificationConstants.CV_REVIEWED_GROUPED,
					NotificationConstants.CV_TO_MY_ADS,
					NotificationConstants.CV_TO_MY_ADS_GROUPED,
					NotificationConstants.REQUEST_TO_CALL_BACK,
					NotificationConstants.REQUEST_TO_CALL_BACK_GROUPED)));

}
