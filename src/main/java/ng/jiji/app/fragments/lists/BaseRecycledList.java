/*
 * Provides an abstract fragment that shows items in a vertical RecyclerView, with header rows
 * placed ahead of a list that mixes adverts and splitter rows. initList wires up the layout
 * manager, a fresh AdvertAdapter and the headers. It then installs an endless scroll listener that
 * calls the subclass's getList when more items are needed. Subclasses feed rows in through
 * AdvertAdapter.setAds. Tapping an advert card reaches onClick through the tag set in fillAd,
 * which records the scroll position in the shared request and opens that advert;
 * restoreScrollPosition later reads the same request fields back.
 */
package ng.jiji.app.fragments.lists;

import android.content.Context;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.cache.ViewHistory;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.model.items.AdItem;
import ng.jiji.app.model.items.ListItem;

import org.json.JSONObject;

public abstract class BaseRecycledList extends Base {

    protected RecyclerView list;
    protected LinearLayoutManager layoutManager;
    protected EndlessLinearOnScrollListener scrollListener;
    protected AdvertAdapter adapter;

    protected AdvertAdapter createAdapter() {
        return new AdvertAdapter(getContext(), this);
    }

    @Override
    public String getAdvertReferral() {
        return "category";
    }

    /**
     * Expects list to be assigned already. Each call removes the previous scroll listener first;
     * without that, every call would stack one more listener and getList would fire several times
     * per scroll.
     */
    protected void initList() {
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(layoutManager);

        adapter = createAdapter();
        list.setAdapter(adapter);
        // Clears any headers before setupHeaders adds them, so an adapter returned by an
        // overridden createAdapter does not keep old ones.
        adapter.removeHeaders();
        setupHeaders();

        if (scrollListener != null) {
            list.removeOnScrollListener(scrollListener);
        }

        list.addOnScrollListener(scrollListener = new EndlessLinearOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                getList();
            }

            @Override
            public void yScroll(int value) {
                BaseRecycledList.this.scrollChanged(value);
            }
        });
    }

    /**
     * Adds a single header and keeps its holder in subtitle so its text can be set later.
     */
    protected void setupHeaders() {
        adapter.addHeader(subtitle = new HeaderHolder(
                LayoutInflater.from(getContext()).inflate(R.layout.item_recycled_also, list, false)
        ));
    }

    protected HeaderHolder subtitle;

    /**
     * index is a position in the ads list, or -1 to use the first visible position. The header
     * count is added so the stored value is an adapter position: with one header and index 3,
     * mScrollPos becomes 4. The extra offset is reset so restoreScrollPosition uses a plain
     * scroll.
     */
    protected void saveScrollPosition(int index) {
        if (index == -1) index = layoutManager.findFirstVisibleItemPosition();
        request.mScrollPos = adapter.headerCount() + index;
        request.mScrollExtraOffset = 0;
    }

    /**
     * A negative mScrollPos means nothing was saved. A non-zero offset needs
     * scrollToPositionWithOffset, because scrollToPosition only brings the item into view without
     * a pixel offset.
     */
    protected void restoreScrollPosition() {
        if (request.mScrollPos >= 0) {
            if (request.mScrollExtraOffset != 0) {
                layoutManager.scrollToPositionWithOffset(request.mScrollPos, request.mScrollExtraOffset);
            }
            else {
                list.scrollToPosition(request.mScrollPos);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
        // The tag is set by AdViewHolder.fillAd, so only advert cards reach this branch, since
        // splitter and header rows carry no AdItem tag. If the item is not in ads, indexOf gives
        // -1 and the first visible position is saved instead.
        if (v.getTag() != null && v.getTag() instanceof AdItem) {
            AdItem ai = (AdItem) v.getTag();
            saveScrollPosition(adapter.ads.indexOf(ai));
            open(RequestBuilder.makeAdvert((int) ai.getId()));
        }
        super.onClick(v);
    }

    public abstract void getList();

    /**
     * Holds a header or splitter row. The title view may be missing from the layout, and then
     * setText does nothing.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {

        private TextView title;

        public HeaderHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.also_title);
        }

        public void setText(CharSequence text) {
            if (title != null) {
                title.setText(text);
            }
        }
    }


    /**
     * title, price, placeDate and description are used without null checks, so the inflated layout
     * must contain them; viewed and card are optional.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView price;
        TextView placeDate;
        TextView description;
        TextView viewed;
        CardView card;

        public AdViewHolder(View view) {
            super(view);

            title = (TextView) itemView.findViewById(R.id.adTitle);
            price = (TextView) itemView.findViewById(R.id.adPrice);
            placeDate = (TextView) itemView.findViewById(R.id.adPlaceDate);
            description = (TextView) itemView.findViewById(R.id.adDescription);
            viewed = (TextView) itemView.findViewById(R.id.adViewed);
            card = (CardView) itemView.findViewById(R.id.card_view);
        }

        void fillAd(AdItem item, View.OnClickListener onClick) {
            // The tag is how BaseRecycledList.onClick recovers the tapped advert.
            itemView.setTag(item);
            title.setText(item.getTitle());
            price.setText(item.getPrice());
            placeDate.setText(item.getPlaceDate());
            description.setText(item.getShortDescription());
            if (viewed != null) {
                viewed.setVisibility(ViewHistory.isViewed(item.getId()) ? View.VISIBLE : View.GONE);
            }
            if (card != null) {
                // Top adverts get a separate card background colour.
                card.setCardBackgroundColor(item.isTop() ?
                        card.getResources().getColor(R.color.list_ad_bg_top)
                        :
                        card.getResources().getColor(R.color.list_ad_bg));
            }
        }
    }

    /**
     * Adapter positions start with the header holders and continue with ads. View type 0 is an
     * advert, 1 is a splitter row, and 2 or more is a header, offset by 2 into headers.
     */
    public static class AdvertAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        protected LayoutInflater inflater;
        protected View.OnClickListener listener;
        protected List<ListItem> ads;
        protected List<RecyclerView.ViewHolder> headers;

        public AdvertAdapter(Context context, View.OnClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            this.listener = listener;
        }

        public void removeHeaders() {
            headers = null;
        }

        /**
         * Header holders are kept as built instances and returned unchanged by onCreateViewHolder,
         * so each header view exists only once.
         */
        public void addHeader(RecyclerView.ViewHolder header) {
            if (headers == null) {
                headers = new ArrayList<>();
            }
            headers.add(header);
            notifyDataSetChanged();
        }

        /**
         * Rebuilds ads from scratch. An object with also_text becomes a splitter row carrying that
         * text, and any other object becomes an AdItem given its index in data, with splitters
         * counted: for [ad, splitter, ad] the two adverts get 0 and 2.
         */
        public void setAds(List<JSONObject> data) {
            ads = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                JSONObject ad = data.get(i);
                if (ad.has("also_text")) {
                    ads.add(new ListItem(ListItem.Type.SPLITTER, ad.optString("also_text", "")));
                }
                else {
                    ads.add(new AdItem(ad, i));
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Example with one header: position 0 gives type 2, which maps back to headers.get(0);
         * position 1 reads ads.get(0) and gives 0 or 1.
         */
        @Override
        public int getItemViewType(int position) {
            return position < headerCount()
                    ? position + 2
                    : (ads.get(position - headerCount()) instanceof AdItem
                    ? 0
                    : 1);
        }

        protected int headerCount() {
            return headers == null ? 0 : headers.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh;
            // Header types never inflate anything; the holder is taken from headers, so the type
            // must come from getItemViewType with the same header list.
            switch(viewType) {
                case 0:
                    vh = new AdViewHolder(inflater.inflate(R.layout.item_ad_jobs, parent, false));
                    vh.itemView.setOnClickListener(listener);
                    break;
                case 1:
                    vh = new HeaderHolder(inflater.inflate(R.layout.item_ad_also, parent, false));
                    break;
                default:
                    vh = headers.get(viewType - 2);
                    break;
            }
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Advert rows are bound with their AdItem. Rows from position headerCount onward that
            // use HeaderHolder are splitters and show their text as HTML. Header rows before that
            // point are left as they were built.
            if (holder instanceof AdViewHolder) {
                ((AdViewHolder) holder).fillAd((AdItem) ads.get(position - headerCount()), listener);
            }
            else if (position >= headerCount() && holder instanceof HeaderHolder) {
                ((HeaderHolder) holder).setText(Html.fromHtml(ads.get(position - headerCount()).getTitle()));
            }
        }

        @Override
        public int getItemCount() {
            // With no ads set, only the headers are counted.
            return (ads == null ? 0 : ads.size()) + headerCount();
        }

        public int indexOf(AdItem ad) {
            return ads == null ? -1 : ads.indexOf(ad);
        }
    }

}
