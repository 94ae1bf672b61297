/*
 * Turns a list of Notification objects into ListView rows, choosing one layout per
 * Notification.Type and filling the title, subtitle, time and image from each notification's info
 * map. View types are keyed by type ordinal, so a recycled view always comes back with the
 * matching layout and is inflated only when none is given. When data is null or empty, a single
 * placeholder row shows no_notifications. Date dividers and banner rows return early with their
 * own content, and every other type runs through the shared title, subtitle, time and image steps.
 */
package ng.jiji.app.pages.profile.notifications;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.managers.ProfileManagerKt;
import ng.jiji.monetize.GoogleAds;
import ng.jiji.app.utils.ImageViewExtKt;
import ng.jiji.bl_entities.notification.Notification;
import ng.jiji.bl_entities.notification.Notification.Type;
import ng.jiji.imageloader.ImageLoadConfig;
import ng.jiji.utils.dates.DateUtils;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONObject;

public class PushNotificationsAdapter extends BaseAdapter {

    /**
     * The hosting page. It receives clicks from follower rows and from their follow buttons.
     */
    private final View.OnClickListener listener;
    /**
     * Backs the rows and may be null. Positions map straight to indices here.
     */
    protected List<Notification> data;


    public PushNotificationsAdapter(View.OnClickListener listener) {
        this.listener = listener;
        resetAndLoadInitialData();
    }


    private void loadImage(ImageView imgView, String url) {
        ImageViewExtKt.loadImage(
                imgView,
                url,
                ImageLoadConfig.Companion.defaultConfig()
        );
    }

    /**
     * Throws on an out-of-range index, which is why the page wraps calls in try/catch.
     */
    public Notification notification(int position) {
        return data.get(position);
    }


    public boolean canFetchMore() {
        return true;
    }

    public void resetAndLoadInitialData() {
    }

    @Override
    public int getCount() {
        // Never returns less than 1, so with null or empty data the list still gets one row, which
        // getView renders as the placeholder.
        return (data != null ? Math.max(data.size(), 1) : 1);
    }

