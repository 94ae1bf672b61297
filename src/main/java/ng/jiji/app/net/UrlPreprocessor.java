/*
 * Chooses the host a request URL goes to. A QA debug host overrides the main hosts; otherwise a
 * backup API host marked reachable replaces API_HOST for ten minutes. findBackupHost proposes the
 * next host from the configured backup list after the current one, and setBackupHostReachable
 * records a host and its time, which later prepareRequestUrl calls use. The backup list is parsed
 * once from config at construction.
 */
package ng.jiji.app.net;

import android.util.Pair;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import ng.jiji.app.config.ConfigProvider;
import ng.jiji.networking.requests.IUrlPreprocessor;
import ng.jiji.utils.json.JSON;

@Singleton
public class UrlPreprocessor implements IUrlPreprocessor {

	private static final long BACKUP_HOST_RESET_TIMEOUT = TimeUnit.MINUTES.toMillis(10);

	private final List<String> backupHosts;
	private String reachableBackupHost = null;
	private long reachableBackupHostTime = 0;

	@Inject
	public UrlPreprocessor(ConfigProvider configProvider) {
		backupHosts = JSON.parseStringList(configProvider.getPrefs().getBackupAPIs());
	}

	@Override
	public String prepareRequestUrl(String url) {
		// the QA host chosen for testing (DebugUtils) takes the main host's place, the web root's APIs
		// included (the agents' CRM, /api-crm/, and the web payment status, /api-web/)
		String mainHost = url.startsWith(ApiPrefs.API_HOST) ? ApiPrefs.API_HOST
				: url.startsWith(ApiPrefs.WEB_API + "/api-") ? ApiPrefs.WEB_API : null;
		// With IS_HTTP set, the debug host's https scheme is downgraded to http before it replaces
		// the main host.
		if (ApiPrefs.DEBUG_HOST != null && mainHost != null) {
			return url.replace(mainHost, ApiPrefs.IS_HTTP ? ApiPrefs.DEBUG_HOST.replace("https://", "http://") : ApiPrefs.DEBUG_HOST);
		}
		if (reachableBackupHost != null) {
			// A host marked at time t is used until t + 600000 ms. After that the mark is cleared
			// and null is returned, the same result as when no host is marked.
			if (System.currentTimeMillis() <= (reachableBackupHostTime + BACKUP_HOST_RESET_TIMEOUT)) {
				return url.replace(ApiPrefs.API_HOST, reachableBackupHost);
			} else {
				reachableBackupHost = null;
				reachableBackupHostTime = 0;
				return null;
			}
		} else {
			return null;
		}
	}

	@Override
	public void setBackupHostReachable(String host) {
		reachableBackupHost = host;
		reachableBackupHostTime = host == null ? 0 : System.currentTimeMillis();
	}

	@Override
	public Pair<String, String> findBackupHost(String url) {
		if (backupHosts == null || backupHosts.isEmpty())
			return null;

		String host = null;
		String from = null;

		if (reachableBackupHost != null && url.startsWith(reachableBackupHost)) {
			int idx = backupHosts.indexOf(reachableBackupHost);
			// The last backup host has no successor, so the chain ends here with null.
			if (idx < 0 || idx >= backupHosts.size() - 1) {
				return null;
			} else {
				from = reachableBackupHost;
				host = backupHosts.get(idx + 1);
			}
		} else if (url.startsWith(ApiPrefs.API_HOST)) {
			from = ApiPrefs.API_HOST;
			host = backupHosts.get(0);
		} else {
			for (int i = 0; i < backupHosts.size(); ++i) {
				if (url.startsWith(backupHosts.get(i))) {
					if (i < backupHosts.size() - 1) {
						from = backupHosts.get(i);
						host = backupHosts.get(i + 1);
						break;
					} else {
						return null;
					}
				}
			}
		}

		// With backups [B1, B2], API_HOST + "/x" gives (B1 + "/x", B1), a URL on B1 gives B2, and
		// one on B2 gives null. replace rewrites every occurrence of the old host in the URL.
		return host != null && from != null ? new Pair<>(url.replace(from, host), host) : null;
	}
}
