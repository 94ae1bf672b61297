/*
 * Contract for tracking screens, client and user ids, and raw parameter hits.
 */
package ng.jiji.analytics;

import java.util.Map;

public interface IGoogleAnalyticsTracker {

	void trackScreen(String path);
	void trackClientId(String clientId);
	void trackUserId(String userId);
	void sendHit(Map<String, String> params);

}
