/*
 * Shows one agent company's profile header above a list of its ads, mixing ads stored in the local
 * AgentDB with pages downloaded from the CRM API. onViewCreated loads the company by request id,
 * builds the header, then creates the adapter, whose constructor fills the shared mData list from
 * the database. Scrolling near the end asks the adapter for more local rows, while pull-to-refresh
 * and the synchronize button run delayedTask. delayedTask downloads one page of ads, stores it,
 * merges it into mData by remote id and advances page when the server reports more. Header buttons
 * lead to the edit, invoice, stats, SMS resend and sudo flows.
 */
package ng.jiji.app.fragments.agent;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.SpiceActivity;
import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.ApiCrm;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.dbs.AgentDB;
import ng.jiji.app.fragments.Base;
import ng.jiji.agent.entities.AgentAd;
import ng.jiji.agent.entities.Company;
import ng.jiji.app.model.ListInfo;
import ng.jiji.app.model.Profile;
import ng.jiji.app.utils.DateUtils;
import ng.jiji.imageloader.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

public class AgentCompany extends Base implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    ImageLoader imageLoader;

    /**
     * Loaded from AgentDB by request.mId and may be null; the header code then fails inside its
     * try blocks and leaves those views untouched.
     */
    Company company;
    AgentDB agentDB;
    View mLayout, mHeader;

    ListView adsList;

    /**
     * Rows shown by the adapter. The adapter constructor clears it and loads stored ads, and
     * delayedTask merges downloaded ads into the same list.
     */
    List<AgentAd> mData;
    /**
     * The scroll listener asks for more local rows only while this is not LOADING_DATA.
     */
    ListInfo.State fetchState = ListInfo.State.LOADING_DATA;
    AgentAdsAdapter adapter;
    /**
     * Grows by 24 on every fetchMore call; canFetchMore compares it with mData's size.
     */
    int dataOffset = 0;

    /**
     * Row height estimate in pixels, used as the scroll unit and as the image size. onViewCreated
     * replaces the default with 70dp in pixels, for example 140 at density 2.
     */
    int minHeight = 90;
    /**
     * One-based server page passed to agentCompanyAds. onRefresh resets it, and delayedTask
     * increments it when the response has has_more.
     */
    int page = 1;
    /**
     * Size of the last non-empty downloaded page, reported in the toast. Refresh and synchronize
     * reset it, so an empty first page leads to the "no ads" toast.
     */
    int downloadedAds = 0;



    public AgentCompany() {
        // Sets the layout resource id held in the inherited layout field.
        layout = R.layout.fragment_agent_company;
    }

    @Override
    public String getPageName() {
        return "Agent";
    }


    /**
     * Resets paging so the download starts again at page 1. The spinner is stopped at once instead
     * of when the response arrives.
     */
    @Override
    public void onRefresh() {
        page = 1;
        downloadedAds = 0;
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) mLayout.findViewById(R.id.swipe);
        if (swipe!= null) {
            swipe.setRefreshing(false);
        }
        delayedTask();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The company must be loaded before setupViews, because the header reads it. The header
        // must also be added before setAdapter, which ListView requires for header views.
        mLayout = view;

        if (imageLoader == null) {
            imageLoader = new ImageLoader(getContext(), 3, R.drawable.default_no, ImageView.ScaleType.CENTER_INSIDE);
        }
        if (agentDB == null) {
            // mCallbacks is the host activity, so it serves as the database Context.
            agentDB = new AgentDB((Context) mCallbacks);
        }

        company = agentDB.getCompany(request.mId);

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) mLayout.findViewById(R.id.swipe);
        if (swipe!= null) {
            swipe.setOnRefreshListener(this);
            swipe.setColorSchemeColors(getResources().getColor(R.color.jiji_greenbutton));
        }

        // Converts 70dp to pixels for this screen's density.
        minHeight = (int)(70 * getResources().getDisplayMetrics().density);

        adsList = (ListView) mLayout.findViewById(R.id.list);
        LayoutInflater inflater = LayoutInflater.from(getContext());

        setupViews(inflater);
        adapter = new AgentAdsAdapter(inflater);
        adsList.setAdapter(adapter);

        addListeners();
    }

    /**
     * Each header lookup sits in its own try block. A missing view or a null company therefore
     * skips only that piece and does not abort the rest of the header.
     */
    void setupViews(LayoutInflater inflater) {
        adsList.setDividerHeight(0);
        mHeader = inflater.inflate(R.layout.block_agent_company_ads, adsList, false);
        if (mHeader != null) {
            try {
                mHeader.findViewById(R.id.add_advert).setOnClickListener(this);
                mHeader.findViewById(R.id.companyStats).setOnClickListener(this);
            } catch (Exception ex) {ex.printStackTrace();}
            page = 1;

            // A real id above zero means the company exists on the server. Only then is
            // synchronize enabled and resend offered; otherwise synchronize is shown disabled,
            // because delayedTask needs the real id.
            if (company != null && company.getRealId() > 0) {
                try { mHeader.findViewById(R.id.synchronize).setVisibility(View.VISIBLE); } catch (Exception ex){}
                try { mHeader.findViewById(R.id.synchronize).setEnabled(true);
                } catch (Exception ex){}
                try { mHeader.findViewById(R.id.synchronize).setOnClickListener(this);} catch (Exception ex){}
                try {
                    // The resend button appears only when the company data has can_resend_sms set
                    // to true.
                    if (company.mData.has("can_resend_sms") && company.mData.getBoolean("can_resend_sms")) {
                        mHeader.findViewById(R.id.resend).setOnClickListener(this);
                        mHeader.findViewById(R.id.resend).setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else {
                try { mHeader.findViewById(R.id.synchronize).setVisibility(View.VISIBLE); } catch (Exception ex) {}
                try { mHeader.findViewById(R.id.synchronize).setEnabled(false);} catch (Exception ex) {}
            }

            try {
                TextView info = (TextView) mHeader.findViewById(R.id.companyInfo);
                info.setText(company.info());
                info.setOnClickListener(this);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                View sudosu = mHeader.findViewById(R.id.sudosu);
                // The sudo button needs can_sudo to be true and user_id to be present, because
                // sudoSu reads user_id.
                if (company.mData.has("can_sudo") && company.mData.getBoolean("can_sudo") && company.mData.has("user_id")) {
                    sudosu.setVisibility(View.VISIBLE);
                    sudosu.setOnClickListener(this);
                }
            } catch (Exception ex) {

            }
            try {
                String url = null;
                if (company != null) {
                    url = company.imageUrl();
                }
                if (url != null && !url.isEmpty()) {
                    imageLoader.DisplayImage(url, (ImageView) mHeader.findViewById(R.id.companyPhoto), ImageView.ScaleType.CENTER_INSIDE, minHeight);
                }
            } catch (Exception ex) {
            }

            // Invoices are shown only for companies that have a server id.
            mHeader.findViewById(R.id.invoices).setVisibility(company != null && company.getRealId() > 0 ? View.VISIBLE : View.GONE);
            mHeader.findViewById(R.id.invoices).setOnClickListener(this);

            // The header takes list position 0 and shifts adapter rows by one. Item clicks
            // therefore use the row id, not the position.
            adsList.addHeaderView(mHeader, null, true);
        }
    }

    void addListeners() {
        adsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mCallbacks != null) {
                    View v = view.getChildAt(0);
                    if (v != null) {
                        // Approximate scroll offset: whole rows scrolled plus the hidden fraction
                        // of the first child, times minHeight. Example: firstVisibleItem 3 with a
                        // 200px child at top -50 gives 3.25 × 140 = 455.
                        float scrollY = minHeight * (firstVisibleItem - (float)v.getTop()/v.getHeight());
                        // Approximate maximum offset. Example: 30 items with 6 visible gives 24 ×
                        // 140 = 3360.
                        int scrollYMax = minHeight * (totalItemCount - visibleItemCount);
                        scrollChanged((int) scrollY);

                        // Loads more once the offset is within three rows of the end, here within
                        // 420 of 3360. A list that fits on screen has scrollYMax 0 and never
                        // triggers this.
                        if (scrollYMax > 0 && Math.abs(scrollYMax - scrollY) < (3 * minHeight)) {
                            if (fetchState != ListInfo.State.LOADING_DATA && adapter.canFetchMore()) {
                                adapter.fetchMore(visibleItemCount);
                            }
                        }
                    }
                }
            }
        });
        adsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header row and rows not yet saved locally (dbId 0) have no positive id, so
                // they open nothing.
                if (id > 0) {
                    open(RequestBuilder.makeEditCompanyAdvert(request.mId, (int)id));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // All of these post-ad style buttons open the add-company screen.
            case R.id.flying_post_ad_button: case R.id.add_company: case R.id.menu_postad: case R.id.menu_postad_home: case R.id.menu_publishall: {
                mCallbacks.getRouter().open(RequestBuilder.makeAddCompany());
                break;
            }
            case R.id.synchronize: {
                // page is not reset here, so each tap fetches the page that follows the last one
                // marked has_more. The button stays disabled until a response re-enables it.
                downloadedAds = 0;
                performDelayedTask(100);
                v.setEnabled(false);
                break;
            }
            case R.id.companyInfo: {
                mCallbacks.getRouter().open(RequestBuilder.makeEditCompany(request.mId));
                break;
            }
            case R.id.sudosu: {
                sudoSu();
                break;
            }
            case R.id.resend: {
                resendSMS();
                break;
            }
            case R.id.invoices: {
                open(RequestBuilder.makeAgentCompanyInvoices(company));
                break;
            }
            case R.id.companyStats: {
                open(RequestBuilder.makeAgentCompanyStats(company));
                break;
            }
            case R.id.add_advert: {
                mCallbacks.getRouter().open(RequestBuilder.makeAddCompanyAdvert(request.mId));
                break;
            }
            default: {
                // Other ids are handled by Base.
                super.onClick(v);
            }
        }
    }

    void resendSMS() {
        if (company != null && mCallbacks != null) {
            // The response is reported as a toast. An "error" status shows the server's error
            // text, or a fallback if it has none. Any other status, no status field, or a status
            // that cannot be read all show the success message.
            ApiCrm.resendSms(mCallbacks, company.getRealId(), new OnFinish() {
                @Override
                public void onFinish(JSONObject result, Status status) {
                    if (mCallbacks != null && !mCallbacks.handleError(status)) {

                        if (result.has("status")) {
                            try {
                                if (result.getString("status").equals("error")) {
                                    String err;
                                    try {
                                        err = result.getString("error");
                                    } catch (Exception e) {
                                        err = "SMS has not been sent";
                                    }
                                    toast( err, MessageType.INFO_LONG);
                                } else {
                                    toast("SMS has been sent", MessageType.INFO);
                                }
                                return;
                            } catch (Exception e) {

                            }
                        }
                        toast("SMS has been sent", MessageType.INFO);
                    }
                }
            });
        }
    }

    @Override
    protected String getTitle() {
        // getTitle can run before onViewCreated, so the company is loaded here if needed. A null
        // company or one with no name falls back to "Company Profile".
        if (company == null) {
            if (agentDB == null) {
                agentDB = new AgentDB((Context) mCallbacks);
            }
            company = agentDB.getCompany(request.mId);
        }
        try {
            return company.mData.getString("name");
        } catch (Exception ex) {
            return "Company Profile";
        }
    }

    @Override
    protected boolean canHandlePostAdButton() {
        return true;
    }


    @Override
    protected int[] visibleMenuItems() {
        return new int[] {
                R.id.title,
                R.id.menu_publishall,
        };
    }





    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void notifyRequestChanged() {
        super.notifyRequestChanged();
        // Redraws the rows so they reflect any changed request state.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }



    @Override
    protected void delayedTask() {
        // Only companies with a server id can be downloaded; in every other case nothing happens
        // and the spinner has already been stopped.
        if (mCallbacks != null && request != null && company != null && company.getRealId() > 0) {
            ApiCrm.agentCompanyAds(mCallbacks, company.getRealId(), page, new OnFinish() {
                @Override
                public void onFinish(JSONObject result, Status status) {
                    if (mCallbacks != null && !mCallbacks.handleError(status)) {

                        try {
                            // A status other than "ok" aborts silently, with no toast and no
                            // change to the button.
                            if (result.has("status") && !result.getString("status").equalsIgnoreCase("ok")) {
                                return;
                            }
                        } catch (Exception ex) {}

                        try {
                            List<AgentAd> ads = new ArrayList<AgentAd>();
                            JSONArray r = result.getJSONArray("result");
                            for (int i = 0; i < r.length(); i++) {
                                JSONObject c = r.getJSONObject(i);
                                if (c.has("price")) {
                                    // Truncates the price to an integer for display; for example,
                                    // 1500.75 becomes 1500.
                                    try { c.put("price", (int) c.getDouble("price")); } catch (Exception ex) {}
                                }
                                // Copies every attribute to the top level of the ad JSON,
                                // overwriting same-named fields, so rows and storage can read them
                                // directly.
                                if (c.has("attributes")) {
                                    try {
                                        JSONObject attrs = c.getJSONObject("attributes");

                                        Iterator<String> keys = attrs.keys();
                                        while (keys.hasNext()) {
                                            String k = keys.next();
                                            c.put(k, attrs.get(k));
                                        }

                                    } catch (Exception ex) {

                                    }
                                }
                                AgentAd ad = new AgentAd(c, 1);
                                // An ad without an id throws here. The exception is caught below
                                // and the whole page is dropped, before paging is updated.
                                ad.remoteId = c.getLong("id");

                                if (c.has("date_created")) {
                                    ad.dateCreated = DateUtils.hhmmMMMddyyyy(c.getString("date_created"));
                                } else {
                                    ad.dateCreated = GregorianCalendar.getInstance();
                                }

                                ads.add(ad);
                            }
                            // An empty page changes nothing in the list or the database, and the
                            // following toast then uses whatever downloadedAds already held.
                            if (ads.size() > 0) {
                                downloadedAds = ads.size();
                                if (agentDB == null) {
                                    agentDB = new AgentDB((Context) mCallbacks);
                                }

                                // Stores the ads under the company's offline id, or under the
                                // request id if the company has none. If both are zero or less,
                                // nothing is stored.
                                int com_id = (company != null) ? company.getOfflineId() : 0;
                                if (com_id <= 0) {
                                    com_id = (request != null) ? request.mId : 0;
                                }
                                if (com_id > 0) {
                                    agentDB.updateRealAds(com_id, ads, true);
                                }

                                if (mData == null) {
                                    mData = ads;
                                } else {
                                    // Maps remote id to list index. An incoming ad replaces the
                                    // row with the same remote id in place, otherwise it is
                                    // appended and indexed. Example: remote 7 at index 2 is
                                    // replaced at index 2, and a new remote 9 goes to the end.
                                    // Local rows without a remote id are never matched.
                                    HashMap<Long, Integer> real_ids = new HashMap<Long, Integer>();
                                    for (int i = 0; i < mData.size(); i++) {
                                        if (mData.get(i).remoteId > 0) {
                                            real_ids.put(mData.get(i).remoteId, i);
                                        }
                                    }
                                    for (AgentAd ad : ads) {
                                        if (!real_ids.containsKey(ad.remoteId)) {
                                            mData.add(ad);
                                            real_ids.put(ad.remoteId, mData.size() - 1);
                                        } else {
                                            int pos = real_ids.get(ad.remoteId);
                                            mData.remove(pos);
                                            mData.add(pos, ad);
                                        }
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception ex) {
                            return;
                        }

                        try {
                            // When more pages remain, synchronize stays usable and page moves on
                            // to the next page. Otherwise the button is disabled.
                            if (result.has("has_more") && result.getBoolean("has_more")) {
                                try { mHeader.findViewById(R.id.synchronize).setEnabled(true); } catch (Exception ex){}
                                page++;
                            } else {
                                mHeader.findViewById(R.id.synchronize).setEnabled(false);
                            }
                        } catch (Exception ex) {
                        }

                        if (downloadedAds > 0) {
                            // page is read after the increment above. A first page with has_more
                            // therefore gives page 2 here and uses the "more ads" wording.
                            if (page <= 1) {
                                toast( "Updated " + downloadedAds + " ads from server", MessageType.INFO_LONG);
                            } else {
                                toast( "Updated " + downloadedAds + " more ads from server", MessageType.INFO_LONG);
                            }
                        } else {
                            toast( "Company have no ads published", MessageType.INFO);
                        }
                    }
                }
            });
        }
    }




    /**
     * The progress dialog opens first. The callback then switches the app session to the company's
     * user account and reports the outcome.
     */
    void sudoSu() {
        final Dialog dialog = mCallbacks.progressDlg(R.string.auth_dlg);
        int id;
        try {
            id = company.mData.getInt("user_id");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        ApiCrm.agentSudoSu(mCallbacks, id, new OnFinish() {
            @Override
            public void onFinish(JSONObject result, Status status) {
                // On success the saved login is cleared and the menu profile is reset.
                // checkSession then loads the new session, and its callback greets the user, marks
                // the sudo state, dismisses the dialog, goes home and opens the drawer.
                if (status == Status.S_OK) {
                    try {
                        if (result.has("status") && result.getString("status").equalsIgnoreCase("error")) {
                            toast( result.getString("result"), MessageType.INFO);
                        } else {
                            Profile.saveAuthSettings((JijiActivity) mCallbacks, null, null, "", "", "", "");
                            ((SpiceActivity)mCallbacks).leftMenu().clearUserProfile(true);
                            Profile.checkSession((JijiActivity) mCallbacks, new OnFinish() {
                                @Override
                                public void onFinish(JSONObject result, Status status) {
                                    // Greets by user_name when it is present and not null,
                                    // otherwise by the company name.
                                    try { toast("Hello, " + ((company.mData.has("user_name") && !company.mData.isNull("user_name")) ? company.mData.getString("user_name") : company.mData.getString("name")), MessageType.INFO); } catch (Exception ex) {}

                                    try { ((SpiceActivity) mCallbacks).decorateSudoSu(true);} catch (Exception ex) {ex.printStackTrace();}
                                    try { dialog.dismiss(); } catch (Exception ex) {ex.printStackTrace();}

                                    try { mCallbacks.getRouter().goHome(null);
                                        ((SpiceActivity)mCallbacks).leftMenu().openDrawer();
                                    } catch (Exception ex) {}
                                }
                            });
                            // Skips the dismiss at the end, because the nested session callback
                            // dismisses the dialog itself.
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (status == Status.S_UNAUTHORIZED) {
                    toast( "Error! Access denied", MessageType.INFO);
                } else {
                    toast( "Connection error!", MessageType.INFO);
                }
                try { dialog.dismiss(); } catch (Exception ex) {ex.printStackTrace();}
            }
        });
    }


    /**
     * Draws mData rows. Manager-authored ads and user-authored ads use two separate layouts.
     */
    private class AgentAdsAdapter extends BaseAdapter {

        int colorOnline, colorOfflne, colorError, colorUpdated;
        LayoutInflater inflater;

        public AgentAdsAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
            // Resets the offset and empties the shared list before the first load. If the list
            // existed before, old rows are not kept.
            dataOffset = 0;
            if (mData == null) {
                mData = new ArrayList<AgentAd>();
            } else {
                mData.clear();
            }
            fetchMore(24);
            colorOnline = getResources().getColor(R.color.jiji_greenbutton);
            colorOfflne = getResources().getColor(R.color.jiji_silvertext);
            colorError = getResources().getColor(R.color.jiji_redbutton);
            colorUpdated = getResources().getColor(R.color.jiji_orangebutton);
        }

        boolean canFetchMore() {
            // Example: a first fetch of 24 rows leaves size 24 and offset 24, so this is true; 10
            // rows against offset 24 gives false. Ads merged from the server also change the size.
            return mData != null && mData.size() == dataOffset;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            try {
                // Returns 1 only when is_manager_author reads false, the same test getView uses to
                // pick the user layout, so recycled views match their type. Unreadable values give
                // 0.
                return mData.get(position).mData.getBoolean("is_manager_author") ? 0 : 1;
            } catch (Exception ex) {}
            return 0;
        }

        void fetchMore(int visibleCount) {
            // Appends every stored ad for the request id; visibleCount is not used. The offset
            // then moves forward by a fixed 24.
            AgentDB db = new AgentDB((Context) mCallbacks);
            mData.addAll(db.getCompanyAds(request.mId));
            dataOffset += 24;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The local database id; the item click listener uses it to open the ad editor.
            return mData.get(position).dbId;
        }

        private String priceTypeString(JSONObject item) {
            int price_type = 0;

            try {
                if (item.has("price_type")) {
                    price_type = item.getInt("price_type");
                }
            } catch (Exception ex) {

            }

            // Example: price_type 2 gives "Free". A missing, unreadable or out-of-range value,
            // such as 7, gives "Amount".
            String[] types = new String[]{"Amount", "Negotiable", "Free", "Swap", "Contact for price"};
            if (price_type >= types.length || price_type < 0) {
                price_type = 0;
            }
            return types[price_type];
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AgentAd advert = mData.get(position);
            JSONObject item = advert.mData;

            View cell = null;
            // New cells use the user layout only when is_manager_author is present and false;
            // otherwise the manager layout is used.
            if (convertView == null) {
                boolean is_user = false;
                try {
                    if (item.has("is_manager_author") && !item.getBoolean("is_manager_author")) {
                        is_user = true;
                    }
                } catch (Exception e) {
                }
                if (is_user) {
                    cell = inflater.inflate(R.layout.item_agent_company_ads_user, parent, false);
                } else {
                    cell = inflater.inflate(R.layout.item_agent_company_ads, parent, false);
                }
            } else {
                cell = convertView;
            }

            if (cell != null) {
                try {
                    ((TextView) cell.findViewById(R.id.adTitle)).setText(item.getString("title"));
                } catch (Exception ex) {
                }
                // Example: "Negotiable: ₦1500". The amount part is left off when price is missing
                // or null.
                try {
                    ((TextView) cell.findViewById(R.id.adPrice))
                            .setText(priceTypeString(item) +
                                (item.has("price") && !item.isNull("price") ? (": ₦" + item.getString("price")) : ""));

                } catch (Exception ex) {
                }

                // Creation date and region, each left empty when missing.
                try {
                    ((TextView) cell.findViewById(R.id.adPlaceDate)).setText((item.has("date_created") ? item.getString("date_created") : "") + " " + (item.has("region_title") ? item.getString("region_title") : ""));
                } catch (Exception ex) {
                }

                try {
                    TextView status = ((TextView) cell.findViewById(R.id.adStatus));
                    // Status -1 shows an error in red: the in-memory lastError first, then
                    // last_error from the JSON, then "Error".
                    if (advert.mStatus == -1) {
                        String error = (advert.lastError != null) ? advert.lastError : (advert.mData.has("last_error") ? advert.mData.getString("last_error") : "Error");
                        status.setText("" + error);
                        status.setTextColor(colorError);
                    } else if (advert.remoteId > 0) {
                        if (advert.mStatus == 1) {
                            if (advert.mData.has("status")) {
                                status.setText("" + advert.mData.getString("status"));
                            }
                            status.setTextColor(colorOnline);
                        } else {
                            status.setText("Waiting for update");
                            status.setTextColor(colorUpdated);
                        }
                    } else if (advert.remoteId == 0) {
                        status.setText("Waiting for publish");
                        status.setTextColor(colorOfflne);
                    }
                } catch (Exception e) {

                }

                try {
                    ((TextView) cell.findViewById(R.id.adPhone)).setText(item.getString("phone"));
                } catch (Exception ex) {
                }

                try {
                    // Loads the first image URL. Otherwise the view is reset to the placeholder,
                    // so a recycled cell does not keep an earlier photo.
                    List<String> urls = advert.imageUrls();
                    if (urls != null && urls.size() > 0) {
                        imageLoader.DisplayImage(urls.get(0), (ImageView) cell.findViewById(R.id.adImage), ImageView.ScaleType.CENTER_INSIDE, R.drawable.default_no, ImageView.ScaleType.CENTER_INSIDE, minHeight);
                    } else {
                        ImageView im = (ImageView) cell.findViewById(R.id.adImage);
                        im.setImageResource(R.drawable.default_no);
                        im.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                } catch (Exception ex) {
                }
            }

            return cell;
        }
    }
}
