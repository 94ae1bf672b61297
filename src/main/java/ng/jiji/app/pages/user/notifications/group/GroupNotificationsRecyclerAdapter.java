/*
 * Turns a list of notification view models into RecyclerView rows, mixing server notifications
 * with locally made date-header and banner-ad rows. setValues and addValues fill the list and call
 * refreshDaySplitters. That method strips old date and banner rows and inserts a fresh
 * banner-plus-date pair at each change of day; notifyDataSetChanged then redraws the list. For
 * each position, layoutForItem picks a layout, onCreateItemViewHolder inflates the matching
 * holder, and onBindItemViewHolder fills it, building text with glueTitleAndText and images
 * through a lazily made ImageLoader. Row clicks go to the listener given at construction, with the
 * row's view model as tag, while the phone button in callback-request rows reports to
 * OnCallPhoneListener.
 */
package ng.jiji.app.pages.user.notifications.group;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.adapters.BaseHeaderFooterAdapter;
import ng.jiji.app.common.entities.notification.Notification;
import ng.jiji.app.common.entities.notification.RemoteNotification;
import ng.jiji.app.common.entities.notification.RemoteNotificationParams;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.managers.ProfileManagerKt;
import ng.jiji.app.pages.user.notifications.jiji_notifications.NotificationConstants;
import ng.jiji.app.pages.user.notifications.jiji_notifications.NotificationViewModel;
import ng.jiji.app.views.show_phone.ShowPhoneView;
import ng.jiji.imageloader.IImageLoaderHelper;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.monetize.GoogleAds;
import ng.jiji.utils.dates.DateUtils;

import org.json.JSONObject;

/**
 * Acts as its own IImageLoaderHelper, supplying the loader instance and the pixel size through
 * getImageLoader and getImageBestSize.
 */
