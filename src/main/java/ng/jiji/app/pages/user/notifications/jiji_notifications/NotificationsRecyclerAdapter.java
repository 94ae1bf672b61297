/*
 * Feeds a RecyclerView with a list of notifications. The list mixes local entries (followers,
 * chat, boost, banners, day headers and others) with remote seller entries. setValues and
 * addValues fill the shared data list and rebuild the day-splitter rows inside it, so each
 * position maps directly to one element of data, headers included. layoutForItem turns each
 * element into a layout id that also serves as its view type, and onCreateItemViewHolder maps that
 * id back to a holder class. onBindItemViewHolder then fills the holder from the element, loading
 * images through one lazily created ImageLoader and building title lines with glueTitleAndText.
 */
package ng.jiji.app.pages.user.notifications.jiji_notifications;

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
import android.widget.Button;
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
import ng.jiji.app.model.Profile;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.managers.ProfileManagerKt;
import ng.jiji.app.views.show_phone.ShowPhoneView;
import ng.jiji.imageloader.IImageLoaderHelper;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.monetize.GoogleAds;
import ng.jiji.utils.dates.DateUtils;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONObject;

public class NotificationsRecyclerAdapter extends BaseHeaderFooterAdapter<NotificationsRecyclerAdapter.BaseViewHolder> implements IImageLoaderHelper {

    /**
     * Shared click listener: it is set on every row (tagged with its view model) and on the follow
     * button (tagged with the info JSON).
     */
    private View.OnClickListener l;
    /**
     * Receives the call and reveal events from the show-phone rows; it is checked for null before
     * each use.
     */
    private OnCallPhoneListener onCallPhoneListener;
    /**
     * Stays null until the first setValues or addValues call. It holds both the real notifications
     * and the generated DATE and BANNER rows.
     */
    protected List<NotificationViewModel> data;

    private Context appContext;
    private LayoutInflater inflater;
    /**
     * Zero means the size has not been computed yet; getImageBestSize fills it on first use.
     */
    private int imageSize;
    private ImageLoader imageLoader;

    /**
     * Captured once at construction. The text template in onBindItemViewHolder uses it, while the
     * title template fetches the profile again on each bind.
     */
    private final Profile profile;

    /**
     * The context is kept whole, not reduced to its application context, and is later used for
     * resources, the image loader and banner loading.
     */
    NotificationsRecyclerAdapter(Context context, View.OnClickListener l, OnCallPhoneListener onCallPhoneListener) {
        super(context, l);
        this.l = l;
        this.onCallPhoneListener = onCallPhoneListener;
        this.appContext = context;
        this.inflater = LayoutInflater.from(context);

        final ProfileManager profileManager = JijiApp.app().getProfileManager();
        profile = profileManager.getProfile();
    }

    @Override
    protected int layoutForItem(int position) {
        // The returned layout resource id is the view type, so each holder's LAYOUT constant must
        // be unique among these types for onCreateItemViewHolder to pick the right class.
        final NotificationViewModel vm = notification(position);
        // Zero is returned for a missing position and for an element that is neither local nor
        // remote; no holder matches it.
        if (vm == null) return 0;

        if (vm.isLocal()) {
            Notification notification = vm.getAsNotificationLocal();

            // This writes the default back into the model, so later binds see INFORMATION. That
            // type falls to the default branch below and renders as a recommendation row.
            if (notification.type == null)
                notification.type = Notification.Type.INFORMATION;

            switch (notification.type) {
                case FOLLOWERS:
                    return FollowersViewHolder.LAYOUT;
                case FOLLOWED_AD:
                    return FollowedAdViewHolder.LAYOUT;
                case BANNER:
                    return BannerViewHolder.LAYOUT;
                case JOB_CV:
                    return JobCvViewHolder.LAYOUT;
                case MY_ADS:
                    return MyAdsViewHolder.LAYOUT;
                case CHAT:
                    return ChatViewHolder.LAYOUT;
                case TOP:
                    return TopViewHolder.LAYOUT;
                case BOOST:
                    return BoostViewHolder.LAYOUT;
                case SEARCH_RESULTS:
                    return SearchResultsViewHolder.LAYOUT;
                case DATE:
                    return DateViewHolder.LAYOUT;
                default:
                    return RecommendationViewHolder.LAYOUT;
            }
        } else if (vm.isRemote()) {
            // Remote entries only have two layouts: callback requests get the show-phone row, and
            // every other remote type gets the plain seller row.
            if (vm.getAsNotificationRemote().getType() == NotificationConstants.REQUEST_TO_CALL_BACK)
                return SellerShowPhoneNotificationViewHolder.LAYOUT;

            return SellerNotificationViewHolder.LAYOUT;
        }

        return 0;
    }

