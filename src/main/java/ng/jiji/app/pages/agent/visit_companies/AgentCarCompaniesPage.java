/*
 * Lists the agent's car companies under a header with a style toggle, sync and search controls,
 * and opens a company page on tap. onViewCreated builds the header and adapter, restores a list
 * kept in the request's extra data, and downloads only when nothing was restored.
 * downloadCompanies fetches pages one after another while the server reports has_more, merging
 * companies by id. The header's synchronize flag acts as a lock: a download returns at once when
 * the flag is off, turns it off while a page is in flight, and turns it back on when it ends or
 * fails. Before a company page opens, the current list goes back into the request so that
 * returning does not download again.
 */
package ng.jiji.app.pages.agent.visit_companies;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ng.jiji.agent.entities.CompanyVisitInfo;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.pages.agent.BaseAgentPage;
import ng.jiji.app.utils.SystemActivityLauncher;
import ng.jiji.app.views.bars.AppTab;

import org.json.JSONArray;

public class AgentCarCompaniesPage extends BaseAgentPage implements
		View.OnClickListener
{
	{
		setLayoutRes(R.layout.fragment_agent_car_companies);
	}

	private ListView listView;

	private CarCompaniesHeaderViewHolder header;

	private CarCompaniesAdapter adapter;

	/**
	 * Next page to fetch: it starts at 1, goes up after each page that has more, and is reset to 1
	 * by synchronize.
	 */
	private int page = 1;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		listView = view.findViewById(R.id.list);
		listView.setDividerHeight(0);

		LayoutInflater inflater = LayoutInflater.from(getContext());

		header = new CarCompaniesHeaderViewHolder(
				inflater.inflate(
						CarCompaniesHeaderViewHolder.LAYOUT,
						listView,
						false
				),
				this
		);
		header.setListStyle(request.getStyle(), true);
		// Passing false makes the header row unselectable, so taps on it are not treated as list
		// items.
		listView.addHeaderView(
				header.binding.getRoot(),
				null,
				false
		);

		adapter = new CarCompaniesAdapter(
				getApplicationContext(),
				this,
				request.getSelectedItemIndex()
		);

		try {
			// A list kept from an earlier visit is reused; a failed cast is caught and the page
			// downloads as if empty.
			if (request.getExtraData() instanceof List) {
				adapter.setCompanyList(
						(List<CompanyVisitInfo>) request.getExtraData()
				);
			}
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}

		adapter.setListStyle(request.getStyle());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener((parent, view1, position, id) -> {
			CompanyVisitInfo visit = null;
			try {
				// The position is shifted past the header rows; if it is out of range, visit stays
				// null and the company page is opened with only the id.
				visit = adapter.getCompanyInfoList().get(position - listView.getHeaderViewsCount());
			} catch (Exception ignored) {
			}

			// The current list is saved so the page can rebuild itself without downloading when
			// the user returns.
			request.setExtraData(adapter.getCompanyInfoList());
			PageRequest agentCompany = RequestBuilder.makeAgentCarCompany(id, visit);
			agentCompany.setDataReady(false);
			open(agentCompany);
		});

		// A download starts only when nothing was restored; the flag is set first because
		// downloadCompanies returns while it is off.
		if (adapter.getCount() == 0) {
			header.setSynchronizeEnabled(true);
			downloadCompanies();
		}
	}

	public void downloadCompanies() {
		if (!header.isSynchronizedEnabled())
			return;

		// Cleared before the request so that a second call made while this page is loading returns
		// at once.
		header.setSynchronizeEnabled(false);
		JijiApp.app().getApiCrm().agentCarCompanies(page, (result, status) -> {
			if (handleError(status, result)) {
				// With no callbacks the page is detached, and the flag is left off.
				if (callbacks != null) {
					callbacks.progressHide();
					header.setSynchronizeEnabled(true);
				}
				return;
			}

			try {
				// A status other than "ok", compared without case, stops paging without merging
				// anything.
				if (result.has("status") && !result.getString("status").equalsIgnoreCase("ok")) {
					callbacks.progressHide();
					header.setSynchronizeEnabled(true);
					return;
				}
			} catch (Exception ignored) {
				ignored.printStackTrace();
			}

			try {
				List<CompanyVisitInfo> list = adapter.getCompanyInfoList();
				// Ids already listed or seen earlier on this page are skipped: with ids 1 and 2
				// listed and a page of 2, 3, 3, only one 3 is added.
				Set<Long> visitIds = new HashSet<>();
				for (CompanyVisitInfo c : list)
					visitIds.add(c.id);

				List<CompanyVisitInfo> added = new ArrayList<>();

				JSONArray companies = result.getJSONArray("result");
				for (int i = 0; i < companies.length(); i++) {
					try {
						// One malformed entry is skipped and the rest of the page is still read.
						CompanyVisitInfo visit = new CompanyVisitInfo(companies.getJSONObject(i));
						if (!visitIds.contains(visit.id)) {
							added.add(visit);
							visitIds.add(visit.id);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				list.addAll(added);
				adapter.setCompanyList(list);
			} catch (Exception ignored) {
				try {
					callbacks.progressHide();
					header.setSynchronizeEnabled(true);
				} catch (Exception ignored1) {
					ignored1.printStackTrace();
				}
				return;
			}
			try {
				// The flag must be back on before the next call, or that call would return without
				// fetching.
				header.setSynchronizeEnabled(true);
				if (result.has("has_more") && result.getBoolean("has_more")) {
					page++;
					downloadCompanies();
				} else {
					callbacks.progressHide();
				}
			} catch (Exception ignored) {
				ignored.printStackTrace();
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.liststyle) {
			request.setStyle(
					request.getStyle() == PageRequest.ListStyle.GALLERY
							? PageRequest.ListStyle.LIST
							: PageRequest.ListStyle.GALLERY
			);
			// Switching style clears the selected row both in the request and in the adapter.
			request.setSelectedItemIndex(-1);
			adapter.setListStyle(request.getStyle());
			adapter.setSelectedIndex(-1);

		} else if (v.getId() == R.id.synchronize) {
			try {
				callbacks.progressShow(R.string.reloading);
			} catch (Exception ignored) {
				ignored.printStackTrace();
			}

			// Sync restarts from page 1 with an empty list and forces the flag on so that the
			// download runs.
			page = 1;
			adapter.setCompanyList(new ArrayList<>());
			header.setSynchronizeEnabled(true);
			downloadCompanies();

		} else if (v.getId() == R.id.switchSort) {
			// the sort switch is ignored on this page

		} else if (v.getId() == R.id.clear) {
			header.fillSearchbar("");
			callbacks.hideSoftKeyboard();

		} else if (v.getId() == R.id.contact) {
			Context context = getContext();
			if (context == null || isFinishing())
				return;

			// The tag holds the company's phone numbers: null shows a message, one number is
			// dialled directly, and several are offered in a chooser.
			String[] phones = (String[]) v.getTag();
			if (phones == null) {
				showInstantMessage(1000, R.string.no_phone_numbers_found);
				return;

			} else if (phones.length == 1) {
				new SystemActivityLauncher().call(this, phones[0]);
				return;
			}

			// "Call" stays as the title when the company name cannot be read.
			String title = "Call";
			try {
				CompanyVisitInfo item = (CompanyVisitInfo) v.getTag(
						CompanyVisitInfoViewHolder.TAG_COMPANY_INFO
				);
				title = item.getInfo().getString("name") + " contacts:";
			} catch (Exception ignored) {
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			builder.setItems(phones, (dialog, which) ->
					new SystemActivityLauncher().call(this, phones[which])
			);
			builder.show();

		} else if (v.getId() == R.id.company_visit_info) {
			companyClicked((Long) v.getTag());

		} else {
			super.onClick(v);
		}
	}

	private void companyClicked(long companyId) {
		// In list style a tap first selects the row; the page opens in gallery style, or when
		// selectCompany returns a negative index.
		if (request.getStyle() != PageRequest.ListStyle.GALLERY) {
			int itemIndex = adapter.selectCompany(companyId);
			if (itemIndex >= 0) {
				request.setSelectedItemIndex(itemIndex);
				return;
			}
		}

		try {
			// The scroll position and the first row's offset are saved for the return trip; with
			// no visible rows getChildAt(0) is null and the catch skips it.
			request.setPageAdapterPosition(listView.getFirstVisiblePosition());
			request.setPageAdapterExtraOffset(listView.getChildAt(0).getTop());
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}

		request.setExtraData(adapter.getCompanyInfoList());
		// The visit with the same id is passed along, or null when the list has none.
		PageRequest agentCompany = RequestBuilder.makeAgentCarCompany(
				companyId,
				Stream.of(adapter.getCompanyInfoList())
						.filter(t -> t.id == companyId)
						.findFirst()
						.orElse(null)
		);
		agentCompany.setDataReady(false);
		open(agentCompany);
	}

	@Override
	protected CharSequence getTitle() {
		return getString(R.string.my_companies);
	}

	@Override
	protected AppTab getBottomBarTab() {
		return AppTab.AGENT_VISITS;
	}

	@Override
	public String getPageName() {
		return "Agent";
	}
}
