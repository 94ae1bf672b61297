/*
 * Shows the user's ads as an editable list under a header with the count of tops left and the
 * total number of ads. Each item button carries a view tag of the form "action;adId". onClick
 * splits that tag, saves the list position into the shared request, and dispatches the action.
 * Delete, close, renew and top call the Api. On success they change the matching JSONObject in
 * request.mData in place and redraw through the adapter, with no refetch. Topping can instead play
 * an animation, driven through setAnimatingTop, that lifts a copy of the ad card before the
 * single-top screen opens. Pull-to-refresh clears the data and reloads from page 0.
 */
package ng.jiji.app.fragments.lists;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.cardview.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Iterator;

import ng.jiji.app.R;
import ng.jiji.app.adapters.AdsListAdapter;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.Request;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.api.RequestManager;
import ng.jiji.app.api.URL;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.model.ListInfo;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.promote.GTM;
import ng.jiji.app.promote.ads.BaseAdPool;

import org.json.JSONObject;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

public class UserAds extends BaseAdList implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The layout field picks fragment_user_ads as the resource for this screen.
     */
    public UserAds() { super(); layout = R.layout.fragment_user_ads; }

    @Override
    public String getAdvertReferral() {
        return "myads";
    }

    @Override
    public String getPageName() { return "MyAds"; }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The swipe view is looked up with a null check, so the screen still works with a layout
        // that has no swipe container.
        trackUserPageView();

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        if (swipe != null) {
            swipe.setOnRefreshListener(this);
            swipe.setColorSchemeColors(getResources().getColor(R.color.jiji_greenbutton));
        }
    }

    @Override
    public String getUrlForPage(int pageNo, int userId) { return URL.USER_ADS(pageNo); }

    protected void addAdapter(LayoutInflater inflater) {
        // The same item_ad_edit layout is passed for both item layout arguments, and this fragment
        // is passed in so that its onClick can receive the tagged item buttons.
        adapter = new AdsListAdapter(
                inflater,
                R.layout.item_ad_edit, R.layout.item_ad_edit,
                this, R.drawable.default_no);

        adsList().setAdapter((AdsListAdapter) adapter);

        // Setting CAN_FETCH_MORE right after the adapter is attached lets the first page be
        // requested.
        setFetchState(ListInfo.State.CAN_FETCH_MORE);
    }

    @Override
    public HashMap<String, BaseAdPool> getAdPool(Context context) { return null; }

    @Override
    public void scrollChanged(int offset) {}

    @Override
    public void addHeaders(LayoutInflater inflater) {
        try {
            // The header is inflated with the list as parent but not attached, so its layout
            // params resolve; addHeaderView attaches it. updateTitle fills it at once. On failure
            // the trace is printed and the list has no header.
            mHeader = inflater.inflate(R.layout.user_ads_header, adsList, false);
            if (mHeader != null) {
                adsList().addHeaderView(mHeader);
                updateTitle();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setResultsCount(int count) {
        // The header is refreshed whenever the results count changes, so the totals follow the
        // loaded data.
        super.setResultsCount(count);
        updateTitle();
    }

    /**
     * Does nothing until the header, the callbacks and the request all exist. An empty but
     * non-null mData shows the no-ads block with a post-ad button. Anything else, including a null
     * mData, shows the counters. request.mId is shown as tops available; topAdNoCheck overwrites
     * it with the server's tops_left. request.mDataCount is shown as the total and drops by one on
     * each delete.
     */
    void updateTitle() {
        if (mHeader == null || mCallbacks == null || request == null)
            return;

        if (request.mData != null && request.mData.size() == 0) {
            try {
                mHeader.findViewById(R.id.no_ads_block).setVisibility(View.VISIBLE);
                mHeader.findViewById(R.id.ads_header).setVisibility(View.GONE);

                mHeader.findViewById(R.id.postAd).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        open(RequestBuilder.makePostAd(null));
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else {
            try {
                mHeader.findViewById(R.id.no_ads_block).setVisibility(View.GONE);
                mHeader.findViewById(R.id.ads_header).setVisibility(View.VISIBLE);

                ((TextView)mHeader.findViewById(R.id.tops_left)).setText(
                        "Tops available: " + request.mId);
                ((TextView)mHeader.findViewById(R.id.profile_ads_count)).setText(
                        "Total ads: " + request.mDataCount);

                mHeader.findViewById(R.id.stat_but).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCallbacks.getRouter().open(RequestBuilder.makeChart());
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    protected int[] visibleMenuItems() {
        return new int[] { R.id.title, R.id.menu_postad };
    }

    /**
     * Tag examples: "edit;123" gives adId 123 and action "edit". A view with no tag keeps the
     * default "open", which has no ';' and goes to the base handler. An id that fails to parse
     * stays -1 and the click is ignored.
     */
    public void onClick(View view)
    {
        String viewTag = "open";
        try {
            viewTag = view.getTag().toString();
        } catch (Exception ex) {}


        if (!viewTag.contains(";")) {
            super.onClick(view);

        } else {
            int adId = -1;
            try {
                adId = Integer.parseInt(viewTag.substring(viewTag.indexOf(";") + 1));
            } catch (Exception ex) {
            }
            if (adId == -1) return;

            // Saves the first visible position, the first child's offset from the padding (top 40,
            // padding 16 gives 24) and the index of the matching item into the request. The loop
            // does not stop at a match, and it stops early on a JSON error.
            for (int i = 0; i < request.mData.size(); i++) {
                try {
                    if (request.mData.get(i).getInt("id") == adId) {
                        request.mScrollPos = adsList().getFirstVisiblePosition();
                        View v = adsList.getChildAt(0);
                        request.mScrollExtraOffset = (v == null) ? 0 : (v.getTop() - adsList.getPaddingTop());
                        request.mSelectedPos = i;
                    }
                } catch (Exception ex1) {
                    ex1.printStackTrace();
                    break;
                }
            }
            // The action is the text before the first ';', compared case-insensitively; an unknown
            // action does nothing.
            viewTag = viewTag.substring(0, viewTag.indexOf(";"));

            if (viewTag.equalsIgnoreCase("open")) {
                open(RequestBuilder.makeAdvert(adId));
            } else if (viewTag.equalsIgnoreCase("edit")) {
                Request r = RequestBuilder.makeEditAd(null);
                r.mId = adId;
                open(r);
            } else if (viewTag.equalsIgnoreCase("delete")) {
                deleteAd(adId);
            } else if (viewTag.equalsIgnoreCase("close")) {
                closeAd(adId);
            } else if (viewTag.equalsIgnoreCase("renew")) {
                renewAd(adId);
            } else if (viewTag.equalsIgnoreCase("topad")) {
                topAd(adId);
            } else if (viewTag.equalsIgnoreCase("stats")) {
                statsAd(adId);
            }
        }
    }

    private void statsAd(int adId) {
        // Opens the chart for this one ad, where the header button opens the chart with no ad id.
        open(RequestBuilder.makeChart(adId));
        Analytics.openChart(mCallbacks, false);
    }

    /**
     * Shows a progress dialog, requests the top and dismisses the dialog when the reply arrives.
     * It returns if the fragment is detached or handleError reports an error. The reply's
     * "message" becomes the toast text, with a fixed fallback when the key is missing. When
     * "values" holds "tops_left", that number is saved to shared preferences. No tops left with an
     * empty "items" array means a top must be bought. A non-empty "items" array means the top was
     * applied and the ad is updated locally.
     */
    private void topAdNoCheck(final int adId) {
        if (mCallbacks != null) {
            final Dialog dlg = mCallbacks.progressDlg(R.string.loading);
            Api.userAdvertTopAd(mCallbacks, adId, new OnFinish() {
                @Override public void onFinish(JSONObject obj, Status status) {
                    try { dlg.dismiss(); } catch (Exception ex) { ex.printStackTrace(); }
                    if (mCallbacks == null || mCallbacks.handleError(status)) return;

                    String msgText = "";
                    boolean needToBuyTops = false;

                    if (obj != null) {
                        try {
                            if (obj.has("message")) {
                                msgText = obj.getString("message");
                            } else {
                                msgText = "Error! Try again later";
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        if (obj.has("values")) try {
                            JSONObject obj2 = obj.getJSONObject("values");
                            if (obj2.has("tops_left")) {
                                int topsLeft = obj2.getInt("tops_left");
                                // commit writes the preferences synchronously before the callback
                                // continues.
                                mCallbacks.getSharedPreferences().edit().putInt("tops_left", topsLeft).commit();
                                if (topsLeft == 0 && obj2.has("items") && obj2.getJSONArray("items").length() < 1)
                                    needToBuyTops = true;

                                if (!needToBuyTops && obj2.has("items") && obj2.getJSONArray("items").length() > 0) {
                                    Analytics.openUseTop(mCallbacks);

                                    // request.mId is reused as the tops counter that updateTitle
                                    // shows, so later header refreshes keep the new value.
                                    request.mId = topsLeft;
                                    ((TextView)mHeader.findViewById(R.id.tops_left)).setText(
                                            "Tops available: " + request.mId);

                                    try {
                                        for (JSONObject data : request.mData) {
                                            if (data.getInt("id") == adId) {
                                                data.put("appropriate_status_for_top", false);
                                                String adStatus = data.getString("status");
                                                // The suffix is added only once, e.g. "active"
                                                // becomes "active, TOP"; a status that already
                                                // contains TOP is left as is.
                                                if (!adStatus.contains("TOP")) {
                                                    data.put("status", adStatus + ", TOP");
                                                }
                                                break;
                                            }
                                        }
                                    } catch (Exception ignore) {}

                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception ex) {}
                    }

                    // When tops must be bought, no message is toasted. The GTM flag chooses
                    // between the animated single-top purchase and the cabinet screen.
                    if (needToBuyTops) {
                        if (GTM.buySingleTopEnabled((Context) mCallbacks)) {
                            animateAdToTop(adId);
                        } else {
                            open(RequestBuilder.makeCabinet());
                        }
                    } else if (msgText != null && !msgText.isEmpty()) {
                        toast(msgText, MessageType.INFO_LONG);
                    }
                }
            });
        }
    }

    private void topAd(final int adId) {
        // mCallbacks is cast to Context for the dialog builder, so it must be a Context here; only
        // the positive button goes on to the request.
        new AlertDialog.Builder((Context) mCallbacks)
                .setIcon(R.drawable.boost5)
                .setTitle("Top Ad")
                .setMessage(R.string.buy_top_confirm)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        topAdNoCheck(adId);
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    private void deleteAd(final int adId) {
        // Asks for confirmation; only "Yes, delete" calls deleteAdNoCheck.
        new AlertDialog.Builder((Context) mCallbacks)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Delete Ad")
                .setMessage("Are you sure you want to delete this Ad forever?")
                .setPositiveButton("Yes, delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAdNoCheck(adId);
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    private void closeAd(final int adId) {
        // Asks for confirmation; only "Yes" calls closeAdNoCheck.
        new AlertDialog.Builder((Context) mCallbacks)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Close Ad")
                .setMessage("This will hide your Ad from Jiji until you restore it manually. Continue closing ad?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        closeAdNoCheck(adId);
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    private void deleteAdNoCheck(final int adId) {
        // The analytics event is sent before the request, so it is logged whatever the outcome. A
        // missing "result" key counts as success. A "result" that cannot be read as a string stays
        // "ok". Any other text, compared case-insensitively, is shown as the error and nothing
        // changes locally.
        Analytics.deleteAd(mCallbacks);
        Api.userAdvertDelete(mCallbacks, adId, new OnFinish() {
            @Override
            public void onFinish(JSONObject obj, Status status) {
                if (mCallbacks == null || mCallbacks.handleError(status)) return;

                if (obj.has("result")) {
                    String result = "ok";
                    try { result = obj.getString("result"); } catch (Exception ex) {}
                    if (!result.equalsIgnoreCase("ok")) {
                        toast(result, MessageType.INFO_LONG);
                        return;
                    }
                }

                toast(R.string.ad_deleted, MessageType.INFO_LONG);
                // Removes only the first item with the matching id and decrements the total.
                // updateTitle then switches to the no-ads block once the list becomes empty.
                for (int i = 0; i < request.mData.size(); i++) {
                    try {
                        if (request.mData.get(i).getInt("id") == adId) {
                            request.mData.remove(i);
                            request.mDataCount--;
                            break;
                        }
                    } catch (Exception ignore) {}
                }
                updateTitle();

                adapter.notifyDataSetChanged();
            }
        });
    }

    private void closeAdNoCheck(final int adId) {
        // Uses the same result check as delete. On success the item stays in the list, its status
        // becomes "closed" and can_renew becomes true, so the redraw shows it as closed and
        // renewable without a refetch.
        Analytics.closeAd(mCallbacks);
        Api.userAdvertClose(mCallbacks, adId, new OnFinish() {
            @Override
            public void onFinish(JSONObject obj, Status status) {
                if (mCallbacks == null || mCallbacks.handleError(status)) return;

                if (obj.has("result")) {
                    String result = "ok";
                    try { result = obj.getString("result"); } catch (Exception ex) {}
                    if (!result.equalsIgnoreCase("ok")) {
                        toast(result, MessageType.INFO_LONG);
                        return;
                    }
                }

                toast(R.string.ad_closed, MessageType.INFO_LONG);
                for (int i = 0; i < request.mData.size(); i++) {
                    try {
                        if (request.mData.get(i).getInt("id") == adId) {
                            request.mData.get(i).put("status", "closed");
                            request.mData.get(i).put("can_renew", true);
                            break;
                        }
                    } catch (Exception ignore) {}
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void setFetchState(ListInfo.State state) {
        super.setFetchState(state);
    }

    protected void addFooters(LayoutInflater inflater) {
        super.addFooters(inflater);
    }

    private void renewAd(final int adId) {
        // Shows a progress dialog while the renew request runs; a failed result is shown as a long
        // warning. On success can_renew is cleared on the matching item. The renewed toast appears
        // even when no item matches.
        if (mCallbacks != null) {
            final Dialog dlg = mCallbacks.progressDlg(R.string.loading);
            Analytics.renewAd(mCallbacks);
            Api.userAdvertRenew(mCallbacks, adId, new OnFinish() {
                @Override public void onFinish(JSONObject obj, Status status) {
                    try { dlg.dismiss(); } catch (Exception ex) {}
                    if (mCallbacks == null || mCallbacks.handleError(status)) return;

                    if (obj.has("result")) {
                        String result = "ok";
                        try { result = obj.getString("result"); } catch (Exception ex) {}
                        if (!result.equalsIgnoreCase("ok")) {
                            toast(result, MessageType.WARNING_LONG);
                            return;
                        }
                    }

                    try {
                        for (JSONObject item : request.mData) {
                            if (item.getInt("id") == adId) {
                                item.put("can_renew", false);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    } catch (Exception ignore) {}

                    toast(R.string.ad_renewed, MessageType.INFO);
                }
            });
        }
    }
    @Override
    protected String getTitle() {
        return getString(R.string.user_ads_header_title);
    }

    /**
     * Animation state shared between animateAdToTop and setAnimatingTop. dummyAd is the overlay
     * copy of the row and adCard is its card. advert is the JSON handed to the single-top screen,
     * dp is the display density and deltaY is how far the copy moves up.
     */
    CardView adCard;
    View dummyAd;
    JSONObject advert;
    float dp, deltaY;
    private void animateAdToTop(int adId) {
        dummyAd = mLayout.findViewById(R.id.dummyAd);
        adCard = (CardView) dummyAd.findViewById(R.id.card_view);
        dp = getResources().getDisplayMetrics().density;
        advert = null;
        for (int i = 0; i < request.mData.size(); i++) {
            try {
                if (request.mData.get(i).getInt("id") == adId) {
                    // The adapter binds item i into dummyAd at position i + 1 because the header
                    // view takes list position 0.
                    adsList().getAdapter().getView(i + 1, dummyAd, null);
                    advert = request.mData.get(i);
                    break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Looks for a row whose view id equals the ad id. If found, the copy is placed over it:
        // topMargin = row top − list padding + 4dp + menu offset. With top 300, padding 0, dp 2
        // and offset 100 that gives 408, and the real row is hidden.
        View adView = adsList().findViewById(adId);
        if (adView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dummyAd.getLayoutParams();
            layoutParams.topMargin  = (adView.getTop() - adsList().getPaddingTop())  + ((int)(4*dp)) + getResources().getDimensionPixelSize(R.dimen.default_menu_offset);
            dummyAd.setLayoutParams(layoutParams);
            deltaY = layoutParams.topMargin;
            adView.setVisibility(View.GONE);
        } else {
            deltaY = ((RelativeLayout.LayoutParams) dummyAd.getLayoutParams()).topMargin;
        }
        // The lift distance is topMargin − menu offset + 10dp; in the example above, 408 − 100 +
        // 20 = 328.
        deltaY -= getResources().getDimensionPixelSize(R.dimen.default_menu_offset);
        deltaY += 10*dp;

        dummyAd.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            prevScroll = 11;
            super.scrollChanged(0);
            // ObjectAnimator drives the "animatingTop" property, which calls setAnimatingTop with
            // values from 0 to 1 over 700 ms. When it ends, the single-top screen opens with the
            // APPEAR animation. Before Honeycomb that screen opens at once with no animation.
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "animatingTop", 0, 1);
            animator.setDuration(700);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addListener(new Animator.AnimatorListener() {
                @Override public void onAnimationStart(Animator animation) {}
                @Override public void onAnimationCancel(Animator animation) {}
                @Override public void onAnimationRepeat(Animator animation) {}

                @Override
                public void onAnimationEnd(Animator animation) {
                    try {
                        mCallbacks.getRouter().openWithAnim(RequestBuilder.makeSingleTop(advert),
                                RequestManager.NavigationAnimation.APPEAR);
                    } catch (Exception ex) { ex.printStackTrace(); }
                }
            });
            animator.start();
        } else {
            mCallbacks.getRouter().openWithAnim(RequestBuilder.makeSingleTop(advert),
                    RequestManager.NavigationAnimation.APPEAR);
        }

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setAnimatingTop(float val) {
        // The list slides down by height × (−0.3 + 1.5·val): 0.15 of its height at 0.3 and 1.2 at
        // 1, so it ends off screen.
        if (val > 0.3f)
            adsList().setTranslationY(adsList().getHeight() * (-0.3f + 1.5f*val));

        if (val < 0.3f) {
            mLayout.setBackgroundColor(Color.DKGRAY);
            adsList().setAlpha(0.7f);
            adCard.setCardElevation((3 + val*3/0.3f)*dp);

            dummyAd.setScaleX(0.97f + (0.3f - val)/10);
            dummyAd.setScaleY(0.97f + (0.3f - val)/10);
        } else if (val < 0.7f) {
            // The middle phase is rescaled to t from 0 to 1; e.g. val 0.5 gives t 0.5 and moves
            // the copy up by half of deltaY.
            val = (val - 0.3f)/(0.7f - 0.3f);
            dummyAd.setTranslationY(-deltaY * val);

            int[] color = new int[] { 0xf7, 0xf7, 0xf7 };
            // Each channel moves from 0xf7 by t × diff, so at t = 1 the colour is rgb(0xfd, 0xec,
            // 0xc1).
            int[] diff = new int[] { 6, -11, -0x36 };

            for (int i = 0; i < color.length; i++) {
                color[i] = (int) (color[i] + val * diff[i]);
            }
            adCard.setCardBackgroundColor(Color.rgb(color[0], color[1], color[2]));
        } else {
            adCard.setCardElevation((3 + (1 - val)*3/0.3f) * dp);

            dummyAd.setScaleX(0.97f + (val - 0.7f)/10);
            dummyAd.setScaleY(0.97f + (val - 0.7f)/10);
        }
    }

    @Override
    public void onRefresh() {
        try {
            // The swipe spinner is stopped at once, because the reload goes through the adapter's
            // own fetch.
            final View swipe = mLayout.findViewById(R.id.swipe);
            ((SwipeRefreshLayout) swipe).setRefreshing(false);
        } catch (Exception ex) {}
        // Reloads only when no load is running, the fragment is attached and it is not closed.
        // This keeps a second refresh from starting a parallel fetch. It clears the data, resets
        // the page to 0 and redraws before fetchMore.
        if (fetchState != ListInfo.State.LOADING_DATA && mCallbacks != null && !isClosed) {
            try {
                request.mData.clear();
            } catch (Exception ignore) {}
            request.page = 0;
            adapter.notifyDataSetChanged();
            adapter.fetchMore(false);
        }
    }
}
