/*
 * Searches the CRM for companies by e-mail or phone and lets the agent join them. Results are
 * appended page by page to the page request's own data list, which SearchCompanyAdapter reads
 * directly, while the request's page number holds the next page to ask for. Joining runs as a
 * confirm dialog, then the join call, then downloadCompany, which writes the company into AgentDB
 * so the companies page lists it. The canFetch and loading flags, read by the scroll listener,
 * keep requests from overlapping or going past the last page.
 */
package ng.jiji.app.pages.agent.companies_search;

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

import androidx.appcompat.app.AlertDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.GregorianCalendar;

import ng.jiji.agent.entities.Company;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.dbs.AgentDB;
import ng.jiji.app.pages.agent.BaseAgentPage;
import ng.jiji.app.utils.DateUtils;
import ng.jiji.utils.collections.Lists;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Finds companies by their e-mail or phone (five characters or more) for the agent to join; a
 * joined company is loaded and stored with the agent's companies.
 */
public class AgentSearchCompaniesPage extends BaseAgentPage implements View.OnClickListener {

    private EditText searchBar;
    private SearchCompanyAdapter adapter;
    /**
     * Trimmed query of the current search; it is null before the first search, which makes
     * fetchMore send nothing.
     */
    private String emailOrPhone;
    /**
     * Stays true only while the last answer said has_more and the query is long enough.
     */
    private boolean canFetch;
    /**
     * Set during a search request so that scrolling can't start a second one.
     */
    private boolean loading;

