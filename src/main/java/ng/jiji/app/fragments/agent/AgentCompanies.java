/*
 * Lists the agent's companies from the local AgentDB. It pages them into the list 24 at a time as
 * the user scrolls near the end, or shows every name match once a search filter of three or more
 * characters is set. The synchronize button starts a server download. delayedTask asks ApiCrm for
 * one page and turns each entry into a Company, merging the activation, SMS, resend, sudo and join
 * flags into its mData. It stores the batch in AgentDB and schedules itself again while the server
 * reports has_more. When that loop ends with companies counted, the list is reloaded from the
 * database at offset zero. The adapter and fragment share mData, dataOffset and fetchState, while
 * page, downloadedCompanies and updateOnePage carry the sync loop from one call to the next.
 */
package ng.jiji.app.fragments.agent;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.ApiCrm;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.dbs.AgentDB;
import ng.jiji.app.fragments.Base;
import ng.jiji.agent.entities.Company;
import ng.jiji.app.model.ListInfo;
import ng.jiji.app.utils.DateUtils;
import ng.jiji.imageloader.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

public class AgentCompanies extends Base implements View.OnClickListener {

	public AgentCompanies() { layout = R.layout.fragment_agent_companies; }
	
    @Override
    public String getPageName() { return "Agent"; }
	
	View mLayout;
	ListView adsList;
	CompanyAdapter adapter;

	ImageLoader imageLoader;

	/**
	 * The scroll listener will not page while this is LOADING_DATA. fetchMore sets it to
	 * LOADING_DATA and back to CAN_FETCH_MORE within one call.
	 */
	ListInfo.State fetchState = ListInfo.State.LOADING_DATA;
	List<Company> mData;
	/**
	 * Database row offset for the next unfiltered page. It grows by 24 per fetch and goes back to
	 * 0 on a new filter or after a sync.
	 */
	int dataOffset = 0;
	/**
	 * Assumed row height in pixels for scroll estimates, also passed to the image loader.
	 */
	int minHeight = 90;

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		mLayout = view;
		// 70 dp in pixels, e.g. density 2 gives 140.
		minHeight = (int) (70 * getResources().getDisplayMetrics().density);

		// The loader is kept across view recreation, so it is built only once per fragment
		// instance.
		if (imageLoader == null) {
			imageLoader = new ImageLoader(getContext(), 3, R.drawable.boost2, ImageView.ScaleType.CENTER_INSIDE);
		}
		
		adsList = (ListView) mLayout.findViewById(R.id.list);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// The header is added before setAdapter, which older ListView versions require.
		setupViews(inflater);

		// The constructor loads the first 24 rows from the database straight away.
		adapter = new CompanyAdapter(inflater);
		adsList.setAdapter(adapter);

