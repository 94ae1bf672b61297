/*
 * Keeps a local copy of the agent's CRM companies in the agent database and lists it. Remote pages
 * flow through storeCompanies, which turns each entry into a Company and writes it with
 * AgentDB.updateRealCompanies. CompanyAdapter only ever reads back from AgentDB, so after storing,
 * the list changes only when reload is called. The synchronize button walks the CRM pages one at a
 * time through synchronizeCompanies, guarded by the loading flag, while scrolling and searching
 * drive the adapter's database reads.
 */
package ng.jiji.app.pages.agent.companies.view;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import ng.jiji.agent.entities.Company;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.databinding.ItemAgentCompanyListBinding;
import ng.jiji.app.dbs.AgentDB;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.pages.agent.BaseAgentPage;
import ng.jiji.app.utils.DateUtils;
import ng.jiji.app.utils.ImageViewExtKt;
import ng.jiji.imageloader.ImageLoadConfig;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The agent's companies, read from the local agent database 24 at a time (a search of three or
 * more letters lists every company whose name has it). The companies are synchronised from the
 * CRM: the first page comes with the page (the router loads it), the synchronize button loads them
 * all, page after page.
 */
public class AgentCompaniesPage extends BaseAgentPage implements View.OnClickListener {

    /**
     * Rows read from the database per fetch, and also the step by which the adapter's offset
     * grows.
     */
    private static final int PAGE_SIZE = 24;

    private ListView list;
    private EditText searchBar;
    private CompanyAdapter adapter;

    /**
     * CRM page the next sync request asks for; it counts from 1 and only grows while the CRM
     * answers has_more.
     */
    private int page = 1;
    /**
     * Sum of what updateRealCompanies reported over one sync run, shown when the run ends; storing
     * the first page in onViewCreated adds to it too, but a manual sync resets it first.
     */
    private int downloadedCompanies = 0;
    /**
     * Set while a CRM request is in flight, so another tap on synchronize is ignored instead of
     * starting a parallel run.
     */
    private boolean loading = false;

