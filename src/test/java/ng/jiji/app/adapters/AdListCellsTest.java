/*
 * Checks how AdvertAdapter places banner rows from a period-type pool among ads, and which buttons
 * JobApplyViewHolder shows. The first test sets a list on the adapter, sets the adapter's own
 * output again, then appends more ads. It checks that banners keep their spots and are never
 * doubled. layoutOf turns the adapter's list into a short string such as 1 2 B 3 for the
 * comparisons.
 */
package ng.jiji.app.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.JobApplyViewHolder;
import ng.jiji.app.common.entities.banner.BannerItem;
import ng.jiji.app.monetize.BaseAdPool;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad.contact_buttons.AdButton;
import ng.jiji.bl_entities.ad.contact_buttons.AdButtonType;
import ng.jiji.bl_entities.list_item.IListItem;

/** Ad lists: where sponsored banners go among the ads, and what a job ad's cell offers. */
@RunWith(RobolectricTestRunner.class)
public class AdListCellsTest {

    /**
     * Ads get consecutive ids starting at from, e.g. ads(8, 2) gives ids 8 and 9. Their titles
     * just repeat the id.
     */
    private static List<IListItem> ads(int from, int count) {
        List<IListItem> ads = new ArrayList<>();
        for (int i = from; i < from + count; i++) {
            AdItem ad = new AdItem();
            ad.id = i;
            ad.title = "Ad " + i;
            ads.add(ad);
        }
        return ads;
    }

    private static String layoutOf(List<IListItem> items) {
        StringBuilder sb = new StringBuilder();
        for (IListItem item : items) {
            // Any BannerItem prints as B, and every other item prints as its id.
            sb.append(item instanceof BannerItem ? "B" : String.valueOf(item.getId())).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void bannersGoBeforeEveryPeriodthAdFromStartAndAreNotDuplicated() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A period pool with start 2 and period 3 puts banners before ads 3, 6 and 9, as the
        // expected strings show. Its ad preparation and supply are emptied out, so nothing is
        // fetched.
        BaseAdPool pool = new BaseAdPool(activity, new JSONObject("{\"source\":\"fb\",\"type\":\"period\",\"start\":2,\"period\":3}")) {
            @Override public void prepareNextAd(boolean force) { }
            @Override public Object nextAd() { return null; }
        };
        // Every ad row uses the same no-images layout.
        AdvertAdapter adapter = new AdvertAdapter(null) {
            @Override protected int getItemLayout(IListItem item) { return R.layout.item_ad_no_images; }
        };
        // The pool is keyed by fb, the same name as the source in its JSON.
        adapter.setAdPool(Collections.singletonMap("fb", pool));

        adapter.setItems(ads(1, 7));
        // Setting the adapter's own list again, banners included, must not add a second banner at
        // any spot.
        adapter.setItems(adapter.getItemList());
        assertEquals("1 2 B 3 4 5 B 6 7", layoutOf(adapter.getItemList()));

        // Appending keeps counting from the existing list: ad 9 is the third ad after ad 6, so a
        // banner goes before it.
        adapter.appendItems(ads(8, 2));
        assertEquals("1 2 B 3 4 5 B 6 7 8 B 9", layoutOf(adapter.getItemList()));
        // a Facebook banner row gets the sponsored row's view type (banner type + 5)
        assertEquals(6, adapter.layoutForItem(2));
    }

    @Test
    public void jobCellOffersDetailsAndApplyUnlessTheAdNamesItsButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The view is inflated without a parent, and the click listener does nothing here.
        View view = LayoutInflater.from(activity).inflate(JobApplyViewHolder.LAYOUT, null);
        JobApplyViewHolder holder = new JobApplyViewHolder(view, v -> { });
        View details = view.findViewById(R.id.advert_view);
        View apply = view.findViewById(R.id.advert_apply);

        AdItem job = (AdItem) ads(1, 1).get(0);
        // A plain ad has no contact buttons, so both details and apply are shown.
        holder.fillAd(job);
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals(View.VISIBLE, apply.getVisibility());
        // the list's click listener finds the ad on the tapped button
        assertSame(job, apply.getTag());
        // The ad is set as the tag of both the apply button and the row view.
        assertSame(job, view.getTag());
        assertTrue(holder.isFilledWith(job));

        AdItem other = (AdItem) ads(2, 1).get(0);
        // When the ad names an APPLY button, details is hidden and only apply stays.
        other.setContactButtons(Collections.singletonList(new AdButton(AdButtonType.APPLY)));
        // Refilling the same holder with another ad replaces the apply button's tag with the new
        // ad.
        holder.fillAd(other);
        assertEquals(View.GONE, details.getVisibility());
        assertEquals(View.VISIBLE, apply.getVisibility());
        assertSame(other, apply.getTag());
    }
}
