/*
 * Shows one seller's ads under a profile header, with list pages fetched from a profile URL keyed
 * by request.mId. The header is filled from the JSONObject in request.extraData: name, ad count,
 * verified badge, avatar, last-seen text, a call button and a message button. The call button
 * keeps the phone number in its view tag, and onClick passes it to call() together with the first
 * loaded ad. call() then reports the contact view and opens the dialer. Tapping a list row saves
 * the selected and scroll positions on the request before opening that advert.
 */
package ng.jiji.app.fragments.lists;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.adapters.AdsListAdapter;
import ng.jiji.app.api.Request;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.api.Session;
import ng.jiji.app.api.URL;
import ng.jiji.app.net.ApiPrefs;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.promote.ads.AdManager;
import ng.jiji.app.promote.ads.BaseAdPool;
import ng.jiji.imageloader.ImageLoader;

import org.json.JSONObject;

public class Seller extends BaseAdList {

    ImageLoader imageLoader;

    public Seller() {
        layout = R.layout.fragment_seller_ads;
    }
    
    @Override
    public String getPageName() {
        return "SellerAds";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        trackUserPageView();
    }

    @Override
    public void onClick(View v) {
        // A call needs at least one loaded ad, because the first entry of mData is the ad reported
        // as contacted. A missing tag or other error is swallowed, so nothing happens in that
        // case.
        if (v.getId() == R.id.profile_call) {
            if (request != null && request.mData != null && request.mData.size() > 0)
                try {
                    call(request.mData.get(0), v.getTag().toString());
                } catch (Exception ignored) {
                }
        } else
            super.onClick(v);
    }

    @Override
    public String getAdvertReferral() {
        return "seller";
    }

    @Override
    protected int[] visibleMenuItems() {
        return new int[]{R.id.title, R.id.menu_search, R.id.menu_postad};
    }

    private void call(JSONObject ad, String phone) {
        try {
            // The contact-viewed report is sent on a new thread, so this method does not wait for
            // the network call to finish. Its failures are only printed.
            final String url = URL.AD_CONTACT_VIEWED(ad.getInt("id"), "seller", "0");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Session.getSync(url, null, (Context) mCallbacks);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The ad's own id is used here, falling back to request.mId when the ad has none. The
            // Facebook event below always gets request.mId.
            Analytics.showContact(mCallbacks, "seller", ad.optInt("id", request.mId));
        } catch (Exception ignored) {
        }
        
        try {
            Analytics.callContact(mCallbacks);
        } catch (Exception ignored) {
        }

        Analytics.fbAdvertEventShowContact(mCallbacks, request.mId);
        Intent intent = new Intent(Intent.ACTION_DIAL);
        try {
            intent.setData(Uri.parse("tel:" + phone));
        } catch (Exception ignored) {
        }

        try {
            // The dialer is started only if some installed activity resolves ACTION_DIAL for this
            // number; otherwise the user sees a toast. A SecurityException from the query is
            // swallowed without feedback.
            List<ResolveInfo> list = ((Context) mCallbacks).getPackageManager().queryIntentActivities(intent, 0);
            if (list.size() > 0)
                startActivityForResult(intent, 10);
            else
                toast("Your device can not make calls without specific app", Base.MessageType.INFO_CHAT);

        } catch (SecurityException ex) {
        }
    }

    @Override
    public String getUrlForPage(int page, int region) {
        return URL.PROFILE_ADS(request.mId, page);
    }

    @Override
    public HashMap<String, BaseAdPool> getAdPool(Context ctx) {
        return AdManager.defaultPoolForSeller(ctx);
    }