    public AgentCompaniesPage() {
        setLayoutRes(R.layout.fragment_agent_companies);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        list = view.findViewById(R.id.list);
        list.setDividerHeight(0);
        LayoutInflater inflater = LayoutInflater.from(getContext());

        View header = inflater.inflate(R.layout.block_agent_companies, list, false);
        // Added as a non-selectable header; row clicks still arrive with the adapter's own item
        // ids, which the click listener below relies on.
        list.addHeaderView(header, null, false);
        header.findViewById(R.id.add_company).setOnClickListener(this);
        header.findViewById(R.id.synchronize).setOnClickListener(this);
        // Joining a company that exists already is for agents of the car or property department.
        View join = header.findViewById(R.id.add_existing_company);
        join.setVisibility(ProfileManager.instance.isAgentOfCarOrPropertyDepartment() ? View.VISIBLE : View.GONE);
        join.setOnClickListener(this);

        searchBar = view.findViewById(R.id.search_bar);
        searchBar.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
                v.clearFocus();
                adapter.setFilter(v.getText().toString());
                callbacks.hideSoftKeyboard();
                return true;
            }
            return false;
        });
        view.findViewById(R.id.clear).setOnClickListener(this);

        adapter = new CompanyAdapter(inflater);
        list.setAdapter(adapter);
        // The id handed in comes from CompanyAdapter.getItemId, so it is the company's offline id,
        // not its CRM id.
        list.setOnItemClickListener((parent, v, position, id) ->
                open(RequestBuilder.makeCompanyAds((int) id)));
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // More rows are read when the list is scrolled within three rows of its end.
                if (total > 0 && first + visible >= total - 3 && adapter.canFetchMore()) {
                    // Example: with 30 rows in total (header included) and 10 showing from row 17,
                    // 17 + 10 = 27 reaches 30 - 3, so the next 24 companies are read; canFetchMore
                    // turns false once a read returns nothing.
                    adapter.fetchMore();
                }
            }
        });

        // The first page of the CRM's companies came with the page: it is stored, then listed.
        if (request.getData() != null && !request.getData().isEmpty()) {
            JSONObject firstPage = request.getData().get(0);
            // Clearing the request data means a view rebuilt for the same request does not store
            // this first page again.
            request.setData((JSONObject) null);
            if (firstPage != null) {
                storeCompanies(firstPage);
                adapter.reload();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_company) {
            open(new PageRequest(R.layout.fragment_agent_add_company));
        } else if (id == R.id.add_existing_company) {
            open(new PageRequest(R.layout.fragment_agent_search));
        } else if (id == R.id.synchronize) {
            // A manual sync restarts from the first page, counting only this run's companies.
            page = 1;
            downloadedCompanies = 0;
            // Each later page is requested from inside the callback, so one tap runs the whole
            // chain of pages.
            synchronizeCompanies();
        } else if (id == R.id.clear) {
            searchBar.setText("");
            adapter.setFilter("");
            callbacks.hideSoftKeyboard();
        } else {
            super.onClick(v);
        }
    }

    /**
     * Loads one page of companies from the CRM into the local database and goes on with the next
     * while the CRM says it has more; then lists the companies again.
     */
    private void synchronizeCompanies() {
        if (loading) {
            return;
        }
        loading = true;
        callbacks.progressShow(R.string.reloading);
        // The callback clears loading before anything else, so the recursive call for the next
        // page can pass the guard above.
        JijiApp.app().getApiCrm().agentCompanies(page, (result, status) -> {
            loading = false;
            try {
                callbacks.progressHide();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Stops when the page is going away, when handleError returns true, or when the status
            // is not S_OK or there is no answer; companies stored by earlier pages stay in the
            // database, but the list is not reloaded.
            if (isFinishing() || handleError(status, result) || status != Status.S_OK || result == null) {
                return;
            }
            // A status other than "ok" ends the sync; a missing status counts as success.
            if (!"ok".equalsIgnoreCase(result.optString("status", "ok"))) {
                return;
            }
            // An answer without a "result" array ends the run, while an empty array still counts
            // as read and the chain goes on.
            if (!storeCompanies(result)) {
                return;
            }
            // Example: three answers with has_more true, true, false make requests for pages 1, 2
            // and 3, and their stored counts add up in downloadedCompanies.
            if (result.optBoolean("has_more", false)) {
                page++;
                synchronizeCompanies();
                return;
            }
            // The list is reloaded only when updateRealCompanies reported more than 0 in total for
            // this run.
            if (downloadedCompanies > 0) {
                showInstantMessage(2000, "Updated " + downloadedCompanies + " companies from server");
                adapter.reload();
            } else {
                showInstantMessage(1000, "You haven't created any company yet");
            }
        });
    }

    /**
     * Stores the companies of one CRM answer ("result": entries with "company" and its SMS and
     * activation state); false when the answer can't be read.
     */
    private boolean storeCompanies(JSONObject result) {
        JSONArray entries = result.optJSONArray("result");
        if (entries == null) {
            return false;
        }
        List<Company> companies = new ArrayList<>();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            if (entry == null) {
                continue;
            }
            // An entry is either {company, is_activated, sms_logs, ...} or the company itself.
            JSONObject data = entry.optJSONObject("company") != null ? entry.optJSONObject("company") : entry;
            // Entries without a positive server id are skipped and never reach the database.
            if (data.optLong("id", 0) <= 0) {
                continue;
            }
            Company company = new Company(data, 1);
            try {
                // Activation is read from the entry first, then from the company object,
                // defaulting to false, and the result is written into data under is_activated.
                boolean activated = entry.optBoolean("is_activated", data.optBoolean("is_activated", false));
                data.put("is_activated", activated);
                // Only true flags are copied into data; a false or missing flag leaves whatever
                // data already held.
                for (String flag : new String[]{"can_resend_sms", "can_sudo", "is_joined"}) {
                    if (entry.optBoolean(flag, false)) {
                        data.put(flag, true);
                    }
                }
                // A company not activated yet shows the state of the last SMS sent to its owner.
                JSONArray logs = entry.optJSONArray("sms_logs");
                if (!activated && logs != null) {
                    // Only the last log counts: "SMS " plus its error, or plus its status when
                    // error is null. Example: a last log of {status: "delivered", error: null}
                    // gives "SMS delivered", and an empty list gives "SMS not sent".
                    JSONObject log = logs.length() > 0 ? logs.optJSONObject(logs.length() - 1) : null;
                    data.put("sms_status", log == null ? "SMS not sent"
                            : "SMS " + (log.isNull("error") ? log.optString("status") : log.optString("error")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // date_created is parsed with DateUtils.MMMddyyyy; a missing date, or one the parser
            // returns null for, falls back to the current time, so every stored company has a
            // date.
            company.dateCreated = data.has("date_created")
                    ? DateUtils.MMMddyyyy(data.optString("date_created"))
                    : GregorianCalendar.getInstance();
            if (company.dateCreated == null) {
                company.dateCreated = GregorianCalendar.getInstance();
            }
            companies.add(company);
        }
        // An answer with no usable entries skips opening the database, yet still returns true so
        // the sync goes on.
        if (!companies.isEmpty()) {
            AgentDB agentDB = new AgentDB();
            // Each write opens its own AgentDB and closes it right after, as the adapter does for
            // every read.
            downloadedCompanies += agentDB.updateRealCompanies(companies, true);
            agentDB.close();
        }
        return true;
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.my_companies);
    }

    /**
     * Rows come only from AgentDB, never from the CRM answers, and positions map straight onto the
     * companies list.
     */
    private class CompanyAdapter extends BaseAdapter {

        private final LayoutInflater inflater;
        private final List<Company> companies = new ArrayList<>();
        /**
         * Trimmed, lower-cased search text; null or fewer than three letters means no search.
         */
        private String filter;
        /**
         * Database offset for the next page read.
         */
        private int offset;
        /**
         * Turns false after an empty page or after a search read, which stops the scroll listener
         * from asking for more.
         */
        private boolean canFetch;

        CompanyAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
            reload();
        }

        /**
         * Starts over from offset 0 and reads the first page before returning.
         */
        void reload() {
            companies.clear();
            offset = 0;
            canFetch = true;
            fetchMore();
        }

        void setFilter(String text) {
            filter = text == null ? null : text.trim().toLowerCase();
            reload();
        }

        boolean canFetchMore() {
            return canFetch;
        }

        /**
         * Filters shorter than three letters page through all companies; longer ones list every
         * match at once.
         */
        void fetchMore() {
            AgentDB agentDB = new AgentDB();
            if (filter == null || filter.length() < 3) {
                List<Company> page = agentDB.getCompanies(PAGE_SIZE, offset);
                // Paging ends only on an empty read. Example: 50 companies give reads of 24, 24
                // and 2, then 0 at offset 72, which clears canFetch.
                canFetch = page.size() > 0;
                companies.addAll(page);
                // The offset grows by the full page size even after a short page, since the read
                // after a short page comes back empty anyway.
                offset += PAGE_SIZE;
            } else {
                // Matches are added to the list, which reload emptied just before, so a search
                // shows only its own matches.
                companies.addAll(agentDB.getCompanies(filter));
                canFetch = false;
                if (companies.isEmpty()) {
                    // The filter is escaped before going into the HTML so it shows as typed, and
                    // toString on the Spanned leaves plain text without the italics.
                    showInstantMessage(1000, Html.fromHtml("No companies with name containing <i>'"
                            + Html.escapeHtml(filter) + "'</i>").toString());
                }
            }
            agentDB.close();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return companies.size();
        }

        @Override
        public Object getItem(int position) {
            return companies.get(position);
        }

        @Override
        public long getItemId(int position) {
            return companies.get(position).getOfflineId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is bound again instead of being inflated anew.
            ItemAgentCompanyListBinding row = convertView == null
                    ? ItemAgentCompanyListBinding.inflate(inflater, parent, false)
                    : ItemAgentCompanyListBinding.bind(convertView);
            Company c = companies.get(position);
            JSONObject data = c.mData;

            row.adTitle.setText(c.name());
            row.adTitle.setCompoundDrawablesWithIntrinsicBounds(
                    data.optBoolean("is_joined", false) ? R.drawable.join : 0, 0, 0, 0);
            row.adDate.setText(data.optString("date_created"));
            row.adPhone.setText(data.optString("phone"));
            row.discount.setVisibility(c.hasDiscount() ? View.VISIBLE : View.GONE);

            // -1: the upload failed; a company with a server id shows its activation or SMS state;
            // one without is waiting to be published.
            TextView status = row.adStatus;
            if (c.mStatus == -1) {
                status.setText(data.optString("last_error", "Error"));
                status.setTextColor(getResources().getColor(R.color.jiji_redbutton));
            } else if (c.getRealId() > 0) {
                if (c.mStatus != 1) {
                    status.setText("Waiting for update");
                    status.setTextColor(getResources().getColor(R.color.jiji_orangebutton));
                } else if (data.optBoolean("is_activated", false)) {
                    status.setText("Activated");
                    status.setTextColor(getResources().getColor(R.color.jiji_greenbutton));
                } else {
                    status.setText(data.optString("sms_status", ""));
                    status.setTextColor(getResources().getColor(R.color.jiji_orangebutton));
                }
            } else {
                status.setText("Waiting for publish");
                status.setTextColor(getResources().getColor(R.color.jiji_silvertext));
            }

            String url = c.imageUrl();
            if (url != null) {
                ImageViewExtKt.loadImage(row.adImage, url, ImageLoadConfig.avatar());
            } else {
                row.adImage.setImageResource(R.drawable.boost2);
            }
            return row.getRoot();
        }
    }
}
