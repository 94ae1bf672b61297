/*
 * Shows a paged list of notifications, with one row layout per notification type and with day
 * headers and banner-ad rows inserted between days. Pages are requested through
 * OnLoadDataListener. fetchMore() asks for the next page number, and the caller hands the result
 * back through fetchMore(List). That method appends the page, rebuilds the separators and
 * refreshes the list. getView fills each row from the notification's type and info bundle, and an
 * empty list still yields a single "no notifications" row.
 */
package ng.jiji.app.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.common.entities.notification.Notification;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.managers.ProfileManagerKt;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.monetize.GoogleAds;
import ng.jiji.utils.dates.DateUtils;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONObject;

public class PushNotificationsAdapter extends LazyAdapter
{

    /**
     * Callbacks through which the adapter asks its owner for data; the page number is 0 for the
     * initial load and grows by one with each further request.
     */
    public interface OnLoadDataListener
    {
        void onLoadInitial(int page);
        void onFetchMore(int page);
    }

    /**
     * Once refreshDaySplitters has run, this holds the notifications newest first, mixed with the
     * synthetic DATE and BANNER rows it inserts.
     */
    protected List<Notification> data = new ArrayList<>();

    /**
     * Last page number requested; reset to 0 by resetAndLoadInitialData and pre-incremented by
     * fetchMore().
     */
    private int page = 0;
    /**
     * False until a page arrives, then set from whether the last delivered page was non-empty, so
     * an empty page stops further requests.
     */
    private boolean canFetchMore;
    private OnLoadDataListener onLoadDataListener;

    /**
     * Shared click handler for follower rows and their follow buttons; both carry tags set in
     * getView so the handler can tell which notification was clicked.
     */
    private View.OnClickListener listener;

    public PushNotificationsAdapter(ILazyAdapterOwner owner, Context context, View.OnClickListener listener) {
        super(owner, context);

        this.listener = listener;

        resetAndLoadInitialData();
    }

    private ImageLoader imageLoader;
    @Override
    public ImageLoader getImageLoader() {
        // Created on first use with the application context and kept for the adapter's lifetime.
        if (imageLoader == null) {
            imageLoader = new ImageLoader(owner.getNavigateCallbacks().getApplicationContext());
        }
        return imageLoader;
    }

    private int imageSize;

