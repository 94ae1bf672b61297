/*
 * Shows the user's stored notifications as a paged list, grouped by day, and opens the target of a
 * tapped row. onViewCreated builds the list. NotificationsAdapter pulls pages from
 * NotificationCenter into the shared data list, and the scroll listener asks for the next page
 * when the user nears the bottom. After each load, refreshDaySplitters rewrites the DATE marker
 * rows in data, so data holds both real notifications and synthetic day headers. A tap reads the
 * row's info: a content entry opens a dynamic advert list, and anything else is parsed as a deep
 * link; pull-to-refresh starts again from page 0.
 */
package ng.jiji.app.fragments.lists;

import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.api.Request;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.api.RequestManager;
import ng.jiji.app.cache.NotificationCenter;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.model.Notification;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.utils.DateUtils;
import ng.jiji.imageloader.ImageLoader;

import org.json.JSONObject;

public class Notifications extends Base implements SwipeRefreshLayout.OnRefreshListener {

    public Notifications() {
        this.layout = R.layout.notifications_fragment;
    }

    /**
     * May be null if the layout has no R.id.swipe; every use below checks for null first.
     */
    SwipeRefreshLayout swipe;
    ListView adsList;

    @Override
    protected int[] visibleMenuItems() {
        return new int[] { R.id.title, R.id.menu_manage, };
    }

