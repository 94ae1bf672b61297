/*
 * Base for the agent KPI report pages: it binds the month navigation links, fills the month
 * header, and switches between reports from the top bar's more menu or from buttons with matching
 * ids. The selected month lives in request.getId() as year*12 plus a zero-based month. The monthly
 * report openers turn that into a "YYYY-MM-01" date; every opener shows a progress indicator,
 * calls the CRM API, hides the indicator, and on success replaces this page with the report page
 * built from the response. Subclasses supply fillData, which onViewCreated calls after
 * bindSubviews, and call fillHeader to set up the previous and next links.
 */
package ng.jiji.app.pages.agent.reports;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.views.bars.AppTab;
import ng.jiji.app.views.popups.PopupMenuBuilder;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

public abstract class AgentKPIBasePage extends BasePage implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

	/**
	 * Holds the open more menu so it can be dismissed before a new one is built.
	 */
	protected PopupMenu popupMenu;
	/**
	 * prev and next each carry, as a tag, the month index they lead to; subclasses read that tag
	 * on click.
	 */
	protected TextView prev;
	protected TextView next;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Views must be bound before fillData, which subclasses use to populate them.
		bindSubviews(view);

		fillData();
	}

	protected void bindSubviews(View view) {
		prev = view.findViewById(R.id.prev_month);
		next = view.findViewById(R.id.next_month);
	}

	@Override
	public int getTopBarLayout() {
		return R.layout.menu_back_more;
	}

	@Override
	protected Set<Integer> getTopBarButtons() {
		return Sets.newHashSet(R.id.title, R.id.more);
	}

	protected abstract void fillData();

	protected void fillHeader(int id) {
		// The progress and KPI report pages have no month navigation, so the header is skipped for
		// them.
		if (id != R.id.progress && id != R.id.kpi_report) {
			prev.setOnClickListener(this);
			next.setOnClickListener(this);
			final Calendar today = GregorianCalendar.getInstance();
			// A missing id (0 or less) defaults to the current month, e.g. 12*Y + 4 in May of year
			// Y. Next is hidden because there is no later month to show.
			if (request.getId() <= 0) {
				request.setId(today.get(Calendar.YEAR) * 12 + today.get(Calendar.MONTH));
				next.setVisibility(View.INVISIBLE);
				prev.setVisibility(View.VISIBLE);
			} else {
				// An id at or beyond the current month also hides next, so navigation never moves
				// past the present month; earlier months show both links.
				if (request.getId() >= today.get(Calendar.YEAR) * 12 + today.get(Calendar.MONTH)) {
					next.setVisibility(View.INVISIBLE);
					prev.setVisibility(View.VISIBLE);
				} else {
					next.setVisibility(View.VISIBLE);
					prev.setVisibility(View.VISIBLE);
				}
			}
			// Tags hold the neighbouring month indexes and labels show their names. For id 12*Y +
			// 0 (January), prev gets 12*Y - 1, whose % 12 is 11 (December), and next gets 12*Y + 1
			// (February).
			prev.setTag(request.getId() - 1);
			prev.setText(monthString[(request.getId() - 1) % 12]);
			next.setTag(request.getId() + 1);
			next.setText(monthString[(request.getId() + 1) % 12]);
		}
	}

	/**
	 * Indexed by the zero-based month part of an id, i.e. id % 12.
	 */
	final String[] monthString = new String[]{
		"January", "February", "March", "April", "May", "June",
		"July", "August", "September", "October", "November", "December"
	};

	protected boolean isAgentTeamLead() {
		return ProfileManager.instance.isAgentTeamlead();
	}

	protected boolean isAgentCarDealer() {
		return ProfileManager.instance.isAgentOfCarOrPropertyDepartment();
	}

	private void showPopupMenu(View view) {
		// Any menu already shown is dismissed and dropped first, so one menu exists at a time; a
		// failing dismiss is logged and ignored.
		if (popupMenu != null) {
			try {
				popupMenu.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			popupMenu = null;
		}
		// The KPI entry is passed !isAgentCarDealer() and the team lead entry isAgentTeamLead();
		// the other four entries get no flag.
		popupMenu = new PopupMenuBuilder(getContext(), view, this)
			.first(R.id.stats_summary, "Summary")
			.first(R.id.kpi_report, "KPI", !isAgentCarDealer())
			.first(R.id.progress, "Progress")
			.first(R.id.packages, "Purchases")
			.first(R.id.quality, "Quality")
			.first(R.id.team, "Team lead KPI", isAgentTeamLead())
			.show();
	}

	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {
		// Maps each menu item to its report opener; unknown ids do nothing, and true is returned
		// for every item, so the click counts as handled.
		int id = menuItem.getItemId();
		if (id == R.id.stats_summary) {
			openStatsSummary();
		} else if (id == R.id.progress) {
			openProgress();
		} else if (id == R.id.packages) {
			openPaymentStats();
		} else if (id == R.id.quality) {
			openAgentsQuality();
		} else if (id == R.id.team) {
			openTeamLeadKPI();
		} else if (id == R.id.kpi_report) {
			openKPIReport();
		}
		return true;
	}

	@Override
	public void onClick(View view) {
		int i = view.getId();
		// The more button opens the menu. The other ids match the menu items, so on-screen buttons
		// with those ids open the same reports; anything else goes to the base page.
		if (i == R.id.more) {
			showPopupMenu(view);
		} else if (i == R.id.stats_summary) {
			openStatsSummary();
		} else if (i == R.id.packages) {
			openPaymentStats();
		} else if (i == R.id.quality) {
			openAgentsQuality();
		} else if (i == R.id.progress) {
			openProgress();
		} else if (i == R.id.team) {
			openTeamLeadKPI();
		} else if (i == R.id.kpi_report) {
			openKPIReport();
		} else {
			super.onClick(view);
		}
	}

	protected void openAgentsQuality() {
		int id = request.getId();
		// The id splits into a year and a one-based month: id 12*Y + 11 gives (12*Y)/12 = Y and 11
		// + 1 = 12, so the date is Y-12-01.
		String date = String.format(
			Locale.US, "%04d-%02d-01", (id - id % 12) / 12, id % 12 + 1
		);
		callbacks.progressShow(R.string.collecting_data);
		JijiApp.app().getApiCrm().agentKPIQualityPoll(date, (result, status) -> {
			try {
				// Wrapped so a failure while hiding the indicator is only logged, and the response
				// is still handled below.
				callbacks.progressHide();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (handleError(status, result)) {
				return;
			}
			// Reached only when handleError let the status through. A not-found month still opens
			// the quality page, with an empty object and a short message naming the date.
			if (status == Status.S_NOT_FOUND) {
				showInstantMessage(1000, "No data on " + date);
				callbacks.getRouter().openWithAnim(
					RequestBuilder.makeAgentKPIQualityPoll(
						id, new JSONObject()
					), NavigationParams.REPLACE()
				);
			} else {
				callbacks.getRouter().openWithAnim(
					RequestBuilder.makeAgentKPIQualityPoll(
						id, result.optJSONObject("result")
					), NavigationParams.REPLACE()
				);
			}
		});
	}

	protected void openPaymentStats() {
		int id = request.getId();
		String date = String.format(
			Locale.US, "%04d-%02d-01", (id - id % 12) / 12, id % 12 + 1
		);
		callbacks.progressShow(R.string.collecting_data);
		JijiApp.app().getApiCrm().agentKPIPackages(date, (result, status) -> {
			try {
				callbacks.progressHide();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (handleError(status, result)) {
				return;
			}
			// The page is built from the response's "result" object; optJSONObject yields null if
			// that key is absent or not an object.
			callbacks.getRouter().openWithAnim(
				RequestBuilder.makeAgentKPIPackages(
					id, result.optJSONObject("result")
				), NavigationParams.REPLACE()
			);
		});
	}

	protected void openProgress() {
		// Unlike the monthly reports, progress, the KPI report and the team lead report send no
		// date, so the month in request.getId() does not carry over to them.
		callbacks.progressShow(R.string.loading);
		JijiApp.app().getApiCrm().agentKPIProgress(
			true, (result, status) -> {
				try {
					callbacks.progressHide();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (handleError(status, result)) {
					return;
				}
				callbacks.getRouter().openWithAnim(
					RequestBuilder.makeAgentKPIProgress(
						result.optJSONObject("result")
					), NavigationParams.REPLACE()
				);
			}
		);
	}

	protected void openKPIReport() {
		callbacks.progressShow(R.string.loading);
		JijiApp.app().getApiCrm().agentKPIReport(
			(result, status) -> {
				try {
					callbacks.progressHide();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (handleError(status, result)) {
					return;
				}
				// The whole response, not its "result" member, is handed to the KPI report page.
				callbacks.getRouter().openWithAnim(
					RequestBuilder.makeAgentKPIReport(result), NavigationParams.REPLACE()
				);
			}
		);
	}

	protected void openTeamLeadKPI() {
		callbacks.progressShow(R.string.loading);
		JijiApp.app().getApiCrm().agentTeamleadReport(
			null, (result, status) -> {
				try {
					callbacks.progressHide();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (handleError(status, result)) {
					return;
				}
				callbacks.getRouter().openWithAnim(
					RequestBuilder.makeAgentKPITeam(result.optJSONObject("result")), NavigationParams.REPLACE()
				);
			}
		);
	}

	protected void openStatsSummary() {
		int id = request.getId();
		String date = String.format(
			Locale.US, "%04d-%02d-01", (id - id % 12) / 12, id % 12 + 1
		);
		callbacks.progressShow(R.string.collecting_data);
		JijiApp.app().getApiCrm().agentKPI(date, (result, status) -> {
			try {
				callbacks.progressHide();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Unlike the other openers, this one also checks result for null before handleError,
			// and does nothing further when either check fails.
			if (result != null && !handleError(status, result)) {
				callbacks.getRouter().openWithAnim(
					RequestBuilder.makeAgentKPISummary(
						id, result.optJSONObject("result")
					), NavigationParams.REPLACE()
				);
			}
		});
	}

	@Override
	protected AppTab getBottomBarTab() {
		return AppTab.AGENT_REPORTS;
	}
}
