/*
 * Shared base for the my-ads tests. openMyAds signs in, opens the page and keeps its fragment in
 * page, which row and the subclasses use afterwards. row finds an ad's position in the view
 * model's items, scrolls there and returns the bound view, and tapText clicks by text.
 */
package ng.jiji.app.ui.my_ads;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.testing.SignIn;
import ng.jiji.app.ui.base.adapter.Item;

/** The my-ads page the router opens for the signed-in seller (Ada), and its rows, for the my-ads job tests. */
public abstract class MyAdsPageTest extends AppJobTest {

    /**
     * Set by openMyAds; it stays null until that runs, so row fails if it is called first.
     */
    protected MyAdsFragment page;

    protected void openMyAds() {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        open(MyAdsFragment.Companion.makePageRequest(null));
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) if (f instanceof MyAdsFragment) page = (MyAdsFragment) f;
    }

    /** Scrolls the list to the ad's row and answers the row's view. */
    protected View row(long adId) {
        assertTrue(waitFor(() -> position(adId) >= 0));
        // The position is looked up again after the wait, because the lambda's answer is not kept.
        int position = position(adId);
        RecyclerView list = page.getBinding().rvList;
        list.scrollToPosition(position);
        // The idle lets the list bind the row, so findViewHolderForAdapterPosition can find it.
        idle(300);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private int position(long adId) {
        // Positions come from the view model's state, so they must follow the adapter's order for
        // the right row to be found.
        List<Item> items = page.getViewModel().getUiState().getValue().getItems();
        for (int i = 0; i < items.size(); i++) {
            // Only advert items count, and the result is -1 when the ad is absent, which keeps the
            // wait above polling.
            if (items.get(i) instanceof MyAdvertsItem.Advert
                    && ((MyAdvertsItem.Advert) items.get(i)).getAdvert().getId() == adId) return i;
        }
        return -1;
    }

    /** Taps the shown view (or its nearest clickable parent) under root whose text starts with the text. */
    protected static void tapText(View root, String text) {
        View view = findText(root, text);
        while (!view.isClickable()) view = (View) view.getParent();
        // The click goes to the nearest clickable ancestor that the loop finds, and the long idle
        // gives the tap time to take effect before the next step.
        view.performClick();
        idle(1500);
    }
}
