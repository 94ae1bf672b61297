/*
 * Shows an agent's car companies in a ListView, loading them page by page from the CRM API.
 * delayedTask requests the current page and merges new companies into mData, skipping any id it
 * already has. When the response reports has_more, it increments page and schedules itself again,
 * so every page loads in one chain. The synchronize button's enabled state acts as the guard
 * against overlapping loads. A tap on a row either expands it or opens the company's detail
 * screen, and mData is stored in request.extraData so the list is restored on return.
 */
package ng.jiji.app.fragments.agent;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.ApiCrm;
import ng.jiji.app.api.Request;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.cache.CategoriesCache;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.model.CompanyVisitInfo;
import ng.jiji.app.model.ListInfo;
import ng.jiji.imageloader.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

public class AgentCarCompanies extends Base implements View.OnClickListener {

    /**
     * Root view of the fragment, kept so later lookups do not need getView().
     */
    View mLayout;
    View header;
    ListView adsList;
    CarCompanyAdapter adapter;
    View synchronize;

    /**
     * Only fetchMore and setFetchState touch this state; fetchMore sets LOADING_DATA and then
     * CAN_FETCH_MORE within the same call.
     */
    ListInfo.State fetchState = ListInfo.State.CAN_FETCH_MORE;
    /**
     * Grows by the count passed to fetchMore and is reset to 0 when the adapter is built.
     */
    int dataOffset = 0;

    ImageLoader imageLoader;
    /**
     * The 90 here is replaced in onViewCreated by 30dp in pixels, which is the height each item
     * counts for in the scroll estimate.
     */
    int minHeight = 90;

    /**
     * The company list shared with CarCompanyAdapter; after the adapter is constructed it is never
     * null.
     */
    List<CompanyVisitInfo> mData;
    /**
     * One-based number of the next API page to request; synchronize resets it to 1 and each
     * has_more response increments it.
     */
    int page = 1;

    public AgentCarCompanies() {
        layout = R.layout.fragment_agent_car_companies;
    }