    @Nullable
    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Mirrors the switch in layoutForItem; a type added there needs a matching branch here, or
        // null is returned for it.
        if (viewType == SearchResultsViewHolder.LAYOUT)
            return new SearchResultsViewHolder(inflate(SearchResultsViewHolder.LAYOUT, parent));
        if (viewType == DateViewHolder.LAYOUT)
            return new DateViewHolder(inflate(DateViewHolder.LAYOUT, parent));
        if (viewType == RecommendationViewHolder.LAYOUT)
            return new RecommendationViewHolder(inflate(RecommendationViewHolder.LAYOUT, parent));
        if (viewType == BoostViewHolder.LAYOUT)
            return new BoostViewHolder(inflate(BoostViewHolder.LAYOUT, parent));
        if (viewType == TopViewHolder.LAYOUT)
            return new TopViewHolder(inflate(TopViewHolder.LAYOUT, parent));
        if (viewType == ChatViewHolder.LAYOUT)
            return new ChatViewHolder(inflate(ChatViewHolder.LAYOUT, parent));
        if (viewType == MyAdsViewHolder.LAYOUT)
            return new MyAdsViewHolder(inflate(MyAdsViewHolder.LAYOUT, parent));
        if (viewType == JobCvViewHolder.LAYOUT)
            return new JobCvViewHolder(inflate(JobCvViewHolder.LAYOUT, parent));
        if (viewType == BannerViewHolder.LAYOUT)
            return new BannerViewHolder(inflate(BannerViewHolder.LAYOUT, parent));
        if (viewType == FollowedAdViewHolder.LAYOUT)
            return new FollowedAdViewHolder(inflate(FollowedAdViewHolder.LAYOUT, parent));
        if (viewType == FollowersViewHolder.LAYOUT)
            return new FollowersViewHolder(inflate(FollowersViewHolder.LAYOUT, parent));
        if (viewType == SellerNotificationViewHolder.LAYOUT)
            return new SellerNotificationViewHolder(inflate(SellerNotificationViewHolder.LAYOUT, parent));
        if (viewType == SellerShowPhoneNotificationViewHolder.LAYOUT)
            return new SellerShowPhoneNotificationViewHolder(inflate(SellerShowPhoneNotificationViewHolder.LAYOUT, parent));
        return null;
    }

    @Override
    protected void onBindItemViewHolder(BaseViewHolder rvHolder, int position) {
        final NotificationViewModel vm = notification(position);
        if (vm == null) return;

        // Setting the listener and tag on each bind means a recycled view always points at the
        // current model, not the one it showed before.
        rvHolder.itemView.setOnClickListener(l);
        rvHolder.itemView.setTag(vm);

        if (!vm.isRemote()) {
            // Only search results set these: a loupe icon on a grey circle, used when no image URL
            // is found. For the other types they stay zero unless the switch below sets them.
            int imgResId = 0, imgBg = 0;

            final Notification notification = vm.getAsNotificationLocal();

            if (rvHolder instanceof SearchResultsViewHolder) {
                imgResId = R.drawable.ic_loupe_w;
                imgBg = R.drawable.grey_circle;
            } else if (rvHolder instanceof DateViewHolder) {
                ((DateViewHolder) rvHolder).adDate.setText(DateUtils.niceDayOrDate(notification.notified));
            } else if (rvHolder instanceof BannerViewHolder) {
                // Loads a banner into the holder's container on every bind, including when a
                // recycled banner row is bound again.
                GoogleAds.loadBannerAd(appContext, ((BannerViewHolder) rvHolder).bannerBody,
                    "ca-app-pub-0000000000000000/0000000000");
            } else if (rvHolder instanceof FollowedAdViewHolder) {
                final ImageView ivImage = ((FollowedAdViewHolder) rvHolder).advertImage;
                if (ivImage != null) {
                    // The followed ad's own picture is loaded into a separate view from adImage.
                    // Its fallback drawable is centred rather than cropped.
                    getImageLoader().loadImageUrl(notification.info.getString("img_url"), ivImage,
                            ImageView.ScaleType.CENTER_CROP, R.drawable.default_no, ImageView.ScaleType.CENTER_INSIDE, getImageBestSize());
                }
            } else if (rvHolder instanceof FollowersViewHolder) {
                FollowersViewHolder holder = (FollowersViewHolder) rvHolder;
                // Already set for every row above; the follow button below gets the same listener
                // but a different tag, the info JSON, instead of the view model.
                holder.itemView.setOnClickListener(l);

                Button button = holder.follow;

                // The button state comes from the stored is_followed flag, which defaults to false
                // when absent. Activated plus the "following" text marks a follow that already
                // exists.
                if (notification.info.getBoolean("is_followed", false)) {
                    button.setActivated(true);
                    button.setText(R.string.following);
                } else {
                    button.setActivated(false);
                    button.setText(R.string.follow);
                }

                button.setTag(notification.infoAsJSON());
                button.setOnClickListener(l);
            }

            // Every local holder except DateViewHolder and BannerViewHolder extends this class, so
            // day headers and banners skip the title and image logic.
            if (rvHolder instanceof BaseMultipleFieldsViewHolder) {
                String title = null;
                try {
                    final ProfileManager profileManager = JijiApp.app().getProfileManager();
                    final Profile profile = profileManager.getProfile();
                    // A template title, when usable, is resolved against the profile; otherwise
                    // the fixed title is used. If that is still empty, the title is read from the
                    // JSON in "content". Any failure leaves the title null and is ignored.
                    title = ProfileManagerKt.templateOrFixedString(profile, notification.info.getString("title"), notification.info.getString("template_title"));
                    if (title == null || title.isEmpty())
                        title = new JSONObject(notification.info.getString("content")).getString("title");
                } catch (Exception ex) {}

                String text = null;
                try {
                    // Unlike the title, the text has no fallback: on failure it stays null, and
                    // only the title and time are shown.
                    text = ProfileManagerKt.templateOrFixedString(profile, notification.info.getString("text"), notification.info.getString("template_text"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // glueTitleAndText drops the text and time when the title is empty, so a row with
                // no title gets an empty sequence and its title view is hidden.
                CharSequence titleSequence = glueTitleAndText(title, text, DateUtils.niceTime(notification.notified));

                if (titleSequence.length() > 0) {
                    ((BaseMultipleFieldsViewHolder) rvHolder).title.setText(titleSequence);
                    ((BaseMultipleFieldsViewHolder) rvHolder).title.setVisibility(View.VISIBLE);
                } else {
                    ((BaseMultipleFieldsViewHolder) rvHolder).title.setVisibility(View.GONE);
                }

                // Subtitles are always hidden for these rows; the try block covers layouts whose
                // subtitle view may be missing.
                try {
                    ((BaseMultipleFieldsViewHolder) rvHolder).subtitle.setVisibility(View.GONE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                ImageView imageView = ((BaseMultipleFieldsViewHolder) rvHolder).adImage;
                if (imageView != null) {
                    try {
                        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
                        String imageUrl = null;
                        // img_url is preferred; avatar_url is only read when img_url comes back
                        // null.
                        String infoImageUrl = notification.info.getString("img_url");
                        if (infoImageUrl == null)
                            infoImageUrl = notification.info.getString("avatar_url");

                        switch (notification.type) {
                            case BOOST:
                            case TOP:
                                // Boost and top rows clear imgResId, so with no URL the image view
                                // is shown empty.
                                imgResId = 0;
                                break;
                            case FOLLOWERS:
                            case CHAT:
                                // Avatars and chat images fill the view by cropping, unlike the
                                // centred default used for the other types.
                                scaleType = ImageView.ScaleType.CENTER_CROP;
                                imageUrl = infoImageUrl;
                                break;
                            case FOLLOWED_AD:
                                // The literal string "null" is treated like an absent value: it
                                // triggers the user_avatar_url fallback and is never used as a
                                // URL. If both are missing, the follower drawable is shown.
                                String img = notification.info.getString("avatar_url", null);
                                if (img == null || "null".equals(img))
                                    img = notification.info.getString("user_avatar_url", null);
                                if (!"null".equals(img))
                                    imageUrl = img;
                                imgResId = R.drawable.follower_cropped;
                                break;
                            default:
                                imageUrl = infoImageUrl;
                                break;
                        }

                        // Order of precedence: a URL is loaded over a cleared background;
                        // otherwise the drawable resource is shown, with its background if one was
                        // set. With neither, the image is cleared so a recycled view shows no old
                        // picture.
                        imageView.setVisibility(View.VISIBLE);
                        if (imageUrl != null) {
                            imageView.setBackgroundResource(0);
                            loadImage(imageView, imageUrl);
                        } else if (imgResId != 0) {
                            imageView.setImageResource(imgResId);
                            if (imgBg != 0)
                                imageView.setBackgroundResource(imgBg);
                            imageView.setScaleType(scaleType);
                        } else {
                            imageView.setImageDrawable(null);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } else {
            final RemoteNotification notification = vm.getAsNotificationRemote();
            // Remote rows with no notification or no params are left as they were bound before,
            // after only the listener and tag are updated.
            if (notification == null) return;

            RemoteNotificationParams params = notification.getParams();
            if (params == null) return;

            if (rvHolder instanceof SellerNotificationViewHolder) {
                SellerNotificationViewHolder holder = (SellerNotificationViewHolder) rvHolder;

                // The seller row shows the bold title, then the text, then the creation time in
                // silver.
                final CharSequence glueTitleAndText = glueTitleAndText(params.getTitle(), params.getText(), DateUtils.niceTime(notification.getDateCreated()));
                holder.title.setText(glueTitleAndText);
                holder.subtitle.setVisibility(View.GONE);

                String logo = params.getLogo();
                // A logo takes priority. Without one, grouped CV notifications show the group icon
                // in place of the icon; every other type shows the default drawable.
                if (logo != null && !logo.isEmpty()) {
                    loadImage(holder.icon, logo);

                    holder.icon.setVisibility(View.VISIBLE);
                    holder.groupIcon.setVisibility(View.GONE);
                } else if (notification.getType() == NotificationConstants.CV_TO_MY_ADS_GROUPED) {
                    holder.icon.setVisibility(View.GONE);
                    holder.groupIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.icon.setImageResource(R.drawable.default_no);

                    holder.icon.setVisibility(View.VISIBLE);
                    holder.groupIcon.setVisibility(View.GONE);
                }

                String img = params.getImg();
                // The large image is hidden entirely when there is no URL, so the row does not
                // keep a picture from a recycled bind.
                if (img != null && !img.isEmpty()) {
                    holder.image.setVisibility(View.VISIBLE);
                    loadImage(holder.image, img);
                } else {
                    holder.image.setVisibility(View.GONE);
                }
            } else if (rvHolder instanceof SellerShowPhoneNotificationViewHolder) {
                SellerShowPhoneNotificationViewHolder holder = (SellerShowPhoneNotificationViewHolder) rvHolder;

                // The text field holds the phone number here, so only the title and time go into
                // the title line.
                final CharSequence glueTitleAndText = glueTitleAndText(params.getTitle(), null, DateUtils.niceTime(notification.getDateCreated()));
                holder.title.setText(glueTitleAndText);
                holder.showPhone.setVisibility(View.VISIBLE);

                final int notificationId = notification.getId();
                final String phone = params.getText();
                holder.showPhone.setContent(phone);
                // The listener is replaced on each bind and captures this row's id and params. The
                // first tap, when the view does not report itself as shown, reveals the number and
                // reports onShow. Taps after that report onCall with the number.
                holder.showPhone.setOnClickListener(view -> {
                    final ShowPhoneView showPhoneView = (ShowPhoneView) view;
                    if (showPhoneView.isShown()) {
                        if (onCallPhoneListener != null)
                            onCallPhoneListener.onCall(showPhoneView.getPhone());
                    } else {
                        showPhoneView.changeState(true);
                        if (onCallPhoneListener != null)
                            onCallPhoneListener.onShow(notificationId, params.getAdvertId(), showPhoneView.getPhone());
                    }
                });

                // Same icon choice as in the seller row above: logo first, then the group icon for
                // grouped CV notifications, then the default drawable.
                String logo = params.getLogo();
                if (logo != null && !logo.isEmpty()) {
                    loadImage(holder.icon, logo);

                    holder.icon.setVisibility(View.VISIBLE);
                    holder.groupIcon.setVisibility(View.GONE);
                } else if (notification.getType() == NotificationConstants.CV_TO_MY_ADS_GROUPED) {
                    holder.icon.setVisibility(View.GONE);
                    holder.groupIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.icon.setImageResource(R.drawable.default_no);

                    holder.icon.setVisibility(View.VISIBLE);
                    holder.groupIcon.setVisibility(View.GONE);
                }

                String img = params.getImg();
                if (img != null && !img.isEmpty()) {
                    holder.image.setVisibility(View.VISIBLE);
                    loadImage(holder.image, img);
                } else {
                    holder.image.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Builds "title text date" with a space between each part. Example: "Hi", "there", "10:00"
     * gives "Hi there 10:00". Span 0..2 is bold and uses the text colour, span 2..8 uses the text
     * colour, and span 8..14 is silver. Text and date are only added after something already
     * present, so an empty title yields an empty result.
     */
    private SpannableStringBuilder glueTitleAndText(String title, String text, String date) {
        SpannableStringBuilder glueTitleAndText = new SpannableStringBuilder();
        if (title != null && !title.isEmpty()) {
            glueTitleAndText.append(TextUtils.html(title));
            // The title spans are exclusive at both ends, so the bold style does not spread over
            // the text appended after it.
            glueTitleAndText.setSpan(new ForegroundColorSpan(appContext.getResources().getColor(R.color.text)),
                    0, glueTitleAndText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            glueTitleAndText.setSpan(new StyleSpan(Typeface.BOLD),
                    0, glueTitleAndText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (glueTitleAndText.length() > 0 && text != null && !text.isEmpty()) {
            final int len = glueTitleAndText.length();
            glueTitleAndText.append(" ").append(TextUtils.html(text));
            glueTitleAndText.setSpan(new ForegroundColorSpan(appContext.getResources().getColor(R.color.text)),
                    len, glueTitleAndText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (glueTitleAndText.length() > 0 && date != null && !date.isEmpty()) {
            final int len = glueTitleAndText.length();
            glueTitleAndText.append(" ").append(date);
            glueTitleAndText.setSpan(new ForegroundColorSpan(appContext.getResources().getColor(R.color.silver_text)),
                    len, glueTitleAndText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return glueTitleAndText;
    }

    @Override
    public int itemsCount() {
        // Counts the generated header and banner rows too, since they live in data.
        return data == null ? 0 : data.size();
    }

    /**
     * Also true before the first load, while data is still null.
     */
    public boolean isEmpty() {
        return data == null || data.isEmpty();
    }

    @Override
    public int getImageBestSize() {
        // Computed once and cached, because every image load asks for it.
        if (imageSize == 0) {
            imageSize = appContext.getResources().getDimensionPixelSize(R.dimen.default_menu_height);
        }
        return imageSize;
    }

    @Override
    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(appContext);
        }
        return imageLoader;
    }

    private void loadImage(ImageView imageView, String url) {
        // Unlike the followed-ad image, the fallback drawable is cropped like the loaded image.
        getImageLoader().loadImageUrl(url, imageView,
                ImageView.ScaleType.CENTER_CROP, R.drawable.default_no, ImageView.ScaleType.CENTER_CROP, getImageBestSize());
    }

    /**
     * Replaces the contents but keeps the same list instance. The argument must not be null, since
     * addAll reads it. Headers are rebuilt for the whole list before the full refresh.
     */
    public void setValues(List<NotificationViewModel> data) {
        if (this.data == null)
            this.data = new ArrayList<>();
        else
            this.data.clear();

        this.data.addAll(data);

        refreshDaySplitters();

        notifyDataSetChanged();
    }

    /**
     * Appends to the list, creating it if needed. The headers are then rebuilt across old and new
     * entries together, so a day that spans both pages gets one header.
     */
    public void addValues(List<NotificationViewModel> data) {
        if (this.data == null)
            this.data = new ArrayList<>();

        this.data.addAll(data);

        refreshDaySplitters();

        notifyDataSetChanged();
    }

    /**
     * Needs data to exist already: indexes past the end give null, but a null list or a negative
     * index throws.
     */
    public Object getItem(int position) {
        if (position >= data.size())
            return null;
        return data.get(position);
    }

    /**
     * Gives -1 for a null model, before any data is loaded, or when the model is not in the list;
     * matching uses the model's equals.
     */
    public int indexOf(NotificationViewModel vm) {
        int res = -1;

        if (vm != null && data != null)
            res = data.indexOf(vm);

        return res;
    }

    // Removes old date/banner entries and inserts them again wherever the day changes
    private void refreshDaySplitters() {

        // Walking backwards keeps the indexes of the rows still to be checked valid while rows are
        // removed.
        for (int i = data.size() - 1; i >= 0; i--) {
            NotificationViewModel model = data.get(i);
            if (model.isLocal() && (model.getAsNotificationLocal().type == Notification.Type.DATE || model.getAsNotificationLocal().type == Notification.Type.BANNER)) {
                data.remove(i);
            }
        }

        long timeDayStart = 0;

        // Only the day of the year is compared, not the year, both against today and between rows.
        Calendar calendar = GregorianCalendar.getInstance();
        int todayDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

        int dayOfYear = -1;
        // Works from the last element toward the first. timeDayStart holds the time of the group's
        // last element, and dayOfYear holds its day. Example: days [D2,D2,D1,D1] with today D3. At
        // index 1 the day changes, so the list becomes [D2,D2,banner,date,D1,D1]. Then the final
        // step adds [banner,date] at index 0.
        for (int i = data.size() - 1; i >= 0; i--) {
            NotificationViewModel model = data.get(i);
            calendar.setTimeInMillis(model.getDate());
            int day = calendar.get(Calendar.DAY_OF_YEAR);

            if (i == data.size() - 1) {
                timeDayStart = calendar.getTimeInMillis();
                dayOfYear = day;
            } else if (day != dayOfYear) {

                // The day header takes the time of the group after it (the higher indexes), so it
                // labels the rows it sits above.
                Notification dateNotify = new Notification((Bundle) null, Notification.Type.DATE);
                dateNotify.notified = timeDayStart;
                data.add(i + 1, new NotificationViewModel(dateNotify));

                // The banner takes the time of the new group, and because it is also inserted at i
                // + 1 it lands before the header just added.
                timeDayStart = calendar.getTimeInMillis();

                Notification bannerNotify = new Notification((Bundle) null, Notification.Type.BANNER);
                bannerNotify.notified = timeDayStart;
                data.add(i + 1, new NotificationViewModel(bannerNotify));

                dayOfYear = day;
            }
        }

        // The group at the top of the list gets a banner and a header only when its day is not
        // today. An empty list gets neither.
        if (todayDayOfYear != dayOfYear && data.size() > 0) {
            Notification dateNotify = new Notification((Bundle) null, Notification.Type.DATE);
            dateNotify.notified = timeDayStart;
            data.add(0, new NotificationViewModel(dateNotify));

            Notification bannerNotification = new Notification((Bundle) null, Notification.Type.BANNER);
            bannerNotification.notified = timeDayStart;
            data.add(0, new NotificationViewModel(bannerNotification));
        }
    }

    /**
     * Null-safe lookup: it gives null for missing data or an index past the end, which
     * layoutForItem and onBindItemViewHolder check for.
     */
    public NotificationViewModel notification(int position) {
        NotificationViewModel chatsListItem = null;

        if (data != null && position < data.size())
            chatsListItem = data.get(position);

        return chatsListItem;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an element's id changes whenever headers are inserted or
        // removed before it.
        return position;
    }

    static class BaseViewHolder extends RecyclerView.ViewHolder {

        /**
         * Duplicates the ViewHolder's own itemView, holding the same view.
         */
        protected View itemView;

        BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

    }

    static class BaseSingleTextViewHolder extends BaseViewHolder {

        TextView adDate;

        BaseSingleTextViewHolder(@NonNull View itemView) {
            super(itemView);
            // Layouts with no adDate view leave this null; only DateViewHolder reads it.
            adDate = itemView.findViewById(R.id.adDate);
        }
    }

    static class BaseMultipleFieldsViewHolder extends BaseSingleTextViewHolder {

        LinearLayout adInfo;
        TextView title;
        TextView subtitle;
        ImageView adImage;

        BaseMultipleFieldsViewHolder(@NonNull View itemView) {
            super(itemView);
            // Any of these can be null when a layout lacks the id; adImage is null-checked before
            // use in the bind logic.
            adInfo = itemView.findViewById(R.id.adInfo);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            adImage = itemView.findViewById(R.id.adImage);
        }
    }

    static class BoostViewHolder extends BaseMultipleFieldsViewHolder {

        /**
         * Used both as the layout to inflate and as the view type returned by layoutForItem.
         */
        static final int LAYOUT = R.layout.notify_item_boost;

        BoostViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class TopViewHolder extends BaseMultipleFieldsViewHolder {

        static final int LAYOUT = R.layout.notify_item_top;

        TopViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class MyAdsViewHolder extends BaseMultipleFieldsViewHolder {

        static final int LAYOUT = R.layout.notify_item_myads;

        MyAdsViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class JobCvViewHolder extends BaseMultipleFieldsViewHolder {

        static final int LAYOUT = R.layout.notify_item_jobs;

        JobCvViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class ChatViewHolder extends BaseMultipleFieldsViewHolder {

        static final int LAYOUT = R.layout.notify_item_chat;

        ChatViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class DateViewHolder extends BaseSingleTextViewHolder {
        static final int LAYOUT = R.layout.notify_item_date;

        DateViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class FollowersViewHolder extends BaseMultipleFieldsViewHolder {
        static final int LAYOUT = R.layout.notify_item_follower;

        /**
         * Its tag and listener are reset on every bind with the follow state and the info JSON.
         */
        Button follow;

        FollowersViewHolder(@NonNull View itemView) {
            super(itemView);
            follow = itemView.findViewById(R.id.follow);
        }
    }

    static class BannerViewHolder extends BaseViewHolder {
        static final int LAYOUT = R.layout.notify_item_banner;

        FrameLayout bannerBody;

        BannerViewHolder(@NonNull View itemView) {
            super(itemView);

            // The container that banner loading fills on every bind.
            bannerBody = itemView.findViewById(R.id.banner_body);
        }
    }

    static class FollowedAdViewHolder extends BaseMultipleFieldsViewHolder {
        static final int LAYOUT = R.layout.notify_item_followed_ad;

        ImageView advertImage;

        FollowedAdViewHolder(@NonNull View itemView) {
            super(itemView);
            // Separate from the inherited adImage; it shows the followed ad's own picture.
            advertImage = itemView.findViewById(R.id.advert_image);
        }
    }

    static class SearchResultsViewHolder extends BaseMultipleFieldsViewHolder {
        static final int LAYOUT = R.layout.notify_item_search_results;

        SearchResultsViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class RecommendationViewHolder extends BaseMultipleFieldsViewHolder {
        static final int LAYOUT = R.layout.notify_item_recommendation;

        RecommendationViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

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
            // Uses the adImage id for the icon shown on grouped CV notifications, in place of the
            // regular icon.
            groupIcon = itemView.findViewById(R.id.adImage);
        }
    }

    static class SellerNotificationViewHolder extends BaseSellerNotificationViewHolder {

        static final int LAYOUT = R.layout.item_seller_notification;
        private TextView subtitle;

        SellerNotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            // Private, but the outer adapter can still reach it as a nested class and hides it on
            // every bind.
            subtitle = itemView.findViewById(R.id.notification_subtitle);
        }
    }

    static class SellerShowPhoneNotificationViewHolder extends BaseSellerNotificationViewHolder {

        static final int LAYOUT = R.layout.item_seller_show_phone_notification;
        private ShowPhoneView showPhone;

        SellerShowPhoneNotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            // The phone number set here comes from the notification params' text field.
            showPhone = itemView.findViewById(R.id.notification_show_phone);
        }
    }

    /**
     * onCall fires on taps after the number has been revealed. onShow fires on the first tap, with
     * the notification id, the advert id and the number.
     */
    interface OnCallPhoneListener {
        void onCall(String phone);
        void onShow(int notificationId, int advertId, String phone);
    }
}
