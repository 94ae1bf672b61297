/*
 * Runs a screen where an agent searches companies by e-mail or phone, pages through the matches,
 * previews a company or asks to join it, and after a successful join downloads that company into
 * the local agent database. The header search bar passes its text to the adapter's
 * setEmailOrPhone, which resets paging and calls fetchMore. fetchMore calls the CRM search API and
 * fills request.mData, the list that the adapter reads for every count, id and row view. Scrolling
 * near the end calls fetchMore again while the adapter's canFetch is true and fetchState is not
 * LOADING_DATA. The adapter also receives clicks from the preview and join buttons and from the
 * header's clear button.
 */
package ng.jiji.app.fragments.agent;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

import org.json.JSONArray;
import org.json.JSONObject;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

public class AgentSearchCompanies extends Base {

    {
        // Sets the inherited layout resource in an instance initializer, which runs before this
        // class's constructor body.
        layout = R.layout.fragment_agent_search;
    }

    @Override
    public String getPageName() {
        return "Agent";
    }

    View mLayout;
    /**
     * Pixel estimate of one row's height, used to turn list positions into a scroll offset;
     * onViewCreated replaces the default of 90 with 70dp in pixels.
     */
    int minHeight = 90;

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {

        mLayout = view;

        // For example, a density of 2.0 gives 140 pixels.
        minHeight = (int) (70 * getResources().getDisplayMetrics().density);
        adsList = mLayout.findViewById(R.id.list);

        LayoutInflater inflater = LayoutInflater.from(getContext());

        adsList.setDividerHeight(0);

        // The header is inflated without attaching so that addHeaderView can attach it; it takes
        // list position 0, so every row position the list reports is shifted by one.
        View header = inflater.inflate(R.layout.block_agent_search, adsList, false);
        if (header != null) {
            adsList.addHeaderView(header, null, true);
            final EditText searchBar = header.findViewById(R.id.search_bar);
            if (searchBar != null) {
                searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        boolean handled = false;
                        // Both the search and done keyboard actions start a search, and returning
                        // true consumes the action.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH
                                || actionId == EditorInfo.IME_ACTION_DONE) {
                            v.clearFocus();
                            // An exception from starting the search or hiding the keyboard is
                            // swallowed, and the action is still reported as handled.
                            try {
                                // setEmailOrPhone resets to page 1 and searches; text shorter than
                                // 5 characters empties the list instead.
                                adapter.setEmailOrPhone(v.getText().toString());
                                mCallbacks.hideSoftKeyboard();
                            } catch (Exception e) {
                            }
                            handled = true;
                        }
                        return handled;
                    }
                });
            }
            // Clear clicks are forwarded to the adapter, whose onClick handles R.id.clear.
            header.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onClick(v);
                }
            });
        }

        // The header listeners read the adapter field only when they fire, so creating the adapter
        // after registering them is enough.
        adapter = new SearchCompanyAdapter(inflater);
        adsList.setAdapter(adapter);
        addListeners();
    }

    void addListeners() {
        adsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Scroll events are ignored until the host callbacks are attached.
                if (mCallbacks == null) return;

                View v = view.getChildAt(0);
                if (v != null) {
                    // Estimated offset in pixels; with minHeight 140, firstVisibleItem 3 and a
                    // first child whose top is -70 and height is 140, this gives 140 * (3 + 0.5) =
                    // 490.
                    float scrollY = minHeight * (firstVisibleItem - (float) v.getTop() / v.getHeight());
                    // totalItemCount includes the header; with 20 items of which 6 are visible and
                    // minHeight 140, the maximum is 140 * 14 = 1960.
                    int scrollYMax = minHeight * (totalItemCount - visibleItemCount);

                    scrollChanged((int) scrollY);

                    // load the next page when the list is scrolled close to its end
                    if (scrollYMax > 0 && Math.abs(scrollYMax - scrollY) < (3 * minHeight)
                            && fetchState != ListInfo.State.LOADING_DATA) {
                        // With the numbers above, a scrollY of 1600 is 360 from 1960, which is
                        // below 3 * 140 = 420, so the next page is fetched; fetchMore sets
                        // LOADING_DATA at once, which blocks a second request while the first is
                        // pending.
                        if (adapter.canFetchMore()) {
                            adapter.fetchMore();
                            adapter.notifyDataSetChanged();
                        }
                    }

                }
            }
        });
        adsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header taps are ignored; for a row, id comes from getItemId, which is the row's
                // "id" or -1.
                if (position < adsList.getHeaderViewsCount()) return;
                open(RequestBuilder.makeCompanyAds((int) id));
            }
        });
    }

    ListView adsList;

    SearchCompanyAdapter adapter;

    /**
     * Starts as LOADING_DATA so that scrolling cannot page before a search finishes; it becomes
     * CAN_FETCH_MORE only after a response with OK status and an "ok" or absent status field, or
     * when the query is too short.
     */
    ListInfo.State fetchState = ListInfo.State.LOADING_DATA;


    @Override
    protected String getTitle() {
        return "Join companies";
    }

    @Override
    protected int[] visibleMenuItems() {
        return new int[]{R.id.title, R.id.menu_publishall};
    }


    @Override
    public void notifyRequestChanged() {
        super.notifyRequestChanged();

        // The adapter reads request.mData directly, so redrawing it is enough to show a changed
        // request.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches one company by id after a join and stores it in the agent database marked as
     * activated, with any SMS error attached.
     */
    private void downloadCompany(final int id) {
        // Ids of zero or below are ignored without a dialog or a request.
        if(id <=0)return;

        final Dialog loadingDialog = mCallbacks.progressDlg(R.string.getting_company_info);

        ApiCrm.agentCompany(mCallbacks, id, new OnFinish() {

            @Override
            public void onFinish(JSONObject result, Status status) {

                // The progress dialog is closed before the status is checked, so it closes on both
                // success and failure.
                loadingDialog.dismiss();

                if (status == Status.S_OK) {

                    // The database is created lazily on the first successful download; the cast
                    // requires the callbacks object to be a Context.
                    if(agentDB == null) agentDB = new AgentDB((Context) mCallbacks);

                    List<Company> cList = new ArrayList<>();
                    boolean can_resend_sms = false;
                    String sms_status = null;

                    // The SMS error text is copied only when the key is present and not null; if
                    // reading it fails, it stays null and is not stored.
                    if(result.has("sms_error")&&!result.isNull("sms_error"))
                        try{sms_status = result.getString("sms_error");}catch (Exception e){}

                    JSONObject c;

                    try {
                        c = result.getJSONObject("result");
                    } catch (Exception e) {
                        // Without an object under "result", nothing is saved and no toast is
                        // shown.
                        return;
                    }

                    Company com = new Company(c, 1);
                    // The real id is set to the id that was requested.
                    com.setRealId(id);
                    // The flags are written into the company's JSON data; a failed put is ignored.
                    try{com.mData.put("is_activated", true);}catch (Exception e){}
                    if(sms_status != null)try{com.mData.put("sms_status", sms_status);}catch (Exception e){}
                    if(can_resend_sms)try{com.mData.put("can_resend_sms", true);}catch (Exception e){}

                    // date_created is parsed with DateUtils.MMMddyyyy; a missing or null value, or
                    // a parse exception, falls back to the current time.
                    if (c.has("date_created") && !c.isNull("date_created"))
                        try {
                            com.dateCreated = DateUtils.MMMddyyyy(c.getString("date_created"));
                        } catch (Exception e) {
                            com.dateCreated = GregorianCalendar.getInstance();
                        }
                    else com.dateCreated = GregorianCalendar.getInstance();

                    cList.add(com);
                    // The single company is saved as a one-element list.
                    agentDB.updateRealCompanies(cList, true);
                    toast("Company info saved offline.", MessageType.INFO);


                } else
                    toast("Failed to get company info. Please, refresh your company list manually.", MessageType.INFO);

            }
        });
    }


    AgentDB agentDB;

    /**
     * Row source for the search list, backed by request.mData as a list of JSONObject rows; the
     * page number lives in request.page and whether more pages exist lives in canFetch. It also
     * handles clicks for the row buttons and the header's clear button.
     */
    private class SearchCompanyAdapter extends BaseAdapter implements View.OnClickListener{

        LayoutInflater inflater;

        public SearchCompanyAdapter(LayoutInflater inflater) {

            this.inflater = inflater;

            // getCount reads the list size directly, so the list must not be null.
            if (request.mData == null)
                request.mData = new ArrayList<>();

            // No page can be fetched from scrolling until a search has been submitted.
            canFetch = false;

        }

        String emailOrPhone;
        boolean canFetch;
        boolean canFetchMore() {
            return canFetch;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            return 0; // для разных типов разный int
        }

        public void setEmailOrPhone(String s) {
            emailOrPhone = s;
            canFetch = true;
            // Resetting to page 1 makes the next response replace the list instead of being
            // appended to it.
            request.page = 1;
            fetchMore();
        }

        void fetchMore() {

            fetchState = ListInfo.State.LOADING_DATA;

            // A query shorter than 5 characters, including the empty one sent by clear, makes no
            // request: the list is emptied, paging is reset and fetching stops, while
            // CAN_FETCH_MORE keeps scrolling from being blocked. For example, "0803" clears the
            // list.
            if(emailOrPhone != null && emailOrPhone.length() >= 5) {

                final Dialog dialog = mCallbacks.progressDlg(R.string.searching_companies);
                // The current request.page is sent; it is advanced only after the response reports
                // has_more as true.
                ApiCrm.agentJoinCompaniesSearch(mCallbacks, emailOrPhone, request.page, new OnFinish() {
                    @Override
                    public void onFinish(JSONObject result, Status status) {

                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                        }

                        if (status == Status.S_OK) {

                            try {
                                // A null result, or a status field other than "ok"
                                // (case-insensitive), stops here and shows the server's "result"
                                // message when there is a result; fetchState then stays
                                // LOADING_DATA. A response without a status field counts as
                                // success.
                                if (result==null || (result.has("status") && !result.getString("status").equalsIgnoreCase("ok"))) {
                                    if(result != null)
                                        toast(result.getString("result"), MessageType.INFO);
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }

                            try {
                                JSONArray list = result.getJSONArray("result");
                                // The first page replaces the list; later pages are appended
                                // after the rows of earlier pages.
                                if (request.page == 1)
                                    request.mData = new ArrayList<>();
                                for (int i = 0; i < list.length(); i++) {
                                    request.mData.add(list.getJSONObject(i));
                                }
                            } catch (Exception e) {
                                // If parsing fails partway, the rows added before the error stay
                                // in the list.
                                e.printStackTrace();
                            }

                            try {
                                // A true has_more moves to the next page for the following
                                // fetchMore; a missing or non-boolean value sets canFetch to
                                // false, which ends paging.
                                canFetch = result.getBoolean("has_more");
                                if (canFetch) {
                                    request.page++;
                                }
                            } catch (Exception e) {
                                canFetch = false;
                            }

                            // Clears the loading state so that scrolling can request the next
                            // page.
                            fetchState = ListInfo.State.CAN_FETCH_MORE;

                            notifyDataSetChanged();

                            // The toast fires only when the whole list is empty; it names an
                            // e-mail if the query contains '@' and a phone number otherwise, with
                            // the query in bold HTML.
                            if(request.mData.size() == 0)
                                toast(Html.fromHtml("No companies found with "
                                        + ((emailOrPhone.contains("@")?"e-mail: <b>"+emailOrPhone+"</b>":"phone number: <b>"+emailOrPhone+"</b>"))), MessageType.INFO);

                        } else if (status == Status.S_UNAUTHORIZED) {
                            toast("Access denied", MessageType.INFO);
                        } else {
                            toast("Connection error", MessageType.INFO);
                        }

                    }
                });
            } else {
                request.mData = new ArrayList<>();
                fetchState = ListInfo.State.CAN_FETCH_MORE;
                canFetch = false;
                notifyDataSetChanged();
                request.page = 1;
            }
        }


        @Override
        public int getCount() {
            return request.mData.size();
        }

        @Override
        public Object getItem(int i) {
            return request.mData.get(i);
        }

        @Override
        public long getItemId(int i) {
            try {
                // A row without a readable "id" gets -1, which an item click then passes to
                // makeCompanyAds.
                return request.mData.get(i).getInt("id");
            } catch (Exception e) {
                return -1;
            }
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            View list_item = view;

            // A recycled row view is reused and filled again; a new one is inflated only when none
            // is given.
            if (view == null)
                list_item = inflater.inflate(R.layout.join_company_list_item, viewGroup, false);

            if (list_item == null) return null;

            // i counts data rows only; the list has already taken the header offset out.
            final JSONObject ads = request.mData.get(i);

            try {
                ((TextView) list_item.findViewById(R.id.adTitle)).setText(ads.getString("name"));
            } catch (Exception e) {
            }

            View butPreview = list_item.findViewById(R.id.preview);
            if(butPreview != null) {
                // The tag holds the row index so that onClick can find the row; it is set on every
                // bind, so a recycled view points at its current row.
                butPreview.setTag(i);
                try {
                    butPreview.setOnClickListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Joining is allowed unless can_join is present and false; a non-boolean value is
            // logged and leaves joining allowed.
            boolean can_join = true;

            try {
                if(ads.has("can_join") && !ads.getBoolean("can_join")) can_join = false;
            } catch (Exception e) {
                e.printStackTrace();
            }

            View butJoin = list_item.findViewById(R.id.add_existing_company);

            if (butJoin != null) {
                butJoin.setEnabled(can_join);
                try {
                    // A disabled join button gets no click listener.
                    butJoin.setOnClickListener(!can_join?null:this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                butJoin.setTag(i);
            }

            return list_item;
        }

        /**
         * Does nothing unless the view is non-null, the id is positive and callbacks are attached;
         * the company name is inserted into the message as bold HTML.
         */
        public void joinConfirm(final View v, final int id, String companyName) {

            if(v != null && id > 0 && mCallbacks != null)
                new AlertDialog.Builder((Context) mCallbacks)
                        .setTitle("Join company")
                        .setMessage(Html.fromHtml("Are you sure you want to join company <b>" + companyName + "</b>?"))
                        .setPositiveButton("Join", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int i) {

                                d.dismiss();

                                final Dialog dialog = mCallbacks.progressDlg(R.string.loading);
                                ApiCrm.agentJoinCompany(mCallbacks, id, new OnFinish() {
                                    @Override
                                    public void onFinish(JSONObject result, Status status) {

                                        try {
                                            dialog.dismiss();
                                        } catch (Exception e) {
                                        }

                                        if(status == Status.S_OK) {

                                            try {

                                                // A status of "error" shows the server message, or a
                                                // fallback when "result" is missing; any other
                                                // status counts as success.
                                                if(result.has("status") && result.getString("status").equalsIgnoreCase("error"))
                                                    toast(result.has("result")? result.getString("result") : "Error! Can't join company at the moment", MessageType.INFO);
                                                else {

                                                    toast("Company joined successfully!", MessageType.INFO);

                                                    if(result.has("result")) try {
                                                        // This local id comes from the join response's
                                                        // company_id and hides the searched row's id.
                                                        int id = result.getJSONObject("result").getInt("company_id");
                                                        downloadCompany(id);
                                                    } catch (Exception e) {
                                                        //ignore
                                                    }

                                                }

                                                // The join button is disabled after both error and
                                                // success, but only on this view: a later getView
                                                // for the row sets it again from can_join.
                                                v.setEnabled(false);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        } else if(status == Status.S_UNAUTHORIZED) {
                                            toast("Access denied", MessageType.INFO);
                                            // An unauthorized reply also disables the button; a
                                            // connection error leaves it enabled.
                                            v.setEnabled(false);
                                        } else
                                            toast("Connection error", MessageType.INFO);


                                    }
                                });

                            }
                        }).setNegativeButton("Cancel", null).show();

        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.add_existing_company: {

                    final JSONObject company;
                    final int id;
                    String comName;

                    try {
                        // The tag is parsed back into a row index; a missing tag, a non-numeric
                        // tag, a row out of range or a missing field ends the click without a
                        // dialog.
                        company = request.mData.get(Integer.parseInt(v.getTag().toString()));
                        id = company.getInt("id");
                        comName = company.getString("name");
                    } catch (Exception e) {
                        break;
                    }

                    joinConfirm(v, id, comName);

                } break;

                case R.id.preview: {

                    try {

                        // Opens the profile ads of the row's "id"; a failure is only logged.
                        mCallbacks.getRouter().open(RequestBuilder.makeProfileAds(
                                request.mData.get(Integer.parseInt(v.getTag().toString())).getInt("id"), null));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } break;

                // The clear button belongs to the list header; its listener, set in
                // onViewCreated, forwards clicks to this adapter.
                case R.id.clear:
                    ((EditText) mLayout.findViewById(R.id.search_bar)).setText("");
                    // The empty string takes fetchMore's short-query path, which empties the list
                    // and resets paging.
                    adapter.setEmailOrPhone("");
                    mCallbacks.hideSoftKeyboard();
                    break;

            }
        }


    }


}
