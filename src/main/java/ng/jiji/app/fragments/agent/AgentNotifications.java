/*
 * Shows a paged, pull-to-refresh list of agent notifications read from a local AgentDB, grouped
 * under date splitter rows. The inner adapter loads pages of 24 rows when it is built, on refresh,
 * and when scrolling nears the end of the list. Each load appends to mData and then rebuilds the
 * splitter rows, while request.page tracks the next page to read. Each row's layout and tap target
 * come from the "type" string in the notification's JSON. onViewCreated must run before onRefresh
 * or any scrolling, because it sets mLayout, the image loader and the adapter.
 */
package ng.jiji.app.fragments.agent;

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
import java.util.Calendar;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.dbs.AgentDB;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.model.AgentNotification;
import ng.jiji.app.utils.DateUtils;
import ng.jiji.imageloader.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgentNotifications extends Base implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Rows in display order, including the date splitter entries, which fixDate recognises by a
     * negative id. It stays null until the first fetch creates it.
     */
    List<AgentNotification> mData;
    NotificationsAdapter adapter;
    ListView adsList;
    View mLayout;
    ng.jiji.imageloader.ImageLoader imageLoader;
    /**
     * Row height in pixels, used both to estimate the scroll offset and as the image size. The
     * value 90 only lasts until onViewCreated replaces it with 70dp.
     */
    int minHeight = 90;

    public AgentNotifications() {
        layout = R.layout.fragment_agent_notifications;
    }

    public String getPageName() {
        return "Agent";
    }

    protected String getTitle() {
        return "Notifications";
    }

    protected int[] visibleMenuItems() {
        return new int[] {
                R.id.title,
                R.id.menu_publishall,
        };
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once because fetchMore reads the database synchronously. The
        // list and the page counter are then reset, so the refresh reloads the first 24 rows from
        // scratch.
        SwipeRefreshLayout swipe = mLayout.findViewById(R.id.swipe);
        if (swipe != null) {
            swipe.setRefreshing(false);
        }
        mData.clear();
        request.page = 0;
        adapter.canFetchMore = true;
        adapter.fetchMore(24);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mLayout = view;
        if (imageLoader == null) {
            imageLoader = new ImageLoader(getContext(), 3,  R.drawable.default_no, ImageView.ScaleType.CENTER_INSIDE);
        }

        SwipeRefreshLayout swipe = mLayout.findViewById(R.id.swipe);
        if (swipe != null) {
            swipe.setOnRefreshListener(this);
            swipe.setColorSchemeColors(getResources().getColor(R.color.jiji_greenbutton));
        }

        // Converts 70dp to pixels; for example, a density of 2.0 gives 140.
        minHeight = (int) (70 * getResources().getDisplayMetrics().density);
        adsList = mLayout.findViewById(R.id.list);
        adsList.setDividerHeight(0);
        // Paging is only reset when no data was kept. If the view is recreated while mData
        // survives, the new adapter reuses the list without fetching, and paging continues from
        // the current page.
        if (mData == null) {
            request.page = 0;
        }
        // The adapter's constructor loads the first page itself when mData is null.
        adapter = new NotificationsAdapter(LayoutInflater.from(getContext()));
        adsList.setAdapter(adapter);
        addListeners();
    }


    void addListeners() {
        adsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, final int visibleItemCount, int totalItemCount) {
                // mCallbacks is also the Context that fetchMore passes to AgentDB, so nothing is
                // measured or loaded without it.
                if (mCallbacks == null) return;

                View v = view.getChildAt(0);
                if (v != null) {
                    // Estimates the scroll offset as if every row were minHeight tall. For
                    // example, with minHeight 140, firstVisibleItem 3 and a first child at top -70
                    // with height 140, the result is 140 * (3 + 0.5) = 490.
                    float scrollY = minHeight * (firstVisibleItem - ((float) v.getTop()) / v.getHeight());
                    // With 30 rows and 8 visible, this gives 140 * 22 = 3080. The next page loads
                    // once the estimate comes within 420 pixels of that value.
                    int scrollYMax = minHeight * (totalItemCount - visibleItemCount);
                    scrollChanged((int) scrollY);
                    // load the next page when close to the end of the list
                    if (scrollYMax > 0 && Math.abs(scrollYMax - scrollY) < minHeight * 3) {
                        if (adapter.canFetchMore) {
                            // Uses the same page size of 24 as the first load and refresh, since
                            // request.page is multiplied by the size passed to get the offset.
                            adapter.fetchMore(24);
                        }
                    }
                }

            }
        });
        adsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts splitter rows too. Rows whose type maps to 0 match no case and
                // open nothing. A missing JSON key throws, and the catch swallows it, so the tap
                // is ignored.
                AgentNotification n = mData.get(position);
                try {
                    switch (adapter.intType(n.mData.getString("type"))) {
                        case 1://Upload stats
                            open(RequestBuilder.makeAgent());
                            break;
                        case 2://Company form
                        case 4:
                            open(RequestBuilder.makeEditCompany(n.mData.getInt("offline_id")));
                            break;
                        case 3://Advert form
                        case 5:
                            open(RequestBuilder.makeEditCompanyAdvert(n.mData.getInt("company_offline_id"), n.mData.getInt("offline_id")));
                            break;
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private class NotificationsAdapter extends BaseAdapter {
        LayoutInflater inflater;
        AgentDB db;
        boolean canFetchMore = false;

        /**
         * canFetchMore ends up true in both branches. The first page is fetched here only when no
         * data exists yet.
         */
        public NotificationsAdapter(LayoutInflater layoutInflater) {
            inflater = layoutInflater;
            if (mData != null) {
                canFetchMore = true;
            } else {
                canFetchMore = true;
                fetchMore(24);
            }
        }

        /**
         * Six view types, matching the range 0 to 5 that intType returns, so a recycled view is
         * only handed back for rows of the same type.
         */
        public int getViewTypeCount() {
            return 6;
        }

        public int getItemViewType(int position) {
            int i = 0;
            try {
                // Splitter rows (id -1) and rows whose type cannot be read both count as type 0.
                i = mData.get(position).id == -1 ? 0 : intType(mData.get(position).mData.getString("type"));
            } catch (Exception e) {
            }
            return i;
        }

        /**
         * Unknown or null type strings map to 0, which is shown with the split layout.
         */
        int intType(String type) {
            int i = 0;
            if (type != null) {
                if (type.equals("upload_stats")) {
                    i = 1;
                } else if (type.equals("company")) {
                    i = 2;
                } else if (type.equals("advert")) {
                    i = 3;
                } else if (type.equals("company_photo")) {
                    i = 4;
                } else if (type.equals("advert_photo")) {
                    i = 5;
                }
            }
            return i;
        }

        void fetchMore(int visibleCount) {
            if (db == null) {
                db = new AgentDB((Context) mCallbacks);
            }
            if (mData == null) {
                mData = new ArrayList<>();
            }
            // Asks for one row more than the page size to learn whether another page exists. For
            // example, on page 2 with size 24 it reads offset 48 with limit 25. If 25 rows come
            // back, the 25th is dropped and the page advances to 3; otherwise loading stops.
            List<AgentNotification> newdata = db.getNotifications(request.page * visibleCount, visibleCount + 1);
            if (newdata.size() > visibleCount) {
                canFetchMore = true;
                newdata.remove(visibleCount);
                request.page++;
            } else {
                canFetchMore = false;
            }

            mData.addAll(newdata);
            // Splitters are rebuilt over the whole list, because a new page may continue the day
            // that ended the previous page.
            fixDate();
            notifyDataSetChanged();
        }

        public int getCount() {
            return mData.size();
        }

        public Object getItem(int i) {
            return mData.get(i);
        }

        public long getItemId(int i) {
            // Returns -1 when the index is out of range.
            long l = -1;
            try {
                l = mData.get(i).id;
            } catch (Exception e) {
            }
            return l;
        }


        @Override
        public View getView(int i, View view, ViewGroup parent) {
            AgentNotification notification = mData.get(i);
            JSONObject n = notification.mData;
            int type = 0;
            try {
                type = intType(n.getString("type"));
            } catch (Exception e) {
            }

            // A recycled view already has the layout for this type, thanks to getItemViewType, so
            // it is only filled in.
            if (view == null) {
                switch (type) {
                    case 1:
                        view = inflater.inflate(R.layout.notify_item_stats, parent, false);
                        break;

                    case 2:
                    case 4:
                        view = inflater.inflate(R.layout.notify_item_company, parent, false);
                        break;

                    case 3:
                    case 5:
                        view = inflater.inflate(R.layout.notify_item_advert, parent, false);
                        break;

                    default:
                        view = inflater.inflate(R.layout.notify_item_split, parent, false);
                        break;
                }
            }
            // Every field below is set inside its own try block. If one value fails, the others
            // are still shown, and the failed field keeps whatever text the recycled view held.
            view.setVisibility(View.VISIBLE);

            if (type == 0) {
                try {
                    TextView date = view.findViewById(R.id.adDate);
                    date.setText(DateUtils.MMMdd(notification.mModified));
                    date.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            } else if (type == 1) {
                try {
                    // Expects at least five comma-separated counts. For example, "3,1,5,2,0" shows
                    // "+3 (+1)", "+5 (+2)" and "+0". With fewer fields, indexing throws part way
                    // through, and the later fields keep their old text.
                    String tmp = n.getString("stats");
                    String[] s = tmp.split(",");
                    ((TextView) view.findViewById(R.id.companyStats)).setText("+"+s[0] + " (+"+s[1]+")");
                    ((TextView) view.findViewById(R.id.advertStats)).setText("+"+s[2] + " (+"+s[3]+")");
                    ((TextView) view.findViewById(R.id.errorStats)).setText("+"+s[4]);
                } catch (Exception e) {
                }

                try {
                    TextView date = view.findViewById(R.id.adDate);
                    date.setText(DateUtils.hhmm(notification.mModified));
                    date.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            } else {
                try {
                    TextView date = view.findViewById(R.id.adDate);
                    date.setText(DateUtils.hhmm(notification.mModified));
                    date.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
                try {
                    ((TextView) view.findViewById(R.id.title)).setText(n.getString("title"));
                } catch (Exception e) {
                }
                try {
                    ((TextView) view.findViewById(R.id.subtitle)).setText(n.getString("details"));
                } catch (Exception e) {
                }
                // Only types 2 to 5 have an image slot; the stats layout does not.
                if (type > 1) {
                    ImageView im = view.findViewById(R.id.adImage);
                    im.setBackgroundResource(R.color.transparent_color);
                    try {
                        // Prefers a non-null img_url. Otherwise it takes the url of the first
                        // entry in images, and the loop breaks after that first entry.
                        String imgurl = null;
                        if (n.has("img_url") && !n.isNull("img_url")) {
                            imgurl = n.getString("img_url");
                        }
                        if (imgurl == null && n.has("images")) {
                            try {
                                JSONArray imgs = n.getJSONArray("images");
                                for (int j = 0; j < imgs.length(); j++) {
                                    imgurl = imgs.getJSONObject(j).getString("url");
                                    break;
                                }
                            } catch (Exception e1) {
                            }
                        }

                        if (imgurl != null) {
                            // Loads the image asynchronously, sized to minHeight, with default_no
                            // as the fallback picture.
                            imageLoader.DisplayImage(imgurl, im, ImageView.ScaleType.FIT_CENTER, R.drawable.default_no, ImageView.ScaleType.CENTER_INSIDE, minHeight);
                        } else {
                            im.setImageResource(R.drawable.default_no);
                            im.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }
                    } catch (Exception e) {
                        im.setImageResource(R.drawable.default_no);
                    }
                }
            }

            return view;
        }

        // rebuilds the day splitter rows between notifications
        void fixDate() {
            // Labels use month and day only, so splitters group rows by calendar day as
            // DateUtils.MMMdd formats it.
            String DMY, oldDMY = "";
            Calendar date_created;
            // Old splitters are removed walking backwards, so each removal shifts only indices
            // that have already been visited.
            for (int i = mData.size() - 1; i >= 0; i--) {
                if (mData.get(i).id < 0) {
                    mData.remove(i);
                }
            }
            for (int i = 0; i < mData.size(); i++) {
                try {
                    date_created = mData.get(i).mModified;
                } catch (Exception e) {
                    continue;
                }
                DMY = DateUtils.MMMdd(mData.get(i).mModified);
                // Inserts a splitter before the first row of each new day, and i++ skips the row
                // that the insert pushed forward. For example, rows dated Mar 03, Mar 03 and Mar
                // 02 become splitter, row, row, splitter, row.
                if (!DMY.equals(oldDMY)) {
                    mData.add(i, AgentNotification.makeSplitter(date_created));
                    oldDMY = DMY;
                    i++;
                }
            }
        }
    }
}
