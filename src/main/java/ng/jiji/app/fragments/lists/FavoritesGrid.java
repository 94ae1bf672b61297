/*
 * Shows the user's saved favorites in a staggered grid, as a single page, and opens an ad from its
 * stored copy or after downloading it. addFavoritesFromDB copies entries from the Favorites store
 * into request.mData and sets the count. updateTopMenu passes that count to setResultsCount for
 * the header subtitle. A tap goes through advertClicked; ads not yet offline go to
 * downloadAndOpenAd, which stores the downloaded ad, swaps it into mData at the selected position
 * and opens it. The Favorites store is created lazily in either path.
 */
package ng.jiji.app.fragments.lists;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import ng.jiji.app.R;
import ng.jiji.app.adapters.AdsGridAdapter;
import ng.jiji.app.adapters.FavoritesGridAdapter;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.Request;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.dbs.Favorites;
import ng.jiji.app.promote.ads.BaseAdPool;

import org.json.JSONObject;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

public class FavoritesGrid extends BaseAdGrid implements FavoritesGridAdapter.FavoritesGridDelegate
{
    Favorites favoritesDB;


    public FavoritesGrid() {
        super();
        layout = R.layout.fragment_favorites_grid;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        trackUserPageView();
    }

    @Override
    protected void addHeaders(LayoutInflater inflater) {
        super.addHeaders(inflater);
    }

    @Override
    public String getAdvertReferral() {
        return "fav";
    }

    @Override
    protected void addScrollListeners() {
        // favorites come in a single page, no endless scrolling
    }

    @Override
    protected int[] visibleMenuItems() {
        return new int[]{R.id.title, R.id.menu_postad};
    }

    @Override
    protected void addAdapter(LayoutInflater inflater) {
        // setupCols must run first because cols sets both the adapter's columns and the layout
        // manager's span count.
        setupCols();

        adapter = new FavoritesGridAdapter(inflater, cols, this);
        adapter.getImageLoader().setFadeAfterDownload(false);

        adsList().setAdapter((AdsGridAdapter) adapter);

        layoutManager = new StaggeredGridLayoutManager(cols, StaggeredGridLayoutManager.VERTICAL);
        adsList().setLayoutManager(layoutManager);
    }

    @Override
    public HashMap<String, BaseAdPool> getAdPool(Context context) {
        return null;
    }

    @Override
    public String getUrlForPage(int page, int region) {
        // Only page 1 has a url; any later page gets null, which matches the single-page list.
        return page != 1 ? null : "https://api.marketplace.example/api/v1/favorites.json";
    }

    @Override
    public String getPageName() {
        return "Favorites";
    }

    @Override
    public void updateTopMenu(View menu) {
        super.updateTopMenu(menu);
        // A count of -1 when no data is loaded clears the subtitle text.
        setResultsCount((request != null && request.mData != null) ? request.mData.size() : -1);
    }

    @Override
    public void addFavoritesFromDB() {
        // mCallbacks is cast to Context, so it must be one here.
        if (favoritesDB == null)
            favoritesDB = new Favorites((Context) mCallbacks);
        if (request.mData == null) {
            request.mData = new ArrayList<>();
        }
        // Entries are appended to whatever mData already holds, so a second call adds them again;
        // the count reflects the combined size.
        request.mData.addAll(favoritesDB.getAll());
        request.mDataCount = request.mData.size();
    }

    @Override
    public void setResultsCount(int count) {
        if (mCallbacks != null && mHeader != null) {
            View subtitle = mHeader.findViewById(R.id.subtitle);
            if (subtitle != null) {
                // Positive counts use the formatted plural text, zero shows the empty message, and
                // negative values blank the subtitle.
                if (count > 0)
                    ((TextView) subtitle).setText(Html.fromHtml(String.format(getString(R.string.count_favorites), "" + count)));
                else if (count == 0)
                    ((TextView) subtitle).setText(R.string.no_favorites);
                else
                    ((TextView) subtitle).setText("");
            }
        }
    }

    @Override
    protected void advertClicked(int listPos, long id) {
        // listPos indexes mData directly, with no header offset.
        final JSONObject ad = request.mData.get(listPos);

        request.mSelectedPos = listPos;

        boolean isOffline = false;
        try {
            // A missing or non-boolean is_offline is logged and the ad is treated as online.
            isOffline = ad.getBoolean("is_offline");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Ids of 0 or below are ignored.
        if (id > 0) {
            if (!isOffline) {
                downloadAndOpenAd(id);
            } else
                open(RequestBuilder.makeOfflineAdvert(ad));
        }
    }

    private void downloadAndOpenAd(long id) {
        final Dialog dialog = mCallbacks.progressDlg(R.string.downloading_fav_to_phone);
        // The selected position is sent along as a string; the callback reuses
        // request.mSelectedPos to place the result.
        Api.advert(mCallbacks, id, "favorites", String.valueOf(request.mSelectedPos), new OnFinish() {
            @Override
            public void onFinish(JSONObject result, Status status) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The result can arrive after the fragment has lost its callbacks, so nothing more
                // is done then.
                if (mCallbacks == null) {
                    return;
                }
                if (status != Status.S_OK) {
                    mCallbacks.handleError(status);
                } else {
                    if (favoritesDB == null)
                        favoritesDB = new Favorites((Context) mCallbacks);
                    try {
                        // Marking the copy offline makes later taps on it open the stored ad
                        // without downloading it again.
                        result.put("is_offline", true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    favoritesDB.add(result);

                    // The downloaded ad replaces the tapped entry in place, which relies on
                    // mSelectedPos being unchanged since the click.
                    request.mData.remove(request.mSelectedPos);
                    request.mData.add(request.mSelectedPos, result);

                    open(RequestBuilder.makeOfflineAdvert(result));
                }
            }
        });
    }


    @Override
    protected String getTitle() {
        return "Favorites";
    }

    @Override
    public Request request() {
        return this.request;
    }
}