    @Override
    public void updateTopMenu(View menu) {
        super.updateTopMenu(menu);
        // Relabels the shared top-bar button and routes its clicks to onClick below.
        Button manage = (Button)menu.findViewById(R.id.menu_manage);
        manage.setText("Manage");
        manage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_manage:
                mCallbacks.getRouter().open(RequestBuilder.makeManageNotifications());
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public String getPageName() {
        return "Notifications";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        trackUserPageView();

        // Clears notifications through NotificationCenter as soon as this list is shown, before
        // the rows are loaded.
        NotificationCenter.cancelAll(getContext());

        swipe = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        if (swipe != null) {
            swipe.setOnRefreshListener(this);
            swipe.setColorSchemeColors(getResources().getColor(R.color.jiji_greenbutton));
        }

        adsList = (ListView) view.findViewById(R.id.list);

        LayoutInflater inflater =LayoutInflater.from(getContext());

        // The header is added before setAdapter and marked not selectable; because of it, list
        // positions run one higher than data indexes.
        adsList.addHeaderView(inflater.inflate(R.layout.notifications_header, null, false), null, false);

        imageLoader = new ImageLoader(getContext(), 3, R.drawable.default_no, ImageView.ScaleType.CENTER_CROP);
        // limitSizes serves two roles: the assumed height of one row in the scroll estimate below,
        // and the size limit passed to DisplayImage.
        limitSizes = getResources().getDimensionPixelSize(R.dimen.default_menu_height);

        // The adapter constructor loads page 0 at once via resetData, so data is filled before the
        // list is attached.
        adapter = new NotificationsAdapter(inflater);
        adsList.setAdapter(adapter);

        adsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no notifications the only row is the empty-message placeholder, so the tap
                // is ignored.
                if (data.size() == 0) {
                    return;
                }

                // Uses id rather than position: position counts the header row, while id comes
                // from getItemId, which returns the data index.
                Notification notification = data.get((int) id);
                // Day splitter rows and entries without a positive dbId do not react to taps.
                if (notification.dbId <= 0 || notification.type == Notification.Type.DATE) {
                    return;
                }

                try {
                    String link = notification.info.getString("link");
                    // Entries whose info holds a content string open an advert list built from
                    // that JSON; the rest go through the deep link parser, and a null request
                    // leaves the screen unchanged.
                    if (notification.info.containsKey("content")) {
                        Request r = RequestBuilder.makeDynamicAdvertList(new JSONObject(notification.info.getString("content")));
                        if (r != null) {
                            mCallbacks.getRouter().openWithAnim(r, RequestManager.NavigationAnimation.NEXT);
                        }
                    } else {
                        // Only the deep-link path is reported to Analytics.
                        Analytics.notificationsLink(mCallbacks, link);
                        Request r = mCallbacks.parseDeepLink(Uri.parse(link));
                        if (r != null) {
                            mCallbacks.getRouter().openWithAnim(r, RequestManager.NavigationAnimation.NEXT);
                        }
                    }
                } catch (Exception e) {
                    // Any failure, such as malformed content JSON, is printed and the tap does
                    // nothing.
                    e.printStackTrace();
                }
            }
        });

        adsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Skipped while the fragment has no callbacks to route through.
                if (mCallbacks == null) {
                    return;
                }
                // Child 0 is the first visible row; its top offset turns the row index into a
                // fractional scroll position.
                View v = view.getChildAt(0);
                if (v == null) {
                    return;
                }
                // Scroll position in row units times limitSizes: with limitSizes 100,
                // firstVisibleItem 10, and a first row of height 200 scrolled to top -50, scrollY
                // = 100 * (10 + 0.25) = 1025.
                float scrollY = limitSizes * (firstVisibleItem - (float) v.getTop() / v.getHeight());
                // With 30 rows and 8 visible, scrollYMax = 100 * 22 = 2200; totalItemCount
                // includes the header row.
                int scrollYMax = limitSizes * (totalItemCount - visibleItemCount);
                // Fetches only within three rows of the end; here |2200 - 1025| = 1175 is not
                // below 300, so nothing loads yet. scrollYMax > 0 keeps a list that fits on screen
                // from fetching, and canFetchMore stops repeated calls once a page comes back
                // empty.
                if (adapter.canFetchMore
                        && scrollYMax > 0
                        && Math.abs(scrollYMax - scrollY) < (limitSizes * 3)) {
                    adapter.fetchMore();
                }
            }
        });

        // Restores the saved scroll position; a negative value means none was saved.
        if (request.mScrollPos >= 0) {
            adsList.setSelection(request.mScrollPos);
        }
    }

    @Override
    public void onRefresh() {
        // resetData reloads synchronously, so the spinner can be stopped right after it.
        adapter.resetData();
        if (swipe != null) {
            swipe.setRefreshing(false);
        }
    }

    @Override
    protected String getTitle() {
        return "Notifications";
    }

    NotificationsAdapter adapter;

    /**
     * Shared by the fragment and the adapter; holds notifications plus DATE splitter rows and is
     * replaced on each resetData.
     */
    List<Notification> data;
    int page = 0;
    ImageLoader imageLoader;
    /**
     * Pixel size of default_menu_height, set in onViewCreated before the adapter exists.
     */
    int limitSizes;

    private class NotificationsAdapter extends BaseAdapter {
        LayoutInflater mInflater;
        /**
         * False once a load returns no rows; checked by both the scroll listener and fetchMore.
         */
        boolean canFetchMore;
        /**
         * Index of the last page loaded; resetData sets it to 0 and fetchMore increments it before
         * loading.
         */
        int page = 0;

        NotificationsAdapter(LayoutInflater inflater) {
            mInflater = inflater;
            resetData();
        }

        void resetData() {
            page = 0;
            // Replaces data with page 0 rather than clearing it, so earlier pages and splitters
            // are dropped.
            data = NotificationCenter.notifications(mInflater.getContext(), page);
            refreshDaySplitters();
            // An empty first page gets no splitters, so size 0 here disables further fetching.
            canFetchMore = data.size() > 0;
            notifyDataSetChanged();
        }

        void fetchMore() {
            if (canFetchMore) {
                ++page;
                // The new page is appended and splitters are recomputed over the whole list, so a
                // day that spans the page boundary still gets a single splitter.
                List<Notification> newData = NotificationCenter.notifications(mInflater.getContext(), page);
                data.addAll(newData);
                refreshDaySplitters();
                // An empty page stops later fetches; a non-empty one allows the next.
                canFetchMore = newData.size() > 0;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            // Returns at least 1 so an empty list still shows one row carrying the
            // no-notifications message.
            return Math.max(data.size(), 1);
        }

        @Override
        public Object getItem(int position) {
            return position >= data.size() ? null : data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the data index; the click listener relies on this.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Type numbers must match the layouts getView inflates, since ListView only hands a
            // row a convertView of the same type. Type 0 is the recommendation layout, used for
            // any type not listed. Type 5 is notify_split, shared by DATE rows and the empty
            // placeholder.
            int t = 0;
            try {
                if (position >= data.size()) {
                    t = 5;
                } else {
                    switch (data.get(position).type) {
                        case BOOST:
                            t = 1;
                            break;
                        case TOP:
                            t = 2;
                            break;
                        case MY_ADS:
                            t = 3;
                            break;
                        case CHAT:
                            t = 4;
                            break;
                        case DATE:
                            t = 5;
                            break;
                        case JOB_CV:
                            t = 6;
                            break;
                    }
                }
            }
            catch (Exception e) {
            }
            return t;
        }

        @Override
        public int getViewTypeCount() {
            // Covers types 0 to 6 as returned by getItemViewType.
            return 7;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View cell = convertView;

            if (data.size() == 0) {
                if (cell == null) {
                    cell = mInflater.inflate(R.layout.notify_split, parent, false);
                }
                ((TextView) cell.findViewById(R.id.adDate)).setText("You have not received any notification yet.");
            }
            else {
                // Reached only when data is non-empty, where getCount equals data.size(), so
                // position is always a valid index.
                Notification item = data.get(position);
                int defaultImg = 0, defaultBg = 0;

                // Each case inflates only when convertView is null; a recycled view already has
                // this layout because its view type matched.
                switch (item.type) {
                    case BOOST:
                        if (cell == null) {
                            cell = mInflater.inflate(R.layout.notify_item_boost, parent, false);
                        }
                        break;

                    case TOP:
                        if (cell == null) {
                            cell = mInflater.inflate(R.layout.notify_item_top, parent, false);
                        }
                        break;

                    case MY_ADS:
                        // MY_ADS, CHAT, JOB_CV and the default layout get a fallback image for
                        // entries with no img_url; only MY_ADS also gets a background.
                        defaultImg = R.drawable.item_ads_w;
                        defaultBg = R.drawable.postad_circle;
                        if (cell == null) {
                            cell = mInflater.inflate(R.layout.notify_item_myads, parent, false);
                        }
                        break;

                    case CHAT:
                        defaultImg = R.drawable.profile;
                        if (cell == null) {
                            cell = mInflater.inflate(R.layout.notify_item_chat, parent, false);
                        }
                        break;

                    case DATE:
                        if (cell == null) {
                            cell = mInflater.inflate(R.layout.notify_split, parent, false);
                        }
                        ((TextView) cell.findViewById(R.id.adDate)).setText(DateUtils.niceDay(item.notified));
                        // Splitter rows show only the day and skip the field binding below.
                        return cell;

                    case JOB_CV:
                        defaultImg = R.drawable.jobseekers;
                        if (cell == null) {
                            cell = mInflater.inflate(R.layout.notify_item_jobs, parent, false);
                        }
                        break;

                    default:
                        defaultImg = R.drawable.jiji;
                        if (cell == null) {
                            cell = mInflater.inflate(R.layout.notify_item_recommendation, parent, false);
                        }
                        break;
                }

                // Each field is set in its own try, so a missing view or value skips only that
                // field.
                try {
                    ((TextView) cell.findViewById(R.id.title)).setText(Html.fromHtml(item.info.getString("title")));
                }
                catch (Exception e) {
                }

                try {
                    ((TextView) cell.findViewById(R.id.subtitle)).setText(Html.fromHtml(item.info.getString("text")));
                }
                catch (Exception e) {}

                try {
                    ((TextView) cell.findViewById(R.id.adDate)).setText(DateUtils.niceTime(item.notified));
                }
                catch (Exception e) {}

                ImageView image = (ImageView) cell.findViewById(R.id.adImage);
                if (image != null) {
                    try {
                        // TOP and BOOST rows keep whatever their layout shows in adImage.
                        if (item.type != Notification.Type.TOP && item.type != Notification.Type.BOOST) {
                            String img_url = item.info.getString("img_url");
                            if (img_url != null) {
                                image.setVisibility(View.VISIBLE);
                                // Clears any circle background a recycled MY_ADS cell may still
                                // carry from the fallback branch.
                                image.setBackgroundResource(0);
                                imageLoader.DisplayImage(img_url, image, ImageView.ScaleType.CENTER_CROP, limitSizes);
                            } else if (defaultImg != 0) {
                                image.setImageResource(defaultImg);
                                if (defaultBg != 0) {
                                    image.setBackgroundResource(defaultBg);
                                }
                                // CHAT profile pictures fill the view; other fallbacks are shown
                                // whole.
                                image.setScaleType(item.type == Notification.Type.CHAT ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.CENTER_INSIDE);
                            } else {
                                // With neither a URL nor a fallback, the image is hidden.
                                image.setVisibility(View.GONE);
                            }
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return cell;
        }

        void refreshDaySplitters() {
            // remove old
            for (int i = data.size() - 1; i >= 0; --i) {
                if (data.get(i).type == Notification.Type.DATE) {
                    data.remove(i);
                }
            }

            // add new
            int prevDayOfYear = -1;
            long prevDay = 0;
            Calendar c = GregorianCalendar.getInstance();
            int nowDayOfYear = c.get(Calendar.DAY_OF_YEAR);
            // Walks from the end to the start. When the day of year changes between rows i and
            // i+1, a splitter stamped with the time of row i+1 is inserted at i+1, above the run
            // it labels. Inserting at i+1 leaves indexes up to i unchanged.
            for (int i = data.size() - 1; i >= 0; --i) {
                c.setTimeInMillis(data.get(i).notified);
                int dayOfYear = c.get(Calendar.DAY_OF_YEAR);
                if (i == data.size() - 1) {
                    prevDayOfYear = dayOfYear;
                    prevDay = c.getTimeInMillis();
                } else if (dayOfYear != prevDayOfYear) {
                    Notification n = new Notification(null, Notification.Type.DATE);
                    n.notified = prevDay;
                    data.add(i + 1, n);
                    prevDayOfYear = dayOfYear;
                    prevDay = c.getTimeInMillis();
                }
            }
            // The run at the top gets a splitter only when its day is not today. For rows today,
            // today, yesterday: i=2 sets prev to yesterday, and i=1 inserts a yesterday splitter
            // at index 2. At the end prev is today, so no top splitter is added, giving today,
            // today, splitter, yesterday.
            if (nowDayOfYear != prevDayOfYear && data.size() > 0) {
                Notification n = new Notification(null, Notification.Type.DATE);
                n.notified = prevDay;
                data.add(0, n);
            }
        }
    }
}
