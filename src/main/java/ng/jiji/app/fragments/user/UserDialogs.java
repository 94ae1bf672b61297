/*
 * Lists the user's chat dialogs in a ListView, backed by a DialogsAdapter that gets this fragment
 * as its ListAdapterDataSource and fetches more rows on demand. The shared request object holds
 * the loaded rows and the saved scroll state. Setup runs in a fixed order: add the footer, attach
 * the adapter, then restore the saved scroll position. setFetchState switches the footer between a
 * spinner, a show-older button, a retry button and nothing, and toggles the empty-state block.
 * Pull-to-refresh and taps on a row with id -1 clear the data and refetch. Tapping a dialog saves
 * the scroll position, marks the dialog read and opens its chat.
 */
package ng.jiji.app.fragments.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.octo.android.robospice.request.SpiceRequest;

import java.util.ArrayList;
import java.util.HashMap;

import ng.jiji.app.R;
import ng.jiji.app.adapters.DialogsAdapter;
import ng.jiji.app.adapters.ListAdapterDataSource;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.Request;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.model.ListInfo;
import ng.jiji.app.model.filters.Filters;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.promote.ads.BaseAdPool;

import org.json.JSONObject;

public class UserDialogs extends Base implements SwipeRefreshLayout.OnRefreshListener, ListAdapterDataSource {

    public DialogsAdapter adapter;

    /**
     * Starts as LOADING_DATA, so onRefresh ignores pulls until the adapter first reports another
     * state.
     */
    ListInfo.State fetchState = ListInfo.State.LOADING_DATA;

    ViewGroup adsList;

    View mLayout;
    protected View mHeader;
    protected View mFooter;

    public UserDialogs() {
        layout = R.layout.fragment_user_dialogs;
    }

    @Override
    protected int[] visibleMenuItems() {
        return new int[] { R.id.title };
    }