    private int getImageSize() {
        // Zero marks the size as not yet read; the pixel size of default_menu_height is then read
        // once and cached.
        if (imageSize == 0) {
            imageSize = owner.getNavigateCallbacks().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.default_menu_height);
        }
        return imageSize;
    }

    /**
     * Loads a remote image center-cropped at the cached size, with default_no passed as the
     * placeholder resource.
     */
    private void loadImage(ImageView img, String src) {
        getImageLoader().loadImageUrl(src, img,
                ImageView.ScaleType.CENTER_CROP, R.drawable.default_no,
                ImageView.ScaleType.CENTER_CROP, getImageSize());
    }

    /**
     * Starts over from page 0; does nothing while no load listener is set.
     */
    public void resetAndLoadInitialData() {
        if (onLoadDataListener != null) {
            page = 0;
            onLoadDataListener.onLoadInitial(page);
        }
    }

    public boolean canFetchMore() {
        return canFetchMore;
    }

    public void fetchMore(List<Notification> list) {
        data.addAll(list);
        canFetchMore = (list.size() > 0);

        // Separators are stripped and rebuilt over the whole list, so rows from earlier pages can
        // gain or lose headers once the new page is merged and resorted.
        refreshDaySplitters();
        notifyDataSetChanged();
    }

    @Override
    public void fetchMore() {
        // Nothing is requested before a non-empty page has arrived, or after an empty one.
        if (! canFetchMore()) {
            return;
        }
        if (onLoadDataListener != null) {
            // Pre-increment: after the initial page 0, the first extra request asks for page 1.
            onLoadDataListener.onFetchMore(++ page);
        }
    }

    @Override
    public int getCount() {
        // At least one row, so that an empty list can show the no-notifications placeholder drawn
        // in getView.
        return (data != null ? Math.max(data.size(), 1) : 1);
    }

    @Override
    public Object getItem(int i) {
        // Past the end (the placeholder row) there is no notification, so null is returned.
        if (i < data.size()) {
            return data.get(i);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        if (data == null) {
            return 0;
        } else if (position >= data.size()) {
            return Notification.Type.DATE.ordinal();
        } else {
            // Item view types are notification type values, which is why getViewTypeCount reports
            // the number of Type constants.
            return data.get(position).getType();
        }
    }

    @Override
    public int getViewTypeCount() {
        return Notification.Type.values().length;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Placeholder row for an empty list: notify_split with a white background and the
        // no_notifications text.
        if (data == null || i >= data.size()) {
            if (view == null) {
                view = inflater.inflate(R.layout.notify_split, viewGroup, false);
            }
            TextView text = (TextView) view.findViewById(R.id.adDate);
            text.setBackgroundResource(R.color.white);
            text.setText(R.string.no_notifications);
            return view;
        }

        Notification notif = notification(i);
        // A missing type is treated as INFORMATION and written back into the notification, so
        // later steps see the same type.
        if (notif.type == null) {
            notif.type = Notification.Type.INFORMATION;
        }

        // cornerDraw is the local icon shown when no image URL is used, and layout is the
        // background drawable placed behind that icon; 0 means none for either.
        int cornerDraw = 0;
        int layout = 0;

        switch (notif.type) {
            // Day header row: shows only the day of its notified time and skips the text and image
            // filling below.
            case DATE:
                if (view == null) {
                    view = inflater.inflate(R.layout.notify_split, viewGroup, false);
                }
                TextView text = (TextView) view.findViewById(R.id.adDate);
                text.setText(ng.jiji.utils.dates.DateUtils.niceDay(notif.notified));
                return view;

            case INFORMATION:
            default:
                if (view == null) {
                    view = inflater.inflate(R.layout.notify_item_recommendation, viewGroup, false);
                }
                cornerDraw = R.drawable.hot_deals;
                layout = R.drawable.grey_circle;
                break;

            case SEARCH_RESULTS:
                if (view == null) {
                    view = inflater.inflate(R.layout.notify_item_search_results, viewGroup, false);
                }
                cornerDraw = R.drawable.ic_loupe_w;
                layout = R.drawable.grey_circle;
                break;


            case CHAT:
                if (view == null) {
                    view = inflater.inflate(R.layout.notify_item_chat, viewGroup, false);
                }
                cornerDraw = R.drawable.profile;
                break;

            // Banner rows load an ad into banner_body each time they are bound, and they also
            // return before the text filling.
            case BANNER:
                if (view == null) {
                    view = inflater.inflate(R.layout.notify_item_banner, viewGroup, false);
                }
                GoogleAds.loadBannerAd(owner.getNavigateCallbacks().getApplicationContext(),
                        (ViewGroup) view.findViewById(R.id.banner_body),
                        "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                return view;

            case TOP:
                if (view == null) {
                    view = inflater.inflate(R.layout.notify_item_top, viewGroup, false);
                }
                break;

            case BOOST:
                if (view == null) {
                    view = inflater.inflate(R.layout.notify_item_boost, viewGroup, false);
                }
                break;

            case MY_ADS:
                if (view == null) {
                    view = inflater.inflate(R.layout.notify_item_myads, viewGroup, false);
                }
                cornerDraw = R.drawable.item_ads_w;
                layout = R.drawable.postad_circle;
                break;

            case FOLLOWERS:
                if (view == null) {
                    view = inflater.inflate(R.layout.notify_item_follower, viewGroup, false);
                    // The row click listener is attached only on inflation; recycled follower rows
                    // keep it, and the tag set below points it at the current notification.
                    view.setOnClickListener(listener);
                }
                cornerDraw = R.drawable.profile;

                view.setTag(notif);

                Button btn = (Button)view.findViewById(R.id.follow);
                // Follow state comes from the is_followed flag in info and defaults to not
                // followed; both the activated state and the text are set, so a recycled row never
                // keeps an earlier state.
                boolean isFollowed = notif.info.getBoolean("is_followed", false);
                if (isFollowed) {
                    btn.setActivated(true);
                    btn.setText(R.string.following);
                } else {
                    btn.setActivated(false);
                    btn.setText(R.string.follow);
                }
                // The button carries the info as JSON, separate from the row's notification tag,
                // so the one listener can tell a follow tap from a row tap.
                btn.setTag(notif.infoAsJSON());
                btn.setOnClickListener(listener);
                break;

            case FOLLOWED_AD:
                if (view == null) {
                    view = inflater.inflate(R.layout.notify_item_followed_ad, viewGroup, false);
                }
                cornerDraw = R.drawable.profile;

                view.setTag(notif);

                ImageView img = (ImageView) view.findViewById(R.id.advert_image);
                // Only followed-ad layouts that have an advert_image view get the advert picture;
                // adImage is filled further down.
                if (img != null) {
                    getImageLoader().loadImageUrl(notif.info.getString("img_url"), img,
                            ImageView.ScaleType.CENTER_CROP, R.drawable.default_no,
                            ImageView.ScaleType.CENTER_INSIDE, getImageSize());
                }
                break;

            case JOB_CV:
                if (view == null) {
                    view = inflater.inflate(R.layout.notify_item_jobs, viewGroup, false);
                }
                cornerDraw = R.drawable.icon_seeking_work;
                break;
        }
        try  {
            // The title is resolved from the template or the fixed title against the current
            // profile. When that is empty, it falls back to the title inside the info's JSON
            // content string. Any failure, such as unparsable content, leaves the title blank.
            String title = ProfileManagerKt.templateOrFixedString(
                    JijiApp.app().getProfileManager().getProfile(),
                    notif.info.getString("title"), notif.info.getString("template_title"));
            if (title == null || title.isEmpty()) {
                JSONObject content = new JSONObject(notif.info.getString("content"));
                title = content.getString("title");
            }
            if (title != null) {
                ((TextView) view.findViewById(R.id.title)).setText(ng.jiji.utils.texts.TextUtils.html(title));
            } else {
                ((TextView) view.findViewById(R.id.title)).setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ((TextView) view.findViewById(R.id.title)).setText("");
        }
        TextView text = (TextView) view.findViewById(R.id.subtitle);
        // Not every layout has a subtitle view; the subtitle is hidden when no text resolves or
        // when resolution throws.
        if (text != null) {
            try {
                String subtitle = ProfileManagerKt.templateOrFixedString(
                        JijiApp.app().getProfileManager().getProfile(),
                        notif.info.getString("text"), notif.info.getString("template_text"));
                if (subtitle != null) {
                    text.setText(ng.jiji.utils.texts.TextUtils.html(subtitle));
                    text.setVisibility(View.VISIBLE);
                } else {
                    text.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                text.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }

        // Layouts without an adDate view make this call throw, and the exception is caught and
        // only printed.
        try {
            ((TextView) view.findViewById(R.id.adDate)).setText(ng.jiji.utils.dates.DateUtils.niceTime(notif.notified));
        } catch (Exception e) {
            e.printStackTrace();
        }


        ImageView imageView = (ImageView) view.findViewById(R.id.adImage);
        if (imageView != null) {
            try  {
                String imageUrl = null;

                ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;

                // img_url is preferred, with avatar_url as the fallback; some types override the
                // choice below.
                imageUrl = notif.info.getString("img_url");
                if (imageUrl == null) {
                    imageUrl = notif.info.getString("avatar_url");
                }

                switch (notif.type) {
                    case CHAT:
                        scaleType = ImageView.ScaleType.CENTER_CROP;
                        break;

                    case FOLLOWERS:
                        scaleType = ImageView.ScaleType.CENTER_CROP;
                        break;

                    // Boost and top rows show neither an image nor an icon, so adImage ends up
                    // hidden for them.
                    case BOOST:
                    case TOP:
                        imageUrl = null;
                        cornerDraw = 0;
                        break;

                    // Followed-ad rows show an avatar here (avatar_url, then user_avatar_url),
                    // because the advert picture already went to advert_image above.
                    case FOLLOWED_AD:
                        imageUrl = notif.info.getString("avatar_url");
                        if (imageUrl == null) {
                            imageUrl = notif.info.getString("user_avatar_url");
                        }
                        cornerDraw = R.drawable.follower_cropped;
                        break;
                }

                // An image URL wins over the icon; with neither, the image view is hidden.
                if (imageUrl != null) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setBackgroundResource(0);
                    loadImage(imageView, imageUrl);

                } else if (cornerDraw != 0) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(cornerDraw);
                    if (layout != 0) {
                        imageView.setBackgroundResource(layout);
                    }
                    imageView.setScaleType(scaleType);

                } else {
                    imageView.setVisibility(View.GONE);
                }

            } catch (Exception e){
                e.printStackTrace();
            }
        }

        return view;
    }

    /**
     * Rebuilds separators. It drops the old DATE and BANNER rows and sorts newest first. It then
     * walks from the oldest item upward, and wherever the day of year changes it inserts a BANNER
     * row followed by a DATE header above the older day's group. That header is stamped with the
     * group's oldest time.
     */
    void refreshDaySplitters() {
        for (int i = data.size() - 1; i >= 0; -- i) {
            if (data.get(i).type == Notification.Type.DATE || data.get(i).type == Notification.Type.BANNER) {
                data.remove(i);
            }
        }

        // Descending by notified time, so the newest notification lands at index 0.
        Collections.sort(data, new Comparator<Notification>() {
            @Override
            public int compare(Notification notification, Notification notification2) {
                if (notification.notified == notification2.notified) {
                    return 0;
                }
                return notification.notified < notification2.notified ? 1 : -1;
            }
        });
        Calendar lastDate = GregorianCalendar.getInstance();
        int today = lastDate.get(Calendar.DAY_OF_YEAR);
        int lastDay = -1;
        long lastTime = 0;
        // Insertions at i + 1 never shift indices at or below i, so walking downward stays valid
        // while the list grows.
        for (int i = data.size() - 1; i >= 0; --i) {
            Notification n = data.get(i);

            lastDate.setTimeInMillis(n.notified);
            int day = lastDate.get(Calendar.DAY_OF_YEAR);

            if (i == data.size() - 1) {
                lastDay = day;
                lastTime = lastDate.getTimeInMillis();
                continue;
            }

            // Example: sorted [today 10:00, yesterday 15:00, yesterday 09:00] becomes [today
            // 10:00, BANNER, DATE(yesterday 09:00), yesterday 15:00, yesterday 09:00]; adding DATE
            // and then BANNER at the same index leaves the banner above the header.
            if (day != lastDay) {
                Notification boundaryDate = new Notification((Bundle) null, Notification.Type.DATE);
                boundaryDate.notified = lastTime;
                data.add(i + 1, boundaryDate);
                lastTime = lastDate.getTimeInMillis();

                boundaryDate = new Notification((Bundle) null, Notification.Type.BANNER);
                boundaryDate.notified = lastTime;
                data.add(i + 1, boundaryDate);

                lastDay = day;
            }

        }

        // The newest group gets a banner and header only when its day of year is not today's; a
        // group from today stays headerless.
        if (today != lastDay && data.size() > 0) {
            Notification boundaryDate = new Notification((Bundle) null, Notification.Type.DATE);
            boundaryDate.notified = lastTime;
            data.add(0, boundaryDate);

            boundaryDate = new Notification((Bundle) null, Notification.Type.BANNER);
            boundaryDate.notified = lastTime;
            data.add(0, boundaryDate);
        }
    }

    /**
     * Direct access without the bounds check done in getItem.
     */
    public Notification notification(int i) {
        return data.get(i);
    }

}