    @Override
    public String getPageName() {
        return "Agent";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mLayout = view;
        // At density 2.0 this gives 60 px per item for the scroll calculation in addListeners.
        minHeight = (int)(30 * getResources().getDisplayMetrics().density);

        // The loader is created only once, so it survives when the view is recreated for the same
        // fragment instance.
        if (imageLoader == null) {
            imageLoader = new ImageLoader(
                    getContext(),
                    3, R.drawable.boost2,
                    ImageView.ScaleType.CENTER_INSIDE
            );
        }

        // -1 means no row is expanded, so every row starts with the compact layout in list style.
        request.mSelectedPos = -1;
        request.style = CategoriesCache.defaultStyleForPage(getContext(), "visits");

        adsList = (ListView) mLayout.findViewById(R.id.list);

        adsList.setDividerHeight(0);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        header = inflater.inflate(R.layout.block_agent_car_companies, adsList, false);
        // The buttons and the search bar live inside this header row, so without the header none
        // of them are wired.
        if (header != null) {
            adsList.addHeaderView(header, null, true);
            int[] buts = new int[] {
                    R.id.synchronize,
                    R.id.switchSort,
                    R.id.clear,
                    R.id.liststyle
            };
            // Each button found in the header gets this fragment as its click listener; a missing
            // id is simply skipped.
            for (int but : buts) {
                View sync = header.findViewById(but);
                if (sync != null) {
                    sync.setOnClickListener(this);
                    // The synchronize view is kept because its enabled flag gates delayedTask and
                    // is toggled around every request.
                    if (but == R.id.synchronize) {
                        sync.setEnabled(true);
                        synchronize = sync;
                    } else if (but == R.id.liststyle) {
                        ((ImageButton)sync).setImageResource(request.listStyleIcon(true));
                    }

                }
            }

            EditText search = (EditText) header.findViewById(R.id.search_bar);
            if (search != null) {
                search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Both the search and done IME actions apply the typed text as the adapter
                        // filter; the action is consumed by returning true.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                            v.clearFocus();
                            try {
                                String s = v.getText().toString();
                                adapter.setFilter(s);
                                mCallbacks.hideSoftKeyboard();
                            } catch (Exception e) {
                            }
                            return true;
                        }
                        return false;
                    }
                });
            }
        }

        // A list left in extraData by a row click (see onItemClick and the adapter's onClick) is
        // reused here, which avoids refetching when the user comes back.
        try{
            if (request.extraData != null && request.extraData instanceof List) {
                mData = (List)request.extraData;
            }
        }catch(Exception e){
        }

        adapter = new CarCompanyAdapter(inflater);
        adsList.setAdapter(adapter);

        addListeners();

        // A load starts only when no restored data exists; synchronize is enabled first because
        // delayedTask returns at once while it is disabled.
        if(mData == null || mData.size() == 0) {
            synchronize.setEnabled(true);
            performDelayedTask(0);
        }

    }

    public void setFetchState(ListInfo.State fetchState) {
        this.fetchState = fetchState;
    }

    @Override
    protected void delayedTask() {
        // A disabled synchronize button means a request is already in flight, so this check keeps
        // two pages from loading at the same time.
        if (mCallbacks != null && synchronize.isEnabled()) {
            synchronize.setEnabled(false);
            ApiCrm.agentCarCompanies(mCallbacks, page, new OnFinish() {
                @Override
                public void onFinish(JSONObject result, Status status) {
                    // handleError returns true when it has handled a failure status itself; in
                    // that case the else branch at the bottom does not run either.
                    if (mCallbacks != null && !mCallbacks.handleError(status)) {

                        try {
                            // A body whose status is anything but "ok" ends the chain here and
                            // re-enables synchronize so the user can retry.
                            if (result.has("status") && !result.getString("status").equalsIgnoreCase("ok")) {
                                mCallbacks.hideProgress();
                                synchronize.setEnabled(true);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if (mData == null) {
                                mData = new ArrayList<>();
                            }

                            // Ids already loaded are seeded into the set, so a company repeated
                            // across pages or within one page is added only once.
                            Set<Long> ids = new HashSet<>();
                            for (CompanyVisitInfo c : mData) {
                                ids.add(c.id);
                            }

                            List<CompanyVisitInfo> companies = new ArrayList<>();
                            JSONArray r = result.getJSONArray("result");
                            for (int i = 0; i < r.length(); i++) {
                                // A single malformed entry is skipped without dropping the rest of
                                // the page.
                                try {
                                    CompanyVisitInfo cvi = new CompanyVisitInfo(r.getJSONObject(i));
                                    if (!ids.contains(cvi.id)) {
                                        companies.add(cvi);
                                        ids.add(cvi.id);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            mData.addAll(companies);
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            try {
                                mCallbacks.hideProgress();
                                synchronize.setEnabled(true);
                                return;
                            } catch (Exception ex) {
                                return;
                            }
                        }

                        try {
                            // Re-enabling has to happen before performDelayedTask, because
                            // otherwise the guard at the top of delayedTask would block the next
                            // page.
                            synchronize.setEnabled(true);
                            if (result.has("has_more") && result.getBoolean("has_more")) {
                                page++;
                                performDelayedTask(0);
                            } else {
                                mCallbacks.hideProgress();
                            }
                        } catch (Exception e) {
                        }

                    } else if (mCallbacks != null) {
                        mCallbacks.hideProgress();
                        synchronize.setEnabled(true);
                    }
                }
            });

        }
    }



    void addListeners() {
        adsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) { }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mCallbacks != null) {

                    View v = view.getChildAt(0);
                    if (v != null) {
                        // Estimates the scroll offset in item units times minHeight. For example,
                        // with minHeight 60, firstVisibleItem 3 and a first child whose top is -50
                        // of height 100, this gives 60*(3+0.5)=210.
                        float scrollY = minHeight * (firstVisibleItem - ((float) v.getTop()) / v.getHeight());
                        // With 20 items in total and 8 visible this is 60*12=720, and fetchMore
                        // fires once scrollY is within 180 of it.
                        int scrollYMax = minHeight * (totalItemCount - visibleItemCount);

                        scrollChanged((int) scrollY);

                        if (scrollYMax > 0 && Math.abs(scrollYMax - scrollY) < (minHeight * 3)) {
                            adapter.fetchMore(24);
                        }
                    }
                }
            }
        });

        adsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows share position numbering with the data, so taps on them are ignored
                // here.
                if (position < adsList.getHeaderViewsCount()) return;
                request.extraData = mData;
                // The id comes from the adapter's getItemId, which is the company id.
                Request r = RequestBuilder.makeAgentCarCompany(id);
                r.dataReady = false;
                open(r);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.synchronize:
                try {
                    mCallbacks.progressDlg(R.string.reloading);
                } catch (Exception e) {
                }
                // A full reload starts again from page 1 with an empty list; notifyDataSetChanged
                // empties the screen before the new data arrives.
                page = 1;
                mData = new ArrayList<>();
                adapter.canFetch = true;
                adapter.notifyDataSetChanged();
                synchronize.setEnabled(true);
                performDelayedTask(0);
                break;

            case R.id.liststyle:
                // Toggles only between GALLERY and LIST.
                request.style = request.style == Request.ListStyle.GALLERY ? Request.ListStyle.LIST : Request.ListStyle.GALLERY;
                notifyRequestChanged();
                break;

            case R.id.clear:
                ((EditText) header.findViewById(R.id.search_bar)).setText("");
                adapter.setFilter("");
                mCallbacks.hideSoftKeyboard();
                break;

            case R.id.switchSort:
                break;

            default:
                super.onClick(v);
        }
    }

    @Override
    protected String getTitle() {
        return "My Companies";
    }

    @Override
    protected int[] visibleMenuItems() {
        return new int[]{ R.id.menu_menu2, R.id.title };
    }

    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void notifyRequestChanged() {
        super.notifyRequestChanged();
        // The adapter check keeps this from touching header views before onViewCreated has built
        // them.
        if (adapter != null) {
            ((ImageButton)header.findViewById(R.id.liststyle)).setImageResource(request.listStyleIcon(true));
            // The selection is cleared so that no row keeps the expanded layout after a style
            // switch.
            request.mSelectedPos = -1;
            adapter.notifyDataSetChanged();
        }
    }



    /**
     * Adapter over mData with two layouts: an expanded one for gallery style or for the selected
     * row, and a compact one for everything else. Its click handler expands or opens companies.
     */
    private class CarCompanyAdapter extends BaseAdapter implements View.OnClickListener {

        LayoutInflater inflater;
        String filter = null;
        /**
         * Cleared by fetchMore and set again by the synchronize button, so fetchMore acts at most
         * once per reload.
         */
        boolean canFetch;

        public CarCompanyAdapter(LayoutInflater layoutInflater) {
            inflater = layoutInflater;
            dataOffset = 0;
            canFetch = true;

            if (mData == null)  mData = new ArrayList<>();
            setFetchState(ListInfo.State.CAN_FETCH_MORE);
        }

        boolean canFetchMore() {
            return canFetch;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // This must match the layout choice in getView, so that a recycled convertView always
            // has the layout its type implies.
            return (request.style == Request.ListStyle.GALLERY || position == request.mSelectedPos) ? 1 : 0;
        }

        void fetchMore(final int visibleCount) {
            // Returns at once while loading or after a previous call has cleared canFetch.
            if (fetchState == ListInfo.State.LOADING_DATA || !canFetchMore()) return;
            setFetchState(ListInfo.State.LOADING_DATA);
            dataOffset += visibleCount;
            canFetch = false;
            setFetchState(ListInfo.State.CAN_FETCH_MORE);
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
            return mData.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A convertView is reused as is; the type returned by getItemViewType ensures it
            // already has the right layout.
            View cell = convertView != null ? convertView :
                    inflater.inflate(
                            position == request.mSelectedPos || request.style == Request.ListStyle.GALLERY
                                    ? R.layout.item_agent_company_visits : R.layout.item_agent_company_visits_compact,
                            parent, false);
            if (cell != null) {

                CompanyVisitInfo c = mData.get(position);
                try {

                    if (position == request.mSelectedPos || request.style == Request.ListStyle.GALLERY) {
                        c.fillRow(cell);
                    } else {
                        // The compact row is given the one-based position, so the first company
                        // receives 1.
                        c.fillCompactRow(position + 1, cell);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The adapter handles clicks on the cell itself, instead of relying on the
                // ListView item listener.
                cell.setOnClickListener(this);

            }

            return cell;
        }

        public void setFilter(String s) {
            filter = s;
        }

        @Override
        public void onClick(View v) {
            // In list style, the first tap on a row that is not expanded selects and expands it; a
            // tap on the expanded row, or any tap in gallery style, opens the company.
            if (request.style != Request.ListStyle.GALLERY) {

                // The cell's tag is unboxed as the company id and compared against mData to find
                // the row's index.
                long cid = (long) v.getTag();
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).id == cid) {
                        if (request.mSelectedPos != i) {
                            request.mSelectedPos = i;
                            notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }

            // The list is stored in extraData so this fragment can restore it without a reload
            // when the user returns.
            request.extraData = mData;
            Request r = RequestBuilder.makeAgentCarCompany((long)v.getTag());
            r.dataReady = false;
            open(r);
        }
    }
}