		addListeners();
	}
	
	@Override
	protected boolean canHandlePostAdButton() { return true; }

    @Override
	protected int[] visibleMenuItems() {
		return new int[] { R.id.title, R.id.menu_publishall };
	}
	
	@Override
	protected void delayedTask() {
		// mCallbacks is null while detached, and the callback below checks it again because the
		// reply can arrive after a detach.
		if (mCallbacks == null) return;

		ApiCrm.agentCompanies(mCallbacks, page, new OnFinish() {
			@Override
			public void onFinish(JSONObject result, Status status) {
				// Stops when handleError returns true for the status.
				if (mCallbacks == null || mCallbacks.handleError(status)) return;

				// A "status" other than "ok" (case-insensitive) ends the sync with no toast and no
				// reload. A reply without "status" goes on.
				try {
					if (result.has("status") && !result.getString("status").equalsIgnoreCase("ok"))
						return;
				} catch (Exception e) {}
				try {
					List<Company> companies = new ArrayList<Company>();
					JSONArray r = result.getJSONArray("result");
					for (int i=0; i<r.length(); i++) {
						JSONObject c = r.getJSONObject(i);
						if (!c.has("company")) continue;
						// Each flag defaults to false, and a missing or non-boolean value leaves
						// it false without failing the entry.
						boolean is_joined = false;
						try {
                            if (c.has("is_joined")) {
                                is_joined = c.getBoolean("is_joined");
                            }
                        } catch (Exception e) {}
                        boolean is_activated = false;
						try { 
                            if (c.has("is_activated")) {
                                is_activated = c.getBoolean("is_activated");
                            }
                        } catch (Exception e) {}
                        boolean can_resend_sms = false;
                        try {
							if (c.has("can_resend_sms") && c.getBoolean("can_resend_sms")) {
                                can_resend_sms = true;
                            }
                        } catch (Exception e) {}
                        boolean can_sudo = false;
                        try {
                            if (c.has("can_sudo") && c.getBoolean("can_sudo")) {
                                can_sudo = true;
                            }
                        } catch (Exception e) {}
						// Only non-activated companies with sms_logs get an SMS line, taken from
						// the last log entry. A non-null "error" wins over "status". For example,
						// a last entry of {"error": null, "status": "sent"} gives "SMS sent", and
						// an empty log gives "SMS not sent".
						String sms_status = null;
						if (!is_activated && c.has("sms_logs")) {
							try {
								JSONArray logs = c.getJSONArray("sms_logs");
								if (logs.length() > 0) {
									JSONObject log = logs.getJSONObject(logs.length() - 1);
									if (log.has("error") && !log.isNull("error")) {
										sms_status = "SMS " + log.getString("error");
									} else {
										sms_status = "SMS " + log.getString("status");
									}
								} else {
									sms_status = "SMS not sent";
								}
							} catch (Exception e) {}
						}
						// From here c is the nested company object, so the flags above had to be
						// read from the outer entry first.
						c = c.getJSONObject("company");
						Company com = new Company(c, 1);
						// A missing "id" throws into the outer catch, which abandons the rest of
						// this page and the whole sync loop.
						com.setRealId(c.getLong("id"));

						com.mData.put("is_activated", is_activated);
						if (sms_status != null)
							com.mData.put("sms_status", sms_status);
                        if (can_resend_sms) {
                            com.mData.put("can_resend_sms", true);
                        }
                        if (can_sudo) {
                            com.mData.put("can_sudo", true);
                        }
                        if (is_joined) {
                            com.mData.put("is_joined", true);
                        }
                        if (c.has("date_created")) {
							// A missing date_created falls back to the current time.
							com.dateCreated = DateUtils.MMMddyyyy(c.getString("date_created"));
						} else {
							com.dateCreated = GregorianCalendar.getInstance();
						}

						companies.add(com);
					}
					if (companies.size() > 0) {
						if (agentDB == null)
							agentDB = new AgentDB((Context) mCallbacks);
						// Only non-empty batches are saved. The count that updateRealCompanies
						// returns adds to the running total over all pages.
						downloadedCompanies += agentDB.updateRealCompanies(companies, true);
					}
				} catch (Exception e) {
					return;
				}
				try {
					// Goes on to the next page only in a full sync when has_more is true. The
					// return makes the toast and reload below run once, after the last page.
					if (!updateOnePage && result.has("has_more") && result.getBoolean("has_more")) {
						page++;
						performDelayedTask(100);
						return;
					} 
				} catch (Exception e) {}
				
				// The total spans every page of this sync, e.g. pages that gave 30 and 12 toast
				// "Updated 42 companies from server".
				if (downloadedCompanies > 0) {
					if (updateOnePage) {
						toast("Updated latest " + downloadedCompanies + " companies from server", MessageType.INFO_LONG);
					} else {
						toast("Updated " + downloadedCompanies + " companies from server", MessageType.INFO_LONG);
					}
					
					// Reloads from the database from the start, so rows saved by the sync appear
					// in stored order. The adapter reads this field, so the new list takes effect
					// at once.
					mData = new ArrayList<Company>();
					dataOffset = 0;
					fetchState = ListInfo.State.CAN_FETCH_MORE;
					adapter.fetchMore(24);
					adapter.notifyDataSetChanged();
				} else {
					toast("You haven't created any company yet", MessageType.INFO);
				}
			}
		});
	}
	
	/**
	 * The header holds add company, join existing company and synchronize. Join existing shows
	 * only when the shared preference is_agent_car_dealer is true. The try block leaves the header
	 * without listeners if mCallbacks is null or a view is missing.
	 */
	void setupViews(LayoutInflater inflater) {
		adsList.setDividerHeight(0);
		View headerView = inflater.inflate(R.layout.block_agent_companies, adsList, false);
		if (headerView != null) {
			adsList.addHeaderView(headerView, null, true);
			try {
				headerView.findViewById(R.id.add_company).setOnClickListener(this);
				headerView.findViewById(R.id.add_existing_company).setVisibility(mCallbacks.getSharedPreferences().getBoolean("is_agent_car_dealer", false) ? View.VISIBLE : View.GONE);
			    headerView.findViewById(R.id.add_existing_company).setOnClickListener(this);
			    headerView.findViewById(R.id.synchronize).setOnClickListener(this);
			} catch (Exception e) {}
		}
	}
	
	void addListeners() {
		adsList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view,
											 int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view,
								 int firstVisibleItem, int visibleItemCount,
								 int totalItemCount) {
				if (mCallbacks == null) return;

				View v = view.getChildAt(0);
				if (v == null) return;

				// Estimates scroll as if every row were minHeight tall. With minHeight 140,
				// firstVisibleItem 5 and a top row at -70 of 140, the result is 140 * (5 + 0.5) =
				// 770.
				float scrollY = minHeight * ((float)firstVisibleItem - (float)v.getTop() / v.getHeight());
				int scrollYMax = minHeight * (totalItemCount - visibleItemCount);
				scrollChanged((int)scrollY);

				// Pages in more once the estimate is within three rows of the end. For example, 30
				// items with 8 visible give a maximum of 3080, so fetching starts above 2660. It
				// must not already be loading, and the last fetch must have returned rows.
				if (scrollYMax > 0 &&
						Math.abs(scrollYMax - scrollY) < minHeight * 3 &&
						fetchState != ListInfo.State.LOADING_DATA &&
						adapter.canFetchMore()) {
					adapter.fetchMore(24);
					adapter.notifyDataSetChanged();
				}
			}
		});

		adsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Clicks on header rows are ignored. The id is the adapter's item id, the
				// company's offline id, cast to int.
				if (position < adsList.getHeaderViewsCount()) return;
				open(RequestBuilder.makeCompanyAds((int)id));
			}
		});

		EditText searchBar = (EditText) mLayout.findViewById(R.id.search_bar);
		if (searchBar != null) {
			searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {
					// Only the Done and Search keys apply the filter. Returning true consumes
					// them, and any other action goes on to default handling.
					if (actionId == EditorInfo.IME_ACTION_DONE || actionId==EditorInfo.IME_ACTION_SEARCH) {
						v.clearFocus();
						try {
							adapter.setFilter(v.getText().toString());
						
							mCallbacks.hideSoftKeyboard();
						} catch (Exception e) {}
						return true;
					}
					return false;
				}
			  });
		}
		mLayout.findViewById(R.id.clear).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.flying_post_ad_button:
		case R.id.add_company:
		case R.id.menu_postad:
		case R.id.menu_postad_home:
        // The publish-all menu item opens add company, like the post-ad buttons.
        case R.id.menu_publishall:
			mCallbacks.getRouter().open(RequestBuilder.makeAddCompany());
			break;
		case R.id.synchronize:
			// Starts a full multi-page sync from page 1 with the counter at zero.
			updateOnePage = false;
			page = 1;
			downloadedCompanies = 0;
			performDelayedTask(100);
			break;
		case R.id.clear:
			EditText searchBar = (EditText) mLayout.findViewById(R.id.search_bar);
			searchBar.setText("");
			adapter.setFilter("");
			mCallbacks.hideSoftKeyboard();
			
			break;
		case R.id.add_existing_company:
			mCallbacks.getRouter().open(RequestBuilder.makeJoinCompany());
			break;
		default:
			super.onClick(v);
		}
	}
	
	/**
	 * State of the sync loop kept between delayedTask calls. When updateOnePage is true the loop
	 * stops after the first page and the toast says "latest".
	 */
	int downloadedCompanies = 0;
	AgentDB agentDB;
	int page = 1;
	boolean updateOnePage = false;
	
	private class CompanyAdapter extends BaseAdapter {

		LayoutInflater inflater;
		public String filter = null;
		
		public CompanyAdapter(LayoutInflater inflater) {
			this.inflater = inflater;
			// Each new adapter starts from an empty list and loads the first 24 rows, so a
			// recreated view never keeps stale rows.
			dataOffset = 0;
			if (mData == null)
				mData = new ArrayList<Company>();
			else
				mData.clear();

			canFetch = true;
			fetchMore(24);
			
			colorOnline = getResources().getColor(R.color.jiji_greenbutton);
			colorOfflne = getResources().getColor(R.color.jiji_silvertext);
			colorError = getResources().getColor(R.color.jiji_redbutton);
			colorUpdated = getResources().getColor(R.color.jiji_orangebutton);
		}
		
		public void setFilter(String f) { 
			// A null filter stays null, and anything else is trimmed, so "  ab " counts as two
			// characters and keeps unfiltered paging.
			filter = f==null ? null : f.trim();
			
			// A new filter restarts from an empty list; the list is redrawn once the reset and
			// reload are done.
			dataOffset = 0;
			canFetch = true;
			mData = new ArrayList<Company>();
			fetchMore(24);
			notifyDataSetChanged();
		}
		
		boolean canFetch;
		boolean canFetchMore() { return canFetch; }

		@Override
		public int getViewTypeCount() { return 1; }

		@Override
		public int getItemViewType(int position) { return 0; }

		/**
		 * Unfiltered, this appends one page at dataOffset, and canFetch turns false only after a
		 * page comes back empty. With 50 companies, offsets 0, 24 and 48 give 24, 24 and 2 rows,
		 * and offset 72 gives none. Filtered, it replaces mData with every match and turns paging
		 * off.
		 */
		void fetchMore(int visibleCount) {
			fetchState = ListInfo.State.LOADING_DATA;
			if (agentDB == null)
				agentDB = new AgentDB((Context) mCallbacks);


			if (filter == null || filter.length() < 3) {
				List<Company> list = agentDB.getCompanies(visibleCount, dataOffset);
				canFetch = list.size() > 0;
				mData.addAll(list);
				// The offset grows by the requested count even when fewer rows came back.
				dataOffset += visibleCount;
				fetchState = ListInfo.State.CAN_FETCH_MORE;
			} else {
				List<Company> list = agentDB.getCompanies(filter);
				canFetch = false;
				mData.clear();
				mData.addAll(list);

				dataOffset = 0;
				fetchState = ListInfo.State.CAN_FETCH_MORE;

				if (mData.size() == 0) {
					toast(Html.fromHtml("No companies with name containing <i>'" + filter + "'</i>"), MessageType.INFO);
				}
			}
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		int colorOnline, colorOfflne, colorError, colorUpdated;

		@Override
		public long getItemId(int position) {
			// Offline ids are the item ids, and the click handler opens a company's ads by them.
			return mData.get(position).getOfflineId();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View cell = convertView;
			if (cell == null)
				cell = inflater.inflate(R.layout.item_agent_company_list, parent, false);

			if (cell == null) return null;

			Company c = mData.get(position);
			JSONObject item = c.mData;

			try {
				TextView title = ((TextView)cell.findViewById(R.id.adTitle));
				title.setText(item.getString("name"));

				boolean isJoined = false;
				try {
					// True only when "is_joined" is present, not null and true.
					isJoined = c.mData.has("is_joined") && !c.mData.isNull("is_joined") && c.mData.getBoolean("is_joined");
				} catch (Exception e) {}

				title.setCompoundDrawablesWithIntrinsicBounds(isJoined ? R.drawable.join : 0, 0, 0, 0);
			} catch ( Exception e) {}

			try { 
				((TextView)cell.findViewById(R.id.adDate)).setText(item.getString("date_created"));
			} catch ( Exception e) {}
			
			// Status text by case: an error shows last_error in red, or "Error" if it cannot be
			// read, and nothing when last_error is absent. A server copy shows "Activated" in
			// green, else the SMS status in orange, else blank. A published one with any other
			// status shows "Waiting for update", and real id 0 shows "Waiting for publish" in
			// grey.
			try {
				TextView status = ((TextView)cell.findViewById(R.id.adStatus));
				// -1: error, 1: updated from server
				if (c.mStatus == -1) {
					if (c.mData.has("last_error")) {
						try {
							status.setText(c.mData.getString("last_error"));
						} catch (Exception e) {
							status.setText("Error");
						}
						status.setTextColor(colorError);
					}
				} else if (c.getRealId() > 0) {
					if (c.mStatus == 1) {
						boolean is_activated = false;
						if (c.mData.has("is_activated")) {
							try {
								is_activated = c.mData.getBoolean("is_activated");
							} catch (Exception e) {}
						}
						if (is_activated) {
							status.setText("Activated");
							status.setTextColor(colorOnline);
						} else {
							if (c.mData.has("sms_status")) {
								String stat = c.mData.getString("sms_status");
								status.setText(stat);
								status.setTextColor(colorUpdated);
							} else {
								status.setText("");
							}
						}
					} else {
						status.setText("Waiting for update");
						status.setTextColor(colorUpdated);
					}
				} else if (c.getRealId() == 0){
					status.setText("Waiting for publish");
					status.setTextColor(colorOfflne);
				}

			} catch ( Exception e) {}

			try { 
				((TextView)cell.findViewById(R.id.adPhone)).setText(item.getString("phone"));
			} catch ( Exception e) {}
			
			try { 
				String url = null;
				
				// The image URL comes from the nested image.url. A missing or null image shows the
				// boost2 placeholder instead, so a recycled cell does not keep an earlier row's
				// picture.
				if (item.has("image") && !item.isNull("image")) {
					url = item.getJSONObject("image").getString("url");
				}
				
				if (url != null) {
					imageLoader.DisplayImage(url, (ImageView)cell.findViewById(R.id.adImage), ImageView.ScaleType.CENTER_INSIDE, minHeight);
				} else {
					((ImageView)cell.findViewById(R.id.adImage)).setImageResource(R.drawable.boost2);
				}
				
			} catch ( Exception e) {}

			return cell;
		}
	}

    @Override
    protected String getTitle() {
        return "My Companies";
    }
    
	@Override
	public void onDetach() {
        super.onDetach();
    }

	@Override
	public void notifyRequestChanged() {
		// Base handles the change first. The adapter is null until onViewCreated has run.
		super.notifyRequestChanged();
		
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}
}