    @Override
    protected void addAdapter(LayoutInflater inflater) {
        adapter = new AdsListAdapter(inflater, R.layout.item_ad, R.layout.item_ad_top, this,
            R.drawable.default_no);
        adsList().setAdapter((AdsListAdapter) adapter);
        adsList().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (mCallbacks != null) {
                    // List positions count the header views, so they are subtracted to get the
                    // data index: with one header, position 3 becomes mSelectedPos 2.
                    request.mSelectedPos = position - adsList().getHeaderViewsCount();
                    request.mScrollPos = adsList().getFirstVisiblePosition();
                    int last = adsList().getLastVisiblePosition();
                    // Restore position: if fewer than five rows span the screen (first 10, last
                    // 13), the clicked row is used. If the last visible row was clicked (first 10,
                    // last 18, clicked 18), the first visible row moves down by one to 11.
                    if (last - request.mScrollPos < 5)
                        request.mScrollPos = position;
                    else if (position == last)
                        request.mScrollPos++;
                    // The adapter's row id is used as the advert id.
                    open(RequestBuilder.makeAdvert((int) id));
                }
            }
        });
    }

    @Override
    public void addHeaders(LayoutInflater inflater) {
        // Automatic loading of more pages on scroll is switched off for this list.
        fetchMoreOnScroll = false;//we should not be loading more

        mHeader = inflater.inflate(R.layout.profile_ads_header, adsList, false);

        // The header is added as non-selectable, so it does not behave as an ad row. It is filled
        // immediately, which is why fillProfile must cope with missing data.
        adsList().addHeaderView(mHeader, null, false);
        fillProfile();
    }

    public void fillProfile() {
        // Nothing can be filled without both the inflated header and the profile JSON in
        // request.extraData.
        if (mHeader == null || request.extraData == null)
            return;
        JSONObject profile = (JSONObject) request.extraData;
        try {
            // The count label is pluralised by value: 1 gives "1 ad:", 3 gives "3 ads:".
            if (request.mData != null && request.mDataCount >= 0)
                try {
                    ((TextView) mHeader.findViewById(R.id.profile_ads_count)).setText(
                        "" + request.mDataCount + (request.mDataCount == 1 ? " ad:" : " ads:"));
                } catch (Exception ignored) {
                }
            ((TextView) mHeader.findViewById(R.id.profile_name)).setText(profile.getString("user_name"));
            // If user_name is missing, the getString call above throws and this block ends early.
            // The verified badge and call button are then left as they were inflated.
            mHeader.findViewById(R.id.profile_verified).setVisibility(
                (profile.has("verified") && profile.getBoolean("verified")) ? View.VISIBLE
                    : View.GONE);

            String phone = null;
            // A missing or JSON-null user_phone leaves phone null, which hides the call button.
            if (profile.has("user_phone") && !profile.isNull("user_phone"))
                phone = profile.getString("user_phone");

            View callBut = mHeader.findViewById(R.id.profile_call);
            if (callBut != null)
                if (phone != null) {
                    callBut.setVisibility(View.VISIBLE);
                    // The tag carries the number to onClick, which passes it on to call().
                    callBut.setTag(phone);
                    callBut.setOnClickListener(this);
                } else
                    callBut.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
        try {
            ImageView avatar = (ImageView) mHeader.findViewById(R.id.profile_photo);
            if (avatar != null) {
                if (profile.has("avatar_url") && !profile.isNull("avatar_url")) {
                    // The image loader is created on first use and kept in the field, so later
                    // refills reuse it. The avatar is requested at 96 dp converted to pixels by
                    // the screen density.
                    if (imageLoader == null)
                        imageLoader = new ImageLoader((Context) mCallbacks, 1, R.drawable.profile,
                            ImageView.ScaleType.CENTER_CROP);
                    imageLoader.DisplayImage(ApiPrefs.fixAvatar(profile.getString("avatar_url")), avatar,
                        ImageView.ScaleType.CENTER_CROP, R.drawable.profile, ImageView.ScaleType.CENTER_CROP,
                        (int) (96 * getDensity()));
                }
            }
        } catch (Exception ignored) {
        }
        try {
            TextView tv = (TextView) mHeader.findViewById(R.id.profile_seen);
            if (tv != null) {
                // An absent last_seen key shows "Never"; otherwise the server's text is shown as
                // given.
                if (profile.has("last_seen")) {
                    String lastSeen = profile.getString("last_seen");
                    tv.setText(lastSeen);
                } else tv.setText("Never");
            }

        } catch (Exception ignored) { }
        try {
            final View advert_msg_btn = mHeader.findViewById(R.id.advert_msg_btn);
            if (advert_msg_btn != null)
                advert_msg_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallbacks != null) {
                            int userId = mCallbacks.getUserId();
                            // A user id of zero or less is treated as signed out: auth resolution
                            // is requested and no chat is opened.
                            if (userId <= 0) {
                                mCallbacks.resolveAuthErrorForRequest(null);
                                return;
                            }
                            try {
                                JSONObject profile = (JSONObject) request.extraData;
                                Request req = RequestBuilder.makeChat(null);
                                req.extra = URL.CHAT(request.mId, 0L);
                                try {
                                    req.userExtra = profile.getString("user_name");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                try {
                                    // The chat avatar prefers avatar_url and falls back to
                                    // user_avatar_url. If neither key exists, the error is printed
                                    // and the chat opens without an avatar.
                                    req.mExtraUrl =
                                        profile.has("avatar_url") ? profile.getString("avatar_url")
                                            : profile.getString("user_avatar_url");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                open(req);
                            } catch (Exception ignored) { }
                        }
                    }
                });
        } catch (Exception ignored) { }
    }

    @Override
    public void updateTopMenu(View menu) {
        super.updateTopMenu(menu);
    }

    @Override
    public void setResultsCount(int count) {
    }

    @Override
    protected String getTitle() {
        // With no callbacks attached, or no user_name in the profile, the generic "Profile" title
        // is used. Otherwise the trimmed name is followed by "'s Profile".
        if (mCallbacks == null) {
            return "Profile";
        }
        try {
            if (request.extraData != null && request.extraData instanceof JSONObject &&
                ((JSONObject) request.extraData).has("user_name"))
                return ((JSONObject) request.extraData).getString("user_name").trim()
                    + "'s Profile";
        } catch (Exception ignored) {
        }
        return "Profile";
    }

}