    @Override
    public void setFetchState(ListInfo.State fetchState) {
        this.fetchState = fetchState;

        // Without a footer or callbacks, only the state is recorded; the footer is updated on
        // later calls.
        if (mFooter != null && mCallbacks != null) {
            View show_more = mFooter.findViewById(R.id.footer_button);
            View footer_prog = mFooter.findViewById(R.id.loadingProgress);

            switch (fetchState) {
                case CAN_FETCH_MORE:
                    if (footer_prog != null)
                        footer_prog.setVisibility(View.GONE);
                    if (show_more != null) {
                        show_more.setVisibility(View.VISIBLE);
                        try {
                            ((TextView)show_more.findViewById(R.id.footer_text)).setText("Show older messages");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Hides the empty-state block once at least one dialog is loaded.
                        if (request != null && request.mData != null && request.mData.size() > 0) {
                            try {
                                mLayout.findViewById(R.id.no_block).setVisibility(View.GONE);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    break;

                case ERROR_BUT_CAN_FETCH_MORE:
                    // The button becomes a retry. Tapping it calls adapter.fetchMore again through
                    // onClick.
                    toast("Connection error", MessageType.INFO);
                    if (footer_prog != null)
                        footer_prog.setVisibility(View.GONE);
                    if (show_more != null) {
                        show_more.setVisibility(View.VISIBLE);
                        try {
                            ((TextView)show_more.findViewById(R.id.footer_text)).setText("Try again");
                        }
                        catch (Exception ex) { ex.printStackTrace(); }
                    }
                    break;

                case NO_MORE_DATA:
                    if (footer_prog != null)
                        footer_prog.setVisibility(View.GONE);
                    if (show_more != null)
                        show_more.setVisibility(View.GONE);

                    // The empty-state block is shown only when paging ended with no dialogs loaded
                    // at all.
                    if (request == null || request.mData == null || request.mData.size() == 0) {
                        try {
                            mLayout.findViewById(R.id.no_block).setVisibility(View.VISIBLE);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    break;

                case LOADING_DATA:
                    if (footer_prog != null)
                        footer_prog.setVisibility(View.VISIBLE);
                    if (show_more != null)
                        show_more.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void onFiltersChanged(Filters filters) {
    }

    @Override
    public HashMap<String, BaseAdPool> getAdPool(Context context) {
        return null;
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once, even when the refresh is then ignored below.
        try { ((SwipeRefreshLayout)mLayout.findViewById(R.id.swipe)).setRefreshing(false); } catch (Exception ignored) {}

        if (fetchState == ListInfo.State.LOADING_DATA)
            return;
        if (mCallbacks == null || isClosed)
            return;

        // Clearing the data and setting mId to 0 before notifyDataSetChanged empties the list, so
        // fetchMore starts again from an empty request.
        try { request.mData = new ArrayList<>(); } catch (Exception ignored) {}
        request.mId = 0;
        adapter.notifyDataSetChanged();
        adapter.fetchMore();
    }

    @Override
    public String getPageName() {
        return "ContactList";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mLayout = view;

        adsList = (ViewGroup)mLayout.findViewById(R.id.list);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The footer must be added before setAdapter, because older ListView versions reject
        // addFooterView after an adapter is set. restorePosition runs last because it needs the
        // adapter in place.
        addFooters(inflater);
        addAdapter(inflater);
        restorePosition();

        trackUserPageView();

        SwipeRefreshLayout swipe = (SwipeRefreshLayout)mLayout.findViewById(R.id.swipe);
        if (swipe != null) {
            swipe.setOnRefreshListener(this);
            swipe.setColorSchemeColors(getResources().getColor(R.color.jiji_greenbutton));
        }
    }

    @Override
    public void updateTopMenu(View menu) {
        super.updateTopMenu(menu);
    }

    void addFooters(LayoutInflater inflater) {
        mFooter = inflater.inflate(R.layout.item_ad_footer, adsList, false);

        // Both the button and its text view route to onClick, which calls adapter.fetchMore.
        mFooter.findViewById(R.id.footer_button).setOnClickListener(this);
        mFooter.findViewById(R.id.footer_text).setOnClickListener(this);

        adsList().addFooterView(mFooter);
    }

    @Override
    protected String getTitle() {
        // Counts unread dialogs. A new flag decides when present; otherwise any status other than
        // seen, in any case, counts. Items {new:true}, {status:sent} and {status:SEEN} give 2, so
        // the title carries +2 inside bold tags. Items that fail to read are skipped.
        int news = 0;
        for (JSONObject object : request.mData)
            try {
                if (object.has("new")) {
                    if (object.getBoolean("new"))
                        news ++;
                }
                else if (object.has("status")) {
                    if (!object.getString("status").equalsIgnoreCase("seen"))
                        news ++;
                }
            } catch (Exception ignored) {}

        return news > 0 ? ("Dialogs (<b>+" + news + "</b>)") : "Dialogs";
    }

    @Override
    public void saveScrollPosition(int position) {
        // The position argument only sets mSelectedPos. The saved scroll position is the first
        // visible row, and the extra offset is the top child's pixel distance from the list
        // padding, which restorePosition later passes to setSelectionFromTop.
        request.mScrollPos = adsList().getFirstVisiblePosition();

        View tmp = adsList.getChildAt(0);
        request.mScrollExtraOffset = tmp != null ? (tmp.getTop() - adsList.getPaddingTop()) : 0;
        request.mSelectedPos = position - adsList().getHeaderViewsCount();
    }

    public Request request() {
        return request;
    }



    public SpiceRequest GET_List(String url, Api.OnResultListener listener, Request req) {
        // Returns null when the page has no callbacks.
        return mCallbacks == null ? null : Api.listByUrl(mCallbacks, url, listener);
    }


    private ListView adsList() {
        return (ListView)adsList;
    }

    protected void addAdapter(LayoutInflater inflater) {

        adapter = new DialogsAdapter(inflater, this);

        adsList().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row with id -1 is treated as a refresh request rather than a dialog.
                if (id == -1)
                    onRefresh();
                else {
                    try {
                        request.mScrollPos = adsList().getFirstVisiblePosition();
                        View tmp = adsList.getChildAt(0);
                        request.mScrollExtraOffset = tmp != null ? (tmp.getTop() - adsList.getPaddingTop()) : 0;
                        request.mSelectedPos = position - adsList().getHeaderViewsCount();
                    }
                    catch (Exception ignored) {
                    }

                    try {
                        // The item id is used directly as an index into request.mData.
                        JSONObject obj = request.mData.get((int)id);

                        Request req = RequestBuilder.makeChat(obj, mCallbacks.getUserId());

                        try {
                            if (obj.has("new")) {
                                if (obj.getBoolean("new")) {
                                    Analytics.chatRead(mCallbacks);

                                    SharedPreferences pref = mCallbacks.getSharedPreferences();
                                    // Lowers the stored unread count by one, never below 0,
                                    // commits it and then tells the host that the chat count
                                    // changed.
                                    int cnt = pref.getInt("unread_messages_count", 0);
                                    if (cnt > 0)
                                        cnt --;
                                    pref.edit().putInt("unread_messages_count", cnt).commit();

                                    mCallbacks.notifyChatCountChanged();
                                }
                            }
                        }
                        catch (Exception ex) {}

                        // Set even when reading the flag failed, so getTitle stops counting this
                        // dialog.
                        obj.put("new", false);

                        open(req);

                        // Marks the page closed after opening the chat, so onRefresh ignores pulls
                        // from then on.
                        isClosed = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        adsList().setAdapter(adapter);
    }

    @Override
    public void setResultsCount(int resultsCount) {
    }

    @Override
    public void onNewTags(JSONObject filters) {

    }

    @Override
    public String getUrlForPage(int page, int regionId) {
        return null;
    }

    @Override
    public Request getRequest() {
        return request;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.footer_button:
            case R.id.footer_text:
                try {
                    adapter.fetchMore();
                } catch (Exception ex) {
                }
                break;
        }
    }




    protected void restorePosition() {
        // A negative mScrollPos means nothing was saved. A zero offset falls back to setSelection,
        // which places the row at the top.
        if (request.mScrollPos >= 0) {
            if (request.mScrollExtraOffset != 0)
                adsList().setSelectionFromTop(request.mScrollPos, request.mScrollExtraOffset);
            else
                adsList().setSelection(request.mScrollPos);
        }
    }



}