    public AgentSearchCompaniesPage() {
        setLayoutRes(R.layout.fragment_agent_search);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ListView list = view.findViewById(R.id.list);
        list.setDividerHeight(0);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View header = inflater.inflate(R.layout.block_agent_search, list, false);
        list.addHeaderView(header, null, false);
        searchBar = header.findViewById(R.id.search_bar);
        searchBar.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                v.clearFocus();
                search(v.getText().toString());
                callbacks.hideSoftKeyboard();
                return true;
            }
            return false;
        });
        header.findViewById(R.id.clear).setOnClickListener(this);

        // The adapter reads request.getData() without null checks, so an empty list is put there
        // before the adapter is attached.
        if (request.getData() == null) {
            request.setData(new ArrayList<>());
        }
        adapter = new SearchCompanyAdapter(inflater);
        list.setAdapter(adapter);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Example: 20 rows in total and 12 showing from row 5 give 17, which reaches 20 -
                // 3, so the next page is requested unless one is already loading.
                if (total > 0 && first + visible >= total - 3 && canFetch && !loading) {
                    fetchMore();
                }
            }
        });
    }

    /**
     * A new query starts again from the first page.
     */
    private void search(String query) {
        // A null query is treated as empty, and fetchMore then clears canFetch.
        emailOrPhone = query == null ? "" : query.trim();
        request.setPage(1);
        // Old results are dropped before the redraw, so the list empties at once even when the new
        // query is too short to send.
        request.setData(new ArrayList<>());
        canFetch = true;
        adapter.notifyDataSetChanged();
        fetchMore();
    }

    private void fetchMore() {
        // Queries under five characters clear canFetch and send nothing. Example: '0803' is
        // refused, while '08031' is sent.
        if (emailOrPhone == null || emailOrPhone.length() < 5) {
            canFetch = false;
            return;
        }
        String query;
        try {
            // Encoded as UTF-8 for the request URL; if encoding throws, the raw text is sent
            // instead.
            query = URLEncoder.encode(emailOrPhone, "UTF-8");
        } catch (Exception e) {
            query = emailOrPhone;
        }
        loading = true;
        callbacks.progressShow(R.string.searching_companies);
        // Asks for the request's current page; the page number moves on only after an answer with
        // has_more.
        JijiApp.app().getApiCrm().agentJoinCompaniesSearch(query, request.getPage(), (result, status) -> {
            loading = false;
            try {
                callbacks.progressHide();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Every failure leaves the results already listed in place and differs only in its
            // message: access denied, connection error, or the CRM's own result text.
            if (isFinishing()) {
                return;
            }
            if (status == Status.S_UNAUTHORIZED) {
                showInstantMessage(1000, "Access denied");
                return;
            }
            if (status != Status.S_OK || result == null) {
                showInstantMessage(1000, "Connection error");
                return;
            }
            if (!"ok".equalsIgnoreCase(result.optString("status", "ok"))) {
                showInstantMessage(1000, result.optString("result"));
                return;
            }
            JSONArray found = result.optJSONArray("result");
            for (int i = 0; found != null && i < found.length(); i++) {
                JSONObject company = found.optJSONObject(i);
                if (company != null) {
                    request.getData().add(company);
                }
            }
            // Example: page 1 answers has_more true, so the page becomes 2 for the next scroll; a
            // false answer keeps the page and stops further fetches.
            canFetch = result.optBoolean("has_more", false);
            if (canFetch) {
                request.setPage(request.getPage() + 1);
            }
            adapter.notifyDataSetChanged();
            if (request.getData().isEmpty()) {
                showInstantMessage(1000, "No companies found with "
                        + (emailOrPhone.contains("@") ? "e-mail: " : "phone number: ") + emailOrPhone);
            }
        });
    }

    private void joinConfirm(View button, long companyId, String companyName) {
        // Ignored when the page has no context or the company id is not positive; the name is
        // escaped before it is set in bold.
        if (getContext() == null || companyId <= 0) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setTitle("Join company")
                .setMessage(Html.fromHtml("Are you sure you want to join company <b>"
                        + Html.escapeHtml(companyName) + "</b>?"))
                .setPositiveButton("Join", (d, which) -> join(button, companyId))
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * The tapped join button is passed along so it can be disabled once the CRM has answered.
     */
    private void join(View button, long companyId) {
        callbacks.progressShow(R.string.loading);
        JijiApp.app().getApiCrm().agentJoinCompany(companyId, (result, status) -> {
            try {
                callbacks.progressHide();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isFinishing()) {
                return;
            }
            // An unauthorised answer disables the button, while a connection error leaves it
            // enabled so the agent can try again.
            if (status == Status.S_UNAUTHORIZED) {
                showInstantMessage(1000, "Access denied");
                button.setEnabled(false);
                return;
            }
            if (status != Status.S_OK || result == null) {
                showInstantMessage(1000, "Connection error");
                return;
            }
            // A status of "error" shows the CRM's result text; any other status counts as joined.
            if ("error".equalsIgnoreCase(result.optString("status"))) {
                showInstantMessage(1000, result.optString("result", "Error! Can't join company at the moment"));
            } else {
                showInstantMessage(1000, "Company joined successfully!");
                JSONObject joined = result.optJSONObject("result");
                // The company to download is the answer's company_id when present, otherwise the
                // id that was tapped.
                downloadCompany(joined != null ? joined.optLong("company_id", companyId) : companyId);
            }
            // Reached after both success and a CRM error, so the same row can't send a second
            // join.
            button.setEnabled(false);
        });
    }

    /**
     * Stores the joined company with the agent's companies, so it is listed without a full sync.
     */
    private void downloadCompany(long companyId) {
        callbacks.progressShow(R.string.getting_company_info);
        JijiApp.app().getApiCrm().agentCompany(companyId, (result, status) -> {
            try {
                callbacks.progressHide();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Failure covers both a non-OK status and an answer without a "result" object.
            JSONObject data = result == null ? null : result.optJSONObject("result");
            if (status != Status.S_OK || data == null) {
                showInstantMessage(1000, "Failed to get company info. Please, refresh your company list manually.");
                return;
            }
            Company company = new Company(data, 1);
            // The joined id becomes the real id, so the stored company has a server id, as the
            // companies pages check for.
            company.setRealId(companyId);
            try {
                // A joined company is stored as activated and joined, flags the companies list
                // reads for its status and join icon; an sms_error in the answer is kept as the
                // company's sms_status.
                data.put("is_activated", true);
                data.put("is_joined", true);
                if (!result.isNull("sms_error")) {
                    data.put("sms_status", result.optString("sms_error"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null or missing date_created, or one the parser can't read, becomes the current
            // time.
            company.dateCreated = data.isNull("date_created") ? null : DateUtils.MMMddyyyy(data.optString("date_created"));
            if (company.dateCreated == null) {
                company.dateCreated = GregorianCalendar.getInstance();
            }
            AgentDB agentDB = new AgentDB();
            // Stored through the same updateRealCompanies call the companies page uses for synced
            // companies.
            agentDB.updateRealCompanies(Lists.newArrayList(company), true);
            agentDB.close();
            showInstantMessage(1000, "Company info saved offline.");
        });
    }

    @Override
    public void onClick(View v) {
        // Clearing runs an empty search, which empties the list and stops paging.
        if (v.getId() == R.id.clear) {
            searchBar.setText("");
            search("");
            callbacks.hideSoftKeyboard();
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected CharSequence getTitle() {
        return "Join companies";
    }

    /**
     * Rows are the JSON objects in request.getData(), drawn straight from the CRM answers without
     * making Company objects.
     */
    private class SearchCompanyAdapter extends BaseAdapter implements View.OnClickListener {

        private final LayoutInflater inflater;

        SearchCompanyAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            return request.getData().size();
        }

        @Override
        public Object getItem(int position) {
            return request.getData().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Gives -1 when an entry has no id.
            return request.getData().get(position).optLong("id", -1);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View item = view != null ? view : inflater.inflate(R.layout.join_company_list_item, parent, false);
            JSONObject company = request.getData().get(position);
            ((TextView) item.findViewById(R.id.adTitle)).setText(company.optString("name"));
            View preview = item.findViewById(R.id.preview);
            // Both buttons carry their row position as a tag, and the adapter itself handles their
            // clicks.
            preview.setTag(position);
            preview.setOnClickListener(this);
            // A company the agent may not join keeps its join button disabled.
            boolean canJoin = company.optBoolean("can_join", true);
            View join = item.findViewById(R.id.add_existing_company);
            join.setTag(position);
            join.setEnabled(canJoin);
            // The listener is removed as well as the button being disabled, so a recycled row that
            // was joinable keeps no click handler.
            join.setOnClickListener(canJoin ? this : null);
            return item;
        }

        @Override
        public void onClick(View v) {
            // The position tag is read back to find the row's company, whose id goes to the join
            // dialog or to its profile ads page.
            JSONObject company = request.getData().get((Integer) v.getTag());
            if (v.getId() == R.id.add_existing_company) {
                joinConfirm(v, company.optLong("id"), company.optString("name"));
            } else if (v.getId() == R.id.preview) {
                open(RequestBuilder.makeProfileAds(company.optLong("id"), (JSONObject) null));
            }
        }
    }
}
