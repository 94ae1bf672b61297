/*
 * Shows up to 100 recently viewed ads from the local history database in a vertical RecyclerView.
 * The fragment is the click listener for every row and button. The adapter reads the history once,
 * when it is built. An empty history shows a single placeholder row. onClick sends call and
 * message buttons to the ads helper and opens the ad page for rows tagged with an AdItem.
 */
package ng.jiji.app.fragments.lists;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.adapters.SplitterViewHolder;
import ng.jiji.app.adapters.TrendingItemHolder;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.dbs.HistoryDB;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.model.items.AdItem;
import ng.jiji.imageloader.ImageLoader;

public class ViewHistoryPage extends Base {

    public ViewHistoryPage() { layout = R.layout.fragment_ad_view_history; }

    @Override
    public String getPageName() { return "AdHistory"; }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView list = (RecyclerView) view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter is created with this fragment as listener, so row and button clicks come
        // back to onClick.
        list.setAdapter(new AdViewHistoryAdapter(getContext(), this));

        trackUserPageView();
    }

    @Override
    public String getAdvertReferral() { return "history"; }

    @Override
    protected int[] visibleMenuItems() {
        return new int[] { R.id.title };
    }

    @Override
    protected String getTitle() {
        return "Recently Viewed Ads";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.advert_call:
                getAdsHelper().itemCall(mCallbacks, view);
                break;
            case R.id.advert_msg:
                getAdsHelper().itemMessage(mCallbacks, view);
                break;
            default: {
                // Views tagged with an AdItem open that ad's page, with its id narrowed to int;
                // any other view goes to the base handler.
                if (view.getTag() != null && view.getTag() instanceof AdItem) {
                    AdItem ad = (AdItem) view.getTag();
                    open(RequestBuilder.makeAdvert((int) ad.getId()));
                } else {
                    super.onClick(view);
                }
            }
        }
    }

    /**
     * Holds the history list read in the constructor; it is not reloaded while the adapter lives.
     * limitSizes is the ads_width dimension in pixels and is passed to each row's fill.
     */
    private static class AdViewHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater inflater;
        private View.OnClickListener listener;
        int limitSizes;
        List<AdItem> data;
        ImageLoader imageLoader;

        AdViewHistoryAdapter(Context context, View.OnClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            this.listener = listener;
            limitSizes = context.getResources().getDimensionPixelSize(R.dimen.ads_width);
            data = HistoryDB.getInstance(context.getApplicationContext()).views(100);
            imageLoader = new ImageLoader(context, 3);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;

            // The holder type is chosen from the data rather than from viewType: with no history
            // every holder is the splitter placeholder with a fixed text.
            if (data == null || data.size() == 0) {
                SplitterViewHolder sh = new SplitterViewHolder(inflater.inflate(R.layout.item_ad_also, parent, false));
                holder = sh;
                sh.setText("No recently viewed ads.");

            } else {
                TrendingItemHolder ah = new TrendingItemHolder(inflater.inflate(R.layout.item_ad_contact, parent, false), listener);
                holder = ah;
                ah.itemView.setOnClickListener(listener);
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TrendingItemHolder) {
                ((TrendingItemHolder) holder).fill(data.get(position), "Nigeria", imageLoader, limitSizes);
            }
        }

        @Override
        public int getItemCount() {
            // Returns 1 when the history is null or empty, so the placeholder row appears; 5
            // stored views give 5.
            return data != null && data.size() != 0 ? data.size() : 1;
        }
    }

}