public class GroupNotificationsRecyclerAdapter
        extends BaseHeaderFooterAdapter<GroupNotificationsRecyclerAdapter.BaseViewHolder>
        implements IImageLoaderHelper {

    /**
     * Shared click handler set on every bound row; it receives the row's NotificationViewModel
     * through the view tag.
     */
    private View.OnClickListener listener;
    private Context appContext;
    /**
     * Null until the first setValues or addValues call; besides the caller's items it also holds
     * the DATE and BANNER rows that refreshDaySplitters inserts.
     */
    protected List<NotificationViewModel> data;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * Cached pixel size for image loads; 0 means it has not yet been read from resources.
     */
    private int imageSize;
    /**
     * May be null; the phone button click checks it before each callback.
     */
    private OnCallPhoneListener onCallPhoneListener;

    /**
     * The same context is kept for inflating rows, reading colors and sizes, creating the image
     * loader and loading banner ads.
     */
    GroupNotificationsRecyclerAdapter(Context context,
                                      View.OnClickListener listener,
                                      OnCallPhoneListener onCallPhoneListener) {
        super(context, listener);
        this.listener = listener;
        appContext = context;
        this.onCallPhoneListener = onCallPhoneListener;
        inflater = LayoutInflater.from(appContext);
    }

    @Override
    protected int layoutForItem(int position) {
        // Remote notifications get one of the two seller layouts, chosen by type. Local ones map
        // DATE and BANNER to their layouts, while any other local type, or a position past the
        // end, returns 0.
        NotificationViewModel item = notification(position);

        if(item != null) {
            if(!item.isLocal()) {
                if(item.getAsNotificationRemote().getType() == NotificationConstants.REQUEST_TO_CALL_BACK) {
                    return SellerShowPhoneNotificationViewHolder.LAYOUT;
                }
                return SellerNotificationViewHolder.LAYOUT;
            } else {
                Notification current = item.getAsNotificationLocal();
                // A null local type is set to INFORMATION on the notification object itself, so
                // the switch never sees null and the change persists on that object.
                if(current.type == null)
                    current.type = Notification.Type.INFORMATION;
                switch (current.type) {
                    case DATE:
                        return DateViewHolder.LAYOUT;
                    case BANNER:
                        return BannerViewHolder.LAYOUT;
                }
            }
        }
        return 0;
    }

    /**
     * The view type is the layout resource id returned by layoutForItem, so each branch matches
     * one layout; an unknown type returns null.
     */
    @Nullable
    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        if(viewType == DateViewHolder.LAYOUT)
            return new DateViewHolder(inflater.inflate(DateViewHolder.LAYOUT, parent, false));

        if(viewType == BannerViewHolder.LAYOUT)
            return new BannerViewHolder(inflater.inflate(BannerViewHolder.LAYOUT, parent, false));

        if(viewType == SellerNotificationViewHolder.LAYOUT)
            return new SellerNotificationViewHolder(inflater.inflate(SellerNotificationViewHolder.LAYOUT, parent, false));

        if(viewType == SellerShowPhoneNotificationViewHolder.LAYOUT)
            return new SellerShowPhoneNotificationViewHolder(inflater.inflate(SellerShowPhoneNotificationViewHolder.LAYOUT, parent, false));

        return null;
    }

    @Override
    protected void onBindItemViewHolder(BaseViewHolder holder, int position) {

        NotificationViewModel entity = notification(position);

        if(entity != null) {

            // The view model goes into the tag so the single shared listener can tell which
            // notification was tapped.
            holder.itemView.setOnClickListener(listener);
            holder.itemView.setTag(entity);

            // Remote rows are filled only when the notification and its params are both non-null.
            if (entity.isRemote()) {
                RemoteNotification remote = entity.getAsNotificationRemote();
                if (remote != null) {
                    RemoteNotificationParams params = remote.getParams();
                    if(params != null) {
                        if (holder instanceof SellerShowPhoneNotificationViewHolder) {
                            SellerShowPhoneNotificationViewHolder showPhoneHolder = (SellerShowPhoneNotificationViewHolder) holder;
                            // The params text is not glued into this title; it is passed to the
                            // phone button instead, so the title holds only the bold title and the
                            // time.
                            showPhoneHolder.title.setText(glueTitleAndText(
                                    params.getTitle(),
                                    null,
                                    DateUtils.niceTime(remote.getDateCreated())));

                            showPhoneHolder.showPhone.setVisibility(View.VISIBLE);
                            // Held in a final local so the click lambda captures this row's id.
                            final int notificationId = remote.getId();
                            showPhoneHolder.showPhone.setContent(params.getText());
                            // The first tap, while isShown() is false, reveals the number and
                            // reports onShow with the notification and advert ids. A later tap,
                            // when isShown() is true, reports onCall with the number.
                            showPhoneHolder.showPhone.setOnClickListener(v -> {
                                ShowPhoneView showPhoneView = (ShowPhoneView) v;
                                if (showPhoneView.isShown()) {
                                    if (onCallPhoneListener != null) {
                                        onCallPhoneListener.onCall(showPhoneView.getPhone());
                                    }
                                } else {
                                    showPhoneView.changeState(true);
                                    if (onCallPhoneListener != null) {
                                        onCallPhoneListener.onShow(
                                                notificationId, params.getAdvertId(), showPhoneView.getPhone());
                                    }
                                }
                            });

                            // A logo URL takes priority. Without one, grouped CV notifications
                            // show the group icon and all others show the default drawable. Both
                            // views are set on every bind because holders are reused.
                            String logoUrl = params.getLogo();
                            if (logoUrl != null && !logoUrl.isEmpty()) {
                                loadImage(showPhoneHolder.icon, logoUrl);
                                showPhoneHolder.icon.setVisibility(View.VISIBLE);
                                showPhoneHolder.groupIcon.setVisibility(View.GONE);
                            }
                            else {
                                if (remote.getType() == NotificationConstants.CV_TO_MY_ADS_GROUPED) {
                                    showPhoneHolder.icon.setVisibility(View.GONE);
                                    showPhoneHolder.groupIcon.setVisibility(View.VISIBLE);
                                }
                                else {
                                    showPhoneHolder.icon.setImageResource(R.drawable.default_no);
                                    showPhoneHolder.icon.setVisibility(View.VISIBLE);
                                    showPhoneHolder.groupIcon.setVisibility(View.GONE);
                                }
                            }

                            // The large image is shown only for a non-empty URL and hidden
                            // otherwise, which also resets reused rows.
                            String imageUrl = params.getImg();
                            if (imageUrl != null && !imageUrl.isEmpty()) {
                                showPhoneHolder.image.setVisibility(View.VISIBLE);
                                loadImage(showPhoneHolder.image, imageUrl);
                            }
                            else {
                                showPhoneHolder.image.setVisibility(View.GONE);
                            }
                        }
                        else {
                            // layoutForItem gave every remote type other than REQUEST_TO_CALL_BACK
                            // the plain seller layout, so this cast matches the holder created for
                            // it.
                            SellerNotificationViewHolder sellerHolder = (SellerNotificationViewHolder) holder;

                            // Example: title "New message", text "about your ad" and time "5 min"
                            // give "New message about your ad 5 min", with the title in bold.
                            sellerHolder.title.setText(glueTitleAndText(
                                    params.getTitle(),
                                    params.getText(),
                                    DateUtils.niceTime(remote.getDateCreated())));

                            // Always hidden here, since the text already sits on the title line.
                            sellerHolder.subtitle.setVisibility(View.GONE);

                            // Same icon rules as the phone row above.
                            String logoUrl = params.getLogo();
                            if (logoUrl != null && !logoUrl.isEmpty()) {
                                loadImage(sellerHolder.icon, logoUrl);
                                sellerHolder.icon.setVisibility(View.VISIBLE);
                                sellerHolder.groupIcon.setVisibility(View.GONE);
                            }
                            else {
                                if (remote.getType() == NotificationConstants.CV_TO_MY_ADS_GROUPED) {
                                    sellerHolder.icon.setVisibility(View.GONE);
                                    sellerHolder.groupIcon.setVisibility(View.VISIBLE);
                                }
                                else {
                                    sellerHolder.icon.setImageResource(R.drawable.default_no);
                                    sellerHolder.icon.setVisibility(View.VISIBLE);
                                    sellerHolder.groupIcon.setVisibility(View.GONE);
                                }
                            }

                            String imageUrl = params.getImg();
                            if (imageUrl != null && !imageUrl.isEmpty()) {
                                sellerHolder.image.setVisibility(View.VISIBLE);
                                loadImage(sellerHolder.image, imageUrl);
                            }
                            else {
                                sellerHolder.image.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } else {

                // Local rows come from refreshDaySplitters; a date row shows the day of its
                // notified time.
                Notification current = entity.getAsNotificationLocal();

                if(holder instanceof DateViewHolder) {

                    ((DateViewHolder) holder).adDate.setText(DateUtils.niceDayOrDate(current.notified));

                } else if(holder instanceof BannerViewHolder) {

                    final BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                    // A banner request into the frame is made on every bind of this row.
                    GoogleAds.loadBannerAd(appContext, bannerViewHolder.bannerBody, "ca-app-pub-0000000000000000/0000000000");

                }

                // The title is taken from the info JSON through the profile template, with the
                // title inside the nested content JSON as a fallback. org.json getString throws on
                // a missing key, and the catch leaves the title null.
                if(holder instanceof BaseMultipleFieldsViewHolder) {

                    String title = null;
                    try {
                        title = ProfileManagerKt.templateOrFixedString(
                                JijiApp.app().getProfileManager().getProfile(),
                                current.info.getString("title"),
                                current.info.getString("template_title"));
                        if(title == null || title.isEmpty()) {
                            JSONObject content = new JSONObject(current.info.getString("content"));
                            title = content.getString("title");
                        }
                    }
                    catch (Exception e) {}

                    String text = null;
                    try {
                        text = ProfileManagerKt.templateOrFixedString(
                                JijiApp.app().getProfileManager().getProfile(),
                                current.info.getString("text"),
                                current.info.getString("template_text"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    SpannableStringBuilder notificationText =
                            glueTitleAndText(title, text, DateUtils.niceTime(current.notified));

                    // An empty result hides the title view instead of showing a blank line.
                    if(notificationText.length() > 0) {
                        BaseMultipleFieldsViewHolder viewHolder = (BaseMultipleFieldsViewHolder) holder;

                        viewHolder.title.setText(notificationText);
                        viewHolder.title.setVisibility(View.VISIBLE);
                    } else {
                        ((BaseMultipleFieldsViewHolder) holder).title.setVisibility(View.GONE);
                    }

                    try {
                        ((BaseMultipleFieldsViewHolder) holder).subtitle.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ImageView adImage = ((BaseMultipleFieldsViewHolder) holder).adImage;
                    if (adImage != null) {
                        try {
                            // img_url is tried before avatar_url.
                            String url = current.info.getString("img_url");
                            if (url == null) url = current.info.getString("avatar_url");

                            adImage.setVisibility(View.VISIBLE);

                            if (url != null) {
                                adImage.setBackgroundResource(0);
                                loadImage(adImage, url);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one styled line: a bold title in the text color, then a space and the text in the
     * same color, then a space and the date in the silver color. Text and date are appended only
     * once something precedes them, so a missing title gives an empty result. Example: title null,
     * text "Hi" and date "2 h" return an empty builder.
     */
    private SpannableStringBuilder glueTitleAndText(String title, String text, String date) {
        SpannableStringBuilder notificationText = new SpannableStringBuilder();

        if(title != null && !title.isEmpty()) {
            notificationText.append(title);
            // The span end is exclusive, so text appended later takes neither this color nor the
            // bold style.
            notificationText.setSpan(
                    new ForegroundColorSpan(appContext.getResources().getColor(R.color.text)),
                    0,
                    notificationText.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            notificationText.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    0,
                    notificationText.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if(notificationText.length() > 0
                && text != null
                && !text.isEmpty()) {
            // The start is recorded before the space is appended, so the space falls inside the
            // text's color span.
            int startText = notificationText.length();
            notificationText.append(" ");
            notificationText.append(text);
            notificationText.setSpan(
                    new ForegroundColorSpan(appContext.getResources().getColor(R.color.text)),
                    startText,
                    notificationText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if(notificationText.length() > 0
                && date != null
                && !date.isEmpty()) {
            // As with the text, the leading space falls inside the silver span.
            int startDate = notificationText.length();
            notificationText.append(" ");
            notificationText.append(date);
            notificationText.setSpan(
                    new ForegroundColorSpan(appContext.getResources().getColor(R.color.silver_text)),
                    startDate,
                    notificationText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return notificationText;
    }

    @Override
    public int itemsCount() {
        // The count includes the inserted DATE and BANNER rows.
        return null == data ? 0 : data.size();
    }

    /**
     * Also true when data was never set.
     */
    public boolean isEmpty() {
        return data == null || data.isEmpty();
    }

    @Override
    public int getImageBestSize() {
        // The dimension is read once and then cached; a resource value of 0 would be read again on
        // each call.
        if(imageSize == 0)
            imageSize = appContext.getResources().getDimensionPixelSize(R.dimen.default_menu_height);
        return imageSize;
    }

    @Override
    public ImageLoader getImageLoader() {
        // Created on first use and reused for every later bind.
        if(imageLoader == null)
            imageLoader = new ImageLoader(appContext);
        return imageLoader;
    }

    private void loadImage(ImageView imageView, String imageUrl) {
        // Every row image gets center crop, the default_no drawable and getImageBestSize.
        getImageLoader().loadImageUrl(imageUrl, imageView,
                ImageView.ScaleType.CENTER_CROP, R.drawable.default_no, ImageView.ScaleType.CENTER_CROP, getImageBestSize());
    }

    /**
     * Keeps its own itemView field, set to the same view that is passed to the RecyclerView
     * holder.
     */
    static class BaseViewHolder extends RecyclerView.ViewHolder {
        protected View itemView;
        BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    /**
     * Holds the adDate text view that date rows fill.
     */
    static class BaseSingleTextViewHolder extends BaseViewHolder {
        TextView adDate;
        BaseSingleTextViewHolder(@NonNull View itemView) {
            super(itemView);
            adDate = itemView.findViewById(R.id.adDate);
        }
    }

    static class DateViewHolder extends BaseSingleTextViewHolder {
        /**
         * LAYOUT doubles as the view type id.
         */
        final static int LAYOUT = R.layout.notify_item_date;
        DateViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * findViewById returns null for ids missing from the inflated layout, so adImage is
     * null-checked during binding.
     */
    static class BaseMultipleFieldsViewHolder extends BaseSingleTextViewHolder {
        LinearLayout adInfo;
        TextView title;
        TextView subtitle;
        ImageView adImage;
        BaseMultipleFieldsViewHolder(@NonNull View itemView) {
            super(itemView);
            adInfo = itemView.findViewById(R.id.adInfo);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            adImage = itemView.findViewById(R.id.adImage);
        }
    }

    static class BannerViewHolder extends BaseViewHolder {
        final static int LAYOUT = R.layout.notify_item_banner;
        FrameLayout bannerBody;
        BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            bannerBody = itemView.findViewById(R.id.banner_body);
        }
    }

    /**
     * Shared view lookups for both seller layouts; groupIcon is found under the adImage id.
     */
    static class BaseSellerNotificationViewHolder extends BaseViewHolder {
        ImageView icon;
        TextView counter;
        TextView title;
        ImageView image;
        ImageView groupIcon;

        BaseSellerNotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.notification_icon);
            counter = itemView.findViewById(R.id.notification_counter);
            title = itemView.findViewById(R.id.notification_title);
            image = itemView.findViewById(R.id.notification_image);
            groupIcon = itemView.findViewById(R.id.adImage);
        }
    }

    static class SellerNotificationViewHolder extends BaseSellerNotificationViewHolder {
        final static int LAYOUT = R.layout.item_seller_notification;

        private TextView subtitle;

        SellerNotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            subtitle = itemView.findViewById(R.id.notification_subtitle);
        }
    }

    static class SellerShowPhoneNotificationViewHolder extends BaseSellerNotificationViewHolder {
        final static int LAYOUT = R.layout.item_seller_show_phone_notification;

        private ShowPhoneView showPhone;

        SellerShowPhoneNotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            showPhone = itemView.findViewById(R.id.notification_show_phone);
        }
    }

    /**
     * Replaces the contents: the existing list is cleared and reused, the new items are copied in,
     * the splitters are rebuilt and the whole list is redrawn.
     */
    public void setValues(List<NotificationViewModel> data) {

        if(this.data == null)
            this.data = new ArrayList<>();
        else
            this.data.clear();

        this.data.addAll(data);
        refreshDaySplitters();

        notifyDataSetChanged();
    }

    /**
     * Appends items. refreshDaySplitters first drops every old DATE and BANNER row, so headers are
     * rebuilt across the joined list instead of repeating.
     */
    public void addValues(List<NotificationViewModel> data) {

        if(this.data == null)
            this.data = new ArrayList<>();

        this.data.addAll(data);
        refreshDaySplitters();

        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        // Returns null past the end; the position is assumed non-negative.
        if (position >= this.data.size()) {
            return null;
        }
        return this.data.get(position);
    }

    public int indexOf(NotificationViewModel notification) {
        // Matching uses the list's indexOf, so equals decides; the result is -1 for a null
        // argument, no data or no match.
        return notification != null && data != null
                ? data.indexOf(notification)
                : -1;
    }

    // Removes old date/banner items and inserts a date header and a banner before each day group
    private void refreshDaySplitters() {

        // Walks backward so removing index a does not shift the positions still to be checked.
        for(int a = data.size() - 1; a >= 0; a--) {
            NotificationViewModel item = data.get(a);
            if(item.isLocal()) {
                if(item.getAsNotificationLocal().type == Notification.Type.DATE
                        || item.getAsNotificationLocal().type == Notification.Type.BANNER)
                    data.remove(a);
            }
        }

        // Days are compared by DAY_OF_YEAR in the default time zone; the year is not part of the
        // comparison.
        Calendar calendar = GregorianCalendar.getInstance();
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        int day = -1;
        long lastNotifiedTime = 0;

        // Walks from the end toward index 0. When the day changes between item a and item a+1, a
        // DATE row dated with the first item seen in the later group is inserted at a+1, with a
        // BANNER row in front of it. Inserting above a leaves lower indices unchanged for the rest
        // of the walk. Example: days [5,5,4] with today 6 become [banner, date, i0, i1, banner,
        // date, i2].
        for(int a = data.size() - 1; a >= 0; a--) {
            NotificationViewModel item = data.get(a);
            calendar.setTimeInMillis(item.getDate());
            int currentNotifiedDay = calendar.get(Calendar.DAY_OF_YEAR);
            // The last item only starts the first group, so no splitter is added after it.
            if(a == data.size() - 1) {
                lastNotifiedTime = calendar.getTimeInMillis();
                day = currentNotifiedDay;
                continue;
            }

            if (currentNotifiedDay != day) {
                Notification dateNotify = new Notification((Bundle) null, Notification.Type.DATE);
                dateNotify.notified = lastNotifiedTime;
                data.add(a + 1, new NotificationViewModel(dateNotify));

                lastNotifiedTime = calendar.getTimeInMillis();

                Notification bannerNotify = new Notification((Bundle) null, Notification.Type.BANNER);
                bannerNotify.notified = lastNotifiedTime;
                // Also inserted at a+1, so it lands in front of the date row just added.
                data.add(a + 1, new NotificationViewModel(bannerNotify));

                day = currentNotifiedDay;
            }
        }

        // The top group gets its pair only when its day differs from today's, so items from today
        // stay without a header. Each add at 0 pushes the earlier one down, leaving the banner
        // first and the date second.
        if(currentDay != day
                && data.size() > 0) {

            Notification dateNotify = new Notification((Bundle) null, Notification.Type.DATE);
            dateNotify.notified = lastNotifiedTime;
            data.add(0, new NotificationViewModel(dateNotify));

            Notification bannerNotify = new Notification((Bundle) null, Notification.Type.BANNER);
            bannerNotify.notified = lastNotifiedTime;
            data.add(0, new NotificationViewModel(bannerNotify));
        }
    }

    public NotificationViewModel notification(int position) {
        // Returns null past the end or before data is set; callers in this adapter null-check the
        // result.
        if (data != null && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when splitter rows are inserted or removed.
        return position;
    }

    /**
     * Callbacks from the phone button: onShow on the tap that reveals the number, and onCall on
     * taps after it is shown.
     */
    interface OnCallPhoneListener {
        void onCall(String phone);
        void onShow(int notificationId, int advertId, String phone);
    }
}