    @Override
    public Object getItem(int position) {
        return (position >= data.size() ? null : data.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (data == null)
            return 0;
        // Positions past the data report the DATE ordinal because the placeholder reuses the
        // notify_split layout that date rows use.
        return (position >= data.size() ? Type.DATE.ordinal() : data.get(position).getType());
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every ordinal that getItemViewType can return, so it equals the number of
        // enum constants.
        return Type.values().length;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Placeholder case. Its background is set explicitly, while the text comes from a resource
        // rather than a notification.
        if (data == null || position >= data.size()) {
            // no notifications placeholder
            if (contentView == null)
                contentView = inflater.inflate(R.layout.notify_split, parent, false);
            TextView dateView = contentView.findViewById(R.id.adDate);
            dateView.setBackgroundResource(R.color.white_or_black);
            dateView.setText(R.string.no_notifications);
            return contentView;
        }

        final Notification item = notification(position);
        // A missing type is treated as INFORMATION for the switch and the image rules below, and
        // the item itself is updated.
        if (item.type == null) {
            item.type = Type.INFORMATION;
        }
        int drawable = 0;
        int drawableBackground = 0;

        switch (item.type) {
            case JOB_CV:
                drawable = R.drawable.icon_seeking_work;
                if (contentView == null)
                    contentView = inflater.inflate(R.layout.notify_item_jobs, parent, false);
                break;
            case TOP:
                if (contentView == null)
                    contentView = inflater.inflate(R.layout.notify_item_top, parent, false);
                break;
            case BOOST:
                if (contentView == null)
                    contentView = inflater.inflate(R.layout.notify_item_boost, parent, false);
                break;
            case MY_ADS:
                drawable = R.drawable.item_ads_w;
                drawableBackground = R.drawable.oval_dyellow_stroke1_grey25;
                if (contentView == null)
                    contentView = inflater.inflate(R.layout.notify_item_myads, parent, false);
                break;
            case CHAT:
                drawable = R.drawable.ic_avatar;
                if (contentView == null)
                    contentView = inflater.inflate(R.layout.notify_item_chat, parent, false);
                break;
            case SEARCH_RESULTS:
                drawable = R.drawable.ic_loupe_w;
                drawableBackground = R.drawable.oval_lgrey;
                if (contentView == null)
                    contentView = inflater.inflate(R.layout.notify_item_search_results, parent, false);
                break;
            case BANNER:
                if (contentView == null)
                    contentView = inflater.inflate(R.layout.notify_item_banner, parent, false);
                // Banner rows load an ad into banner_body on every bind and then return, skipping
                // the title, subtitle, time and image steps.
                GoogleAds.loadBannerAd(
                        contentView.getContext(),
                        contentView.findViewById(R.id.banner_body),
                        "ca-app-pub-0000000000000000/0000000000");
                return contentView;
            case FOLLOWERS:
                drawable = R.drawable.ic_avatar;
                if (contentView == null) {
                    contentView = inflater.inflate(R.layout.notify_item_follower, parent, false);
                    // The listener is attached only when the view is inflated. Recycled follower
                    // views already carry it, and their tag is refreshed just below.
                    contentView.setOnClickListener(listener);
                }
                contentView.setTag(item);

                Button followButton = contentView.findViewById(R.id.follow);
                if (item.info.getBoolean("is_followed", false)) {
                    followButton.setActivated(true);
                    followButton.setText(R.string.following);
                } else {
                    followButton.setActivated(false);
                    followButton.setText(R.string.follow);
                }
                // The follow button's tag holds the info JSON, which the page's FollowManager
                // reads when the button is clicked.
                followButton.setTag(item.infoAsJSON());
                followButton.setOnClickListener(listener);
                break;
            case FOLLOWED_USER_NEW_ADS:
                drawable = R.drawable.ic_avatar;
                if (contentView == null) {
                    contentView = inflater.inflate(R.layout.notify_item_followed_ad, parent, false);
                }
                contentView.setTag(item);

                ImageView advertImage = contentView.findViewById(R.id.advert_image);
                if (advertImage != null) {
                    // The ad picture goes into advert_image, while adImage later receives the
                    // user's avatar for this type.
                    String imgUrl = item.info.getString("img_url");
                    loadImage(advertImage, imgUrl);
                }
                break;
            case DATE:
                if (contentView == null)
                    contentView = inflater.inflate(R.layout.notify_split, parent, false);
                TextView dateView = contentView.findViewById(R.id.adDate);

                // Date rows act as day separators that show only niceDay of the notification time,
                // so they return before the per-item steps.
                String niceDay = DateUtils.niceDay(item.notified);
                dateView.setText(niceDay);
                return contentView;
            case INFORMATION:
            default:
                drawable = R.drawable.hot_deals;
                drawableBackground = R.drawable.oval_lgrey;
                if (contentView == null)
                    contentView = inflater.inflate(R.layout.notify_item_recommendation, parent, false);
                break;
        }

        // set title
        try {
            // Resolves the title against the current profile from the fixed and template strings.
            String tensorsFixedTitle = ProfileManagerKt.templateOrFixedString(
                    ProfileManager.instance.getProfile(),
                    item.info.getString("title"),
                    item.info.getString("template_title")
            );
            // An empty or null result falls back to parsing the content field as JSON and reading
            // its title. Any failure, such as missing or malformed content, clears the title in
            // the catch.
            String title = tensorsFixedTitle != null && !tensorsFixedTitle.isEmpty() ?
                    tensorsFixedTitle : new JSONObject(item.info.getString("content")).getString("title");
            ((TextView) contentView.findViewById(R.id.title)).setText(TextUtils.html(title));
        } catch (Exception e) {
            e.printStackTrace();
            ((TextView) contentView.findViewById(R.id.title)).setText("");
        }

        // set subtitle (text)
        TextView subtitle = contentView.findViewById(R.id.subtitle);
        // Only some layouts contain a subtitle view. A null resolved text hides it, and so does
        // any exception.
        if (subtitle != null) {
            try {
                String tensorsFixedText = ProfileManagerKt.templateOrFixedString(
                        ProfileManager.instance.getProfile(),
                        item.info.getString("text"),
                        item.info.getString("template_text")
                );
                if (tensorsFixedText != null) {
                    subtitle.setText(TextUtils.html(tensorsFixedText));
                    subtitle.setVisibility(View.VISIBLE);
                } else {
                    subtitle.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                subtitle.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }

        // set time
        try {
            // Fills the adDate view with the notification time. Errors are only logged, so a
            // failure leaves the view's previous text.
            String niceTime = DateUtils.niceTime(item.notified);
            ((TextView) contentView.findViewById(R.id.adDate)).setText(niceTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // set image
        ImageView imgView = contentView.findViewById(R.id.adImage);
        if (imgView != null) {
            try {
                String imgUrl = null;
                ScaleType scale = ScaleType.CENTER_INSIDE;

                // are we extracting ad image or user image?
                boolean adOrUserImage = false;

                // The default source order is img_url first and then avatar_url.
                imgUrl = item.info.getString("img_url");
                if (imgUrl == null)
                    imgUrl = item.info.getString("avatar_url");

                // Chat and follower avatars are cropped to fill the view. Other drawable icons
                // stay CENTER_INSIDE.
                if (item.type == Type.CHAT || item.type == Type.FOLLOWERS) {
                    scale = ScaleType.CENTER_CROP;
                } else if (item.type == Type.FOLLOWED_USER_NEW_ADS) {
                    adOrUserImage = true;
                }

                // Followed-user rows ignore img_url here, because that URL is used for
                // advert_image. They show avatar_url or else user_avatar_url, with the cropped
                // follower icon as the fallback and no background.
                if (adOrUserImage) {
                    imgUrl = item.info.getString("avatar_url");
                    if (imgUrl == null)
                        imgUrl = item.info.getString("user_avatar_url");
                    drawable = R.drawable.ic_follower_cropped;
                    drawableBackground = 0;    // no background
                } else if (item.type == Type.BOOST || item.type == Type.TOP) {
                    // Boost and top rows never show an image: with the URL and drawable cleared,
                    // the view ends up GONE.
                    drawable = 0;
                    drawableBackground = 0;    // no background
                    imgUrl = null;
                }

                // A URL takes priority over the drawable, and the background is cleared so no
                // placeholder shows behind the loaded picture. For example, a MY_ADS row with no
                // URLs instead gets item_ads_w over its yellow-stroked oval at CENTER_INSIDE.
                if (imgUrl != null) {
                    imgView.setVisibility(View.VISIBLE);
                    imgView.setBackgroundResource(0);   // no placeholder
                    loadImage(imgView, imgUrl);

                } else if (drawable != 0) {
                    imgView.setVisibility(View.VISIBLE);
                    imgView.setImageResource(drawable);
                    if (drawableBackground != 0)
                        imgView.setBackgroundResource(drawableBackground);
                    imgView.setScaleType(scale);

                } else {
                    // Reached when there is neither a URL nor an icon, as for BOOST and TOP rows.
                    imgView.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return contentView;
    }
}
