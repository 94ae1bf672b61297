/*
 * Builds an FAQ page from the request id: id 0 or any unlisted id gives the top-level categories
 * with their icons, while ids 1, 2, 4, 5, 6 and 7 give document entries. onViewCreated picks the
 * list and addItemViews inflates one row per item into faq_root, tagging each row with its holder.
 * onClick reads that tag back: a category opens another FAQ request with the item's id and title,
 * and a document opens a bundled HTML asset named after its id.
 */
package ng.jiji.app.pages.info;

import android.os.Bundle;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.views.BasePage;

public class FAQListPage extends BasePage {

    public FAQListPage() {
        layout_2 = R.layout.fragment_faq_home;
    }

    @Override
    protected CharSequence getTitle() {
        // A positive region id is passed to getString as a string resource id and appended to the
        // title; otherwise the plain FAQ title is used.
        if (request != null && request.getRegionId() > 0) {
            return "FAQ - " + getString(request.getRegionId());
        }
        return getString(R.string.faq);
    }

    @Override
    public String getPageName() {
        return "FAQ";
    }

    /**
     * Base of both row kinds: a numeric id, which is a category id or a document asset number, and
     * a string resource for the title, with each subclass supplying the icon.
     */
    static abstract class BaseFAQItem {
        @StringRes
        int title;

        private int id;

        BaseFAQItem(int id, @StringRes int title) {
            this.id = id;
            this.title = title;
        }

        @StringRes
        int getTitle() {
            return title;
        }

        int getId() {
            return id;
        }

        @DrawableRes
        abstract int getIcon();
    }

    private static class FAQItemHolder {
        BaseFAQItem item;
        public View itemView;
        TextView title;

        private static final int LAYOUT = R.layout.item_faq_category;

        FAQItemHolder(View itemView, View.OnClickListener listener) {
            this.itemView = itemView;
            title = itemView.findViewById(R.id.title);
            itemView.setOnClickListener(listener);
        }

        void fill(BaseFAQItem item) {
            itemView.setTag(this);

            this.item = item;

            title.setText(item.getTitle());
            // Draws the item's icon on the left and an arrow on the right of the title text.
            title.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, R.drawable.right, 0);
        }

        void removeSplitterLine() {
            // Setting resource 0 removes the title's background; addItemViews calls this only for
            // the bottom row.
            title.setBackgroundResource(0);
        }
    }

    /**
     * Top-level category row with its own icon; clicking it opens a further FAQ request.
     */
    private static class FAQListItem extends BaseFAQItem {
        @DrawableRes
        private int icon;

        FAQListItem(int id, @StringRes int title, @DrawableRes int icon) {
            super(id, title);
            this.icon = icon;
        }

        @Override
        @DrawableRes
        int getIcon() {
            return icon;
        }
    }

    /**
     * Document row that always uses the shared document icon; clicking it opens a local HTML
     * asset.
     */
    private static class FAQDocItem extends BaseFAQItem {

        FAQDocItem(int id, @StringRes int title) {
            super(id, title);
        }

        @Override
        @DrawableRes
        int getIcon() {
            return R.drawable.faq_doc;
        }
    }

    private ViewGroup parent;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parent = view.findViewById(R.id.faq_root);
        // request must be set by now, since its id selects which list is shown.
        addItemViews(getFAQItemsForRoot(request.getId()));
    }

    private List<BaseFAQItem> getFAQItemsForRoot(int id) {
        List<BaseFAQItem> list = new ArrayList<>();

        // For example, id 4 yields documents 16 and 17, and id 0 yields categories 1, 2, 4, 5 and
        // 7, plus 6 only when premium services are enabled, so five or six rows; each category id
        // matches a case here.
        switch (id) {
            case 1:
                list.add(new FAQDocItem(8, R.string.faq8));
                list.add(new FAQDocItem(9, R.string.faq9));
                list.add(new FAQDocItem(10, R.string.faq10));
                list.add(new FAQDocItem(11, R.string.faq11));
                break;
            case 2:
                list.add(new FAQDocItem(12, R.string.faq12));
                list.add(new FAQDocItem(13, R.string.faq13));
                list.add(new FAQDocItem(14, R.string.faq14));
                list.add(new FAQDocItem(15, R.string.faq15));
                break;
            case 4:
                list.add(new FAQDocItem(16, R.string.faq16));
                list.add(new FAQDocItem(17, R.string.faq17));
                break;
            case 5:
                list.add(new FAQDocItem(30, R.string.faq30));
                list.add(new FAQDocItem(31, R.string.faq31));
                break;
            case 6:
                list.add(new FAQDocItem(18, R.string.faq18));
                list.add(new FAQDocItem(19, R.string.faq19));
                list.add(new FAQDocItem(20, R.string.faq20));
                list.add(new FAQDocItem(21, R.string.faq21));
                list.add(new FAQDocItem(22, R.string.faq22));
                break;
            case 7:
                list.add(new FAQDocItem(26, R.string.faq26));
                list.add(new FAQDocItem(27, R.string.faq27));
                break;
            case 0:
            default:
                list.add(new FAQListItem(1, R.string.faq1, R.drawable.faq1));
                list.add(new FAQListItem(2, R.string.faq2, R.drawable.faq2));
                list.add(new FAQListItem(4, R.string.faq4, R.drawable.faq4));
                list.add(new FAQListItem(5, R.string.faq5, R.drawable.faq5));
                if (JijiApp.app().getConfigProvider().getPrefs().isPremiumServicesEnabled()) {
                    list.add(new FAQListItem(6, R.string.faq6, R.drawable.faq6));
                }
                list.add(new FAQListItem(7, R.string.faq7, R.drawable.faq7));
                break;
        }

        return list;
    }

    private void addItemViews(List<BaseFAQItem> items) {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        parent.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        FAQItemHolder holder = null;
        for (BaseFAQItem item : items) {
            holder = new FAQItemHolder(inflater.inflate(FAQItemHolder.LAYOUT, parent, false), this);
            holder.fill(item);
            parent.addView(holder.itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // After the loop holder is the last row added, so only the bottom row is changed; it stays
        // null only for an empty list.
        if (holder != null) {
            holder.removeSplitterLine();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.faq) {
            // The tag set in fill links the tapped row back to its item; views without that tag
            // are ignored.
            if (v.getTag() instanceof FAQItemHolder) {
                BaseFAQItem item = ((FAQItemHolder) v.getTag()).item;
                if (item instanceof FAQListItem) {
                    this.open(RequestBuilder.makeFaq(item.getId(), getString(item.getTitle())));
                } else if (item instanceof FAQDocItem) {
                    this.open(RequestBuilder.makeWebSite("file:///android_asset/" + item.getId() + ".html", this.getTitle().toString()));
                }
            }
        } else {
            super.onClick(v);
        }
    }
}
