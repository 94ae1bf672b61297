/*
 * Renders a notifications screen as a RecyclerView list that mixes locally built notifications
 * with remote seller notifications, plus date headers and banner rows that the adapter inserts
 * itself. setValues copies the caller's list into the adapter's own list and then calls
 * refreshDaySplitters. refreshDaySplitters removes old DATE and BANNER rows and inserts new ones
 * at day boundaries. layoutForItem picks a layout per row from the local or remote type, and
 * onCreateItemViewHolder maps that layout back to a holder class. onBindItemViewHolder then fills
 * each holder by its class, and sends clicks to the shared listener or to OnCallPhoneListener.
 */
package ng.jiji.app.pages.profile.notifications

import android.content.Context
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import java.util.Calendar
import java.util.GregorianCalendar
import ng.jiji.app.R
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.managers.templateOrFixedString
import ng.jiji.monetize.GoogleAds
import ng.jiji.app.ui.util.Truss
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.adapters.BaseHeaderFooterAdapter
import ng.jiji.app.views.show_phone.ShowPhoneView
import ng.jiji.bl_entities.notification.Notification
import ng.jiji.imageloader.ImageLoadConfig
import ng.jiji.utils.dates.DateUtils
import ng.jiji.utils.ext.fromHtml
import org.json.JSONObject

/**
 * Works with BaseHeaderFooterAdapter: that base calls layoutForItem, onCreateItemViewHolder,
 * onBindItemViewHolder and itemsCount with item indexes. Every row view gets the same click
 * listener and carries its NotificationItem as a tag.
 */
class NotificationsItemsAdapter(
    listener: View.OnClickListener,
    private val onCallPhoneListener: OnCallPhoneListener
) : BaseHeaderFooterAdapter<RecyclerView.ViewHolder>(listener) {

    /**
     * Stays null until setValues first runs, so itemsCount reports 0 and notification returns null
     * until then. The adapter owns this list and adds and removes its own DATE and BANNER rows in
     * it.
     */
    private var data: MutableList<NotificationItem>? = null
    /**
     * The profile is read once, when the adapter is built, and is used to fill the templated
     * titles and texts of local notifications.
     */
    private val profile = ProfileManager.getInstance().profile

    /**
     * Returns 0 when the index has no item, or when the item is neither local nor remote. The
     * layout ids returned here must match the checks in onCreateItemViewHolder one for one.
     */
    override fun layoutForItem(itemIndex: Int) = notification(itemIndex)?.let {
        when {
            it.isLocal -> {
                val notification = it.asNotificationLocal!!
                // This changes the stored notification itself, so a null type stays INFORMATION
                // after this call. INFORMATION then falls to the recommendation layout below.
                if (notification.type == null) {
                    notification.type = Notification.Type.INFORMATION
                }
                when (notification.type) {
                    Notification.Type.SEARCH_RESULTS -> R.layout.notify_item_search_results
                    Notification.Type.DATE -> R.layout.notify_item_date
                    Notification.Type.BOOST -> R.layout.notify_item_boost
                    Notification.Type.TOP -> R.layout.notify_item_top
                    Notification.Type.CHAT -> R.layout.notify_item_chat
                    Notification.Type.MY_ADS -> R.layout.notify_item_myads
                    Notification.Type.JOB_CV -> R.layout.notify_item_jobs
                    Notification.Type.BANNER -> R.layout.notify_item_banner
                    Notification.Type.FOLLOWED_USER_NEW_ADS -> R.layout.notify_item_followed_ad
                    Notification.Type.FOLLOWERS -> R.layout.notify_item_follower
                    else -> R.layout.notify_item_recommendation
                }
            }

            it.isRemote -> {
                val remoteNotification = it.asNotificationRemote!!

                // NEW_FEEDBACK and NEW_FEEDBACK_REPLY share one layout. Every other remote type,
                // including the grouped ones, uses the generic seller layout.
                when (remoteNotification.type) {
                    NotificationConstants.REQUEST_TO_CALL_BACK -> R.layout.item_seller_show_phone_notification
                    NotificationConstants.ADVERT_ADDED_TO_FAV -> R.layout.item_advert_new_follower_notification
                    NotificationConstants.NEW_FEEDBACK,
                    NotificationConstants.NEW_FEEDBACK_REPLY -> R.layout.item_new_feedback_notification
                    else -> R.layout.item_seller_notification
                }
            }

            else -> 0
        }
    } ?: 0

    /**
     * Inflates the layout first and then picks the holder class by layout id. onBindItemViewHolder
     * tells rows apart by that holder class.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, layoutRes: Int): RecyclerView.ViewHolder? {
        val view = inflate(layoutRes, parent)
        if (layoutRes == R.layout.notify_item_search_results) {
            return SearchResultsViewHolder(view)
        } else if (layoutRes == R.layout.notify_item_date) {
            return DateViewHolder(view)
        } else if (layoutRes == R.layout.notify_item_recommendation) {
            return RecommendationViewHolder(view)
        } else if (layoutRes == R.layout.notify_item_boost) {
            return BoostViewHolder(view)
        } else if (layoutRes == R.layout.notify_item_top) {
            return TopViewHolder(view)
        } else if (layoutRes == R.layout.notify_item_chat) {
            return ChatViewHolder(view)
        } else if (layoutRes == R.layout.notify_item_myads) {
            return MyAdsViewHolder(view)
        } else if (layoutRes == R.layout.notify_item_jobs) {
            return JobCvViewHolder(view)
        } else if (layoutRes == R.layout.notify_item_banner) {
            return BannerViewHolder(view)
        } else if (layoutRes == R.layout.notify_item_followed_ad) {
            return FollowedAdViewHolder(view)
        } else if (layoutRes == R.layout.notify_item_follower) {
            return FollowersViewHolder(view)
        } else if (layoutRes == R.layout.item_seller_notification) {
            return SellerNotificationViewHolder(view)
        } else if (layoutRes == R.layout.item_seller_show_phone_notification) {
            return SellerShowPhoneNotificationViewHolder(view)
        } else if (layoutRes == R.layout.item_advert_new_follower_notification) {
            return AdvertNewFollowerNotificationViewHolder(view)
        } else if (layoutRes == R.layout.item_new_feedback_notification) {
            return NewFeedbackNotificationViewHolder(view)
        }
        // Layout ids not listed above are handled by the base adapter.
        return super.onCreateItemViewHolder(parent, layoutRes)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, itemIndex: Int) {
        notification(itemIndex)?.let { item ->
            holder.itemView.setOnClickListener(listener)
            holder.itemView.tag = item
            // Clears any background left from an earlier row. Rows of the multi-field and seller
            // kinds set their own background again below.
            holder.itemView.setBackgroundResource(0)

            if (item.isLocal) {
                val notification = item.asNotificationLocal

                // These fallbacks are 0 (none) unless the branch below sets them. Only search
                // results get a fallback icon and a fallback background.
                @DrawableRes var fallbackIconRes = 0
                @DrawableRes var fallbackBgRes = 0

                if (holder is SearchResultsViewHolder) {
                    fallbackIconRes = R.drawable.ic_loupe_w
                    fallbackBgRes = R.drawable.oval_lgrey
                } else if (holder is DateViewHolder) {
                    val adDate = holder.adDate
                    // The notified time of a DATE row comes from refreshDaySplitters, which sets
                    // it from the items that follow that row.
                    adDate.text = DateUtils.niceDayOrDate(notification!!.notified)

                }  else if (holder is BannerViewHolder) {
                    // Loads a banner ad into bannerBody on every bind, using the banner body's own
                    // context.
                    GoogleAds.loadBannerAd(holder.bannerBody.context, holder.bannerBody, "ca-app-pub-0000000000000000/0000000000")
                } else if (holder is FollowedAdViewHolder) {
                    val advertImage = holder.advertImage
                    // Only the advert image is loaded here. The avatar and the title are filled by
                    // the shared multi-field block below.
                    advertImage.loadImage(notification!!.info.getString("img_url"), ImageLoadConfig())
                } else if (holder is FollowersViewHolder) {
                    holder.itemView.setOnClickListener(listener)
                    val follow = holder.follow
                    // When is_followed is missing, the default false is used. Activated state and
                    // button text are switched together, so the look and the label always agree.
                    if (notification!!.info.getBoolean("is_followed", false)) {
                        follow.isActivated = true
                        follow.setText(R.string.following)
                    } else {
                        follow.isActivated = false
                        follow.setText(R.string.follow)
                    }
                    // The follow button carries the notification info as JSON, so the shared
                    // listener can tell a follow tap from a row tap.
                    follow.tag = notification.infoAsJSON()
                    follow.setOnClickListener(listener)
                }

                // DATE and BANNER holders don't extend BaseMultipleFieldsViewHolder, so they skip
                // this block.
                if (holder is BaseMultipleFieldsViewHolder) {
                    // A status of 0 picks the lighter ripple background, and any other value picks
                    // the transparent one.
                    if (notification!!.status == 0) {
                        holder.itemView.setBackgroundResource(R.drawable.ripple_lllight_llight)
                    } else {
                        holder.itemView.setBackgroundResource(R.drawable.ripple_transparent_llight)
                    }
                    // Title order: first the template or fixed title from info. If that is null or
                    // empty, the title field of the JSON stored under content is used. Any
                    // exception along the way leaves the title null.
                    var title: String?
                    try {
                        title = profile.templateOrFixedString(
                            notification.info.getString("title"),
                            notification.info.getString("template_title")
                        )
                        if (title.isNullOrEmpty()) {
                            title = JSONObject(notification.info.getString("content")).getString("title")
                        }
                    } catch (e: Exception) {
                        title = null
                    }

                    // A failure here only drops the subtitle text. The title still shows.
                    var subtitle: String?
                    try {
                        subtitle = profile.templateOrFixedString(
                            notification.info.getString("text"),
                            notification.info.getString("template_text")
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        subtitle = null
                    }

                    // Title, subtitle and time are merged into one styled line in holder.title.
                    // The separate subtitle view is hidden below.
                    val titleText = glueTitleAndText(holder.title.context, title, subtitle,
                        DateUtils.niceTime(notification.notified))

                    // The spanned text is empty only when title, text and time all add no
                    // characters.
                    if (titleText.isNotEmpty()) {
                        holder.title.text = titleText
                        holder.title.visibility = View.VISIBLE
                    } else {
                        holder.title.visibility = View.GONE
                    }

                    try {
                        holder.subtitle.visibility = View.GONE
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val adImage = holder.adImage
                    if (adImage != null) {

                        try {
                            var mainImageUrl: String? = null

                            // img_url is used when present, and avatar_url otherwise.
                            // FOLLOWED_USER_NEW_ADS reads its own avatar keys below.
                            var adImageUrl: String? = notification.info.getString("img_url")
                            if (adImageUrl == null) {
                                adImageUrl = notification.info.getString("avatar_url")
                            }

                            // The scale type is applied only when the fallback icon is shown. URL
                            // images use whatever the image loader sets.
                            var iconRes = fallbackIconRes
                            var scaleType = ImageView.ScaleType.CENTER_INSIDE
                            when (notification.type) {
                                // These types never set mainImageUrl. They clear iconRes, so the
                                // image view always ends up empty.
                                Notification.Type.BOOST, Notification.Type.TOP -> {
                                    iconRes = 0
                                }
                                Notification.Type.CHAT -> {
                                    mainImageUrl = adImageUrl
                                    scaleType = ImageView.ScaleType.CENTER_CROP
                                }
                                Notification.Type.FOLLOWED_USER_NEW_ADS -> {
                                    // The literal string "null" counts as missing. avatar_url is
                                    // checked first and then user_avatar_url, and a second "null"
                                    // gives no URL, so the follower icon is used.
                                    var userImageUrl: String? = notification.info.getString("avatar_url", null)
                                    if (userImageUrl == null || "null" == userImageUrl) {
                                        userImageUrl = notification.info.getString("user_avatar_url", null)
                                    }
                                    mainImageUrl = if ("null" == userImageUrl) null else userImageUrl
                                    iconRes = R.drawable.ic_follower_cropped
                                }
                                Notification.Type.FOLLOWERS -> {
                                    mainImageUrl = adImageUrl
                                    scaleType = ImageView.ScaleType.CENTER_CROP
                                }
                                else -> mainImageUrl = adImageUrl
                            }

                            adImage.visibility = View.VISIBLE
                            // A URL wins over the fallback icon. With neither a URL nor an icon
                            // (for example BOOST or TOP without a URL), the view is cleared.
                            if (mainImageUrl != null) {
                                adImage.setBackgroundResource(0)
                                loadImage(adImage, mainImageUrl)
                            } else if (iconRes != 0) {
                                adImage.setImageResource(iconRes)
                                if (fallbackBgRes != 0) {
                                    adImage.setBackgroundResource(fallbackBgRes)
                                }
                                adImage.scaleType = scaleType
                            } else {
                                adImage.setImageDrawable(null)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }
            } else if (item.isRemote) {

                // From here on the remote notification is read through params.
                val notification = item.asNotificationRemote!!
                val params = notification.params
                // With no params, only the click listener, tag and cleared background from above
                // are applied.
                if (params != null) {
                    if (notification.status == 0) {
                        holder.itemView.setBackgroundResource(R.drawable.ripple_lllight_llight)
                    } else {
                        holder.itemView.setBackgroundResource(R.drawable.ripple_transparent_llight)
                    }

                    // Each seller holder below follows the same steps: title line, then avatar or
                    // group badge, then optional image. The holders differ in whether the text
                    // goes into the title and in the group badge colour.
                    if (holder is SellerNotificationViewHolder) {
                        holder.title.text = glueTitleAndText(holder.title.context, params.title, params.text,
                            DateUtils.niceTime(notification.dateCreated))
                        holder.subtitle.visibility = View.GONE


                        val logoPath = params.logo
                        // A null or empty logo means no avatar. The four grouped types then show
                        // the coloured group badge instead of the default avatar icon.
                        if (logoPath == null || logoPath.isEmpty()) {
                            if (notification.type == NotificationConstants.CV_TO_MY_ADS_GROUPED
                                || notification.type == NotificationConstants.ADVERT_ADDED_TO_FAV_GROUPED
                                || notification.type == NotificationConstants.NEW_FEEDBACK_REPLY_GROUPED
                                || notification.type == NotificationConstants.NEW_FEEDBACK_GROUPED) {

                                holder.icon.visibility = View.GONE
                                holder.groupIcon.visibility = View.VISIBLE

                                // CV_TO_MY_ADS_GROUPED gets a blue badge. The other three grouped
                                // types get a green one.
                                holder.groupIcon.setBackgroundResource(if (notification.type == NotificationConstants.CV_TO_MY_ADS_GROUPED)
                                    R.drawable.oval_blue
                                else
                                    R.drawable.oval_green
                                )

                            } else {
                                holder.icon.setImageResource(R.drawable.ic_avatar)
                                holder.icon.visibility = View.VISIBLE
                                holder.groupIcon.visibility = View.GONE
                            }
                        } else {
                            loadAvatar(holder.icon, logoPath)
                            holder.icon.visibility = View.VISIBLE
                            holder.groupIcon.visibility = View.GONE
                        }

                        val imgPath = params.img
                        // A null or empty image path hides the image view, so a recycled row
                        // doesn't show an image from an earlier item.
                        if (imgPath == null || imgPath.isEmpty()) {
                            holder.image.visibility = View.GONE
                        } else {
                            holder.image.visibility = View.VISIBLE
                            loadImage(holder.image, imgPath)
                        }
                    } else if (holder is SellerShowPhoneNotificationViewHolder) {
                        // Passing null as the text keeps params.text out of the title line,
                        // because that text is handed to the phone view below.
                        holder.title.text = glueTitleAndText(holder.title.context, params.title, null,
                            DateUtils.niceTime(notification.dateCreated))

                        holder.showPhone.visibility = View.VISIBLE
                        // The id and params are copied into locals so the click lambda uses the
                        // values of this bind.
                        val notificationId = notification.id
                        val text = params.text
                        val notificationParams = params
                        holder.showPhone.setContent(text)
                        // First tap: changeState(true) is called and onShow reports the
                        // notification id, the advert id and the phone. Later taps, once the view
                        // reports isShown, call onCall with the phone.
                        holder.showPhone.setOnClickListener { v ->
                            val showPhoneView = v as ShowPhoneView
                            if (showPhoneView.isShown) {
                                onCallPhoneListener.onCall(showPhoneView.getPhone())
                            } else {
                                showPhoneView.changeState(true)
                                val advertID = notificationParams.advertId
                                onCallPhoneListener.onShow(notificationId, advertID, showPhoneView.getPhone())
                            }
                        }
                        val logoPath = params.logo
                        if (logoPath == null || logoPath.isEmpty()) {
                            if (notification.type == NotificationConstants.CV_TO_MY_ADS_GROUPED
                                || notification.type == NotificationConstants.ADVERT_ADDED_TO_FAV_GROUPED
                                || notification.type == NotificationConstants.NEW_FEEDBACK_REPLY_GROUPED
                                || notification.type == NotificationConstants.NEW_FEEDBACK_GROUPED) {

                                holder.icon.visibility = View.GONE
                                holder.groupIcon.visibility = View.VISIBLE

                                // In this holder every grouped type gets the blue badge, whatever
                                // its type.
                                holder.groupIcon.setBackgroundResource(R.drawable.oval_blue)

                            } else {
                                holder.icon.setImageResource(R.drawable.ic_avatar)
                                holder.icon.visibility = View.VISIBLE
                                holder.groupIcon.visibility = View.GONE
                            }
                        } else {
                            loadAvatar(holder.icon, logoPath)
                            holder.icon.visibility = View.VISIBLE
                            holder.groupIcon.visibility = View.GONE
                        }
                        val imgPath = params.img
                        if (imgPath == null || imgPath.isEmpty()) {
                            holder.image.visibility = View.GONE
                        } else {
                            holder.image.visibility = View.VISIBLE
                            loadImage(holder.image, imgPath)
                        }
                    } else if (holder is AdvertNewFollowerNotificationViewHolder) {
                        holder.title.text = glueTitleAndText(holder.title.context, params.title, null,
                            DateUtils.niceTime(notification.dateCreated))

                        val logoPath = params.logo
                        if (logoPath == null || logoPath.isEmpty()) {
                            if (notification.type == NotificationConstants.CV_TO_MY_ADS_GROUPED
                                || notification.type == NotificationConstants.ADVERT_ADDED_TO_FAV_GROUPED
                                || notification.type == NotificationConstants.NEW_FEEDBACK_REPLY_GROUPED
                                || notification.type == NotificationConstants.NEW_FEEDBACK_GROUPED) {

                                holder.icon.visibility = View.GONE
                                holder.groupIcon.visibility = View.VISIBLE

                                // In this holder every grouped type gets the green badge.
                                holder.groupIcon.setBackgroundResource(R.drawable.oval_green)

                            } else {
                                holder.icon.setImageResource(R.drawable.ic_avatar)
                                holder.icon.visibility = View.VISIBLE
                                holder.groupIcon.visibility = View.GONE
                            }
                        } else {
                            loadAvatar(holder.icon, logoPath)
                            holder.icon.visibility = View.VISIBLE
                            holder.groupIcon.visibility = View.GONE
                        }
                        val imgPath = params.img
                        if (imgPath == null || imgPath.isEmpty()) {
                            holder.image.visibility = View.GONE
                        } else {
                            holder.image.visibility = View.VISIBLE
                            loadImage(holder.image, imgPath)
                        }
                    } else if (holder is NewFeedbackNotificationViewHolder) {
                        holder.title.text = glueTitleAndText(holder.title.context, params.title, null,
                            DateUtils.niceTime(notification.dateCreated))

                        val logoPath = params.logo
                        if (logoPath == null || logoPath.isEmpty()) {
                            if (notification.type == NotificationConstants.CV_TO_MY_ADS_GROUPED
                                || notification.type == NotificationConstants.ADVERT_ADDED_TO_FAV_GROUPED
                                || notification.type == NotificationConstants.NEW_FEEDBACK_REPLY_GROUPED
                                || notification.type == NotificationConstants.NEW_FEEDBACK_GROUPED) {

                                holder.icon.visibility = View.GONE
                                holder.groupIcon.visibility = View.VISIBLE

                                // In the feedback holder every grouped type also gets the green
                                // badge.
                                holder.groupIcon.setBackgroundResource(R.drawable.oval_green)

                            } else {
                                holder.icon.setImageResource(R.drawable.ic_avatar)
                                holder.icon.visibility = View.VISIBLE
                                holder.groupIcon.visibility = View.GONE
                            }
                        } else {

                            loadAvatar(holder.icon, logoPath)
                            holder.icon.visibility = View.VISIBLE
                            holder.groupIcon.visibility = View.GONE

                        }

                        val imgPath = params.img
                        if (imgPath == null || imgPath.isEmpty()) {
                            holder.image.visibility = View.GONE
                        } else {
                            holder.image.visibility = View.VISIBLE
                            loadImage(holder.image, imgPath)
                        }

                    }
                }


            }
        }
    }

    /**
     * Builds one spanned line. Title and text are parsed from HTML and coloured text_primary. The
     * date is coloured text_secondary. For example, title "A", text "B" and date "D" give "A B D".
     * A space always follows the title, even an empty one.
     */
    private fun glueTitleAndText(context: Context, title: String?, text: String?, date: String?) =
        Truss()
            .pushSpan(ForegroundColorSpan(context.getColorCompat(R.color.text_primary)))
            .run { append((title ?: "").fromHtml()).appendSpace() }
            .run { append((text ?: "").fromHtml()) }
            .popSpan()
            .run {
                // With a null or empty date, the text ends after the body and no extra space or
                // date span is added.
                if (date.isNullOrEmpty()) this
                else appendSpace()
                    .pushSpan(ForegroundColorSpan(context.getColorCompat(R.color.text_secondary)))
                    .run { append(date ?: "") }
                    .popSpan()
            }
            .build()

    /**
     * The count includes the DATE and BANNER rows inserted by refreshDaySplitters.
     */
    override fun itemsCount() = data?.size ?: 0

    /**
     * Gives true both before setValues has ever run and when the list is empty.
     */
    fun isEmpty(): Boolean {
        return data?.isEmpty() ?: true
    }

    private fun loadImage(imageView: ImageView, imageUrl: String) {
        imageView.loadImage(imageUrl, ImageLoadConfig())
    }

    private fun loadAvatar(imageView: ImageView, imageUrl: String) {
        imageView.loadImage(imageUrl, ImageLoadConfig.avatar())
    }

    /**
     * newData must not be null, because the !! below throws on null. The items are copied, so
     * inserting and removing splitters never changes the caller's list.
     */
    fun setValues(newData: List<NotificationItem>?) {
        if (this.data == null) this.data = ArrayList()
        else this.data!!.clear()
        this.data!!.addAll(newData!!)
        // Splitters must be rebuilt before notifyDataSetChanged, or the list would be drawn
        // without date and banner rows.
        refreshDaySplitters()
        notifyDataSetChanged()
    }

    /**
     * Needs setValues to have run first, because data!! throws while data is null. A position at
     * or past the end returns null.
     */
    fun getItem(position: Int): Any? = if (position >= data!!.size) null else data!![position]

    /**
     * Returns -1 for a null argument, for a null list, or when the item isn't in the list. Rows
     * are matched by NotificationItem equality.
     */
    fun indexOf(notification: NotificationItem?): Int {
        return if (notification == null || data == null) {
            -1
        } else data!!.indexOf(notification)
    }

    /**
     * Rebuilds every DATE and BANNER row from the current order of the list. Calling it twice
     * gives the same result, because the first loop removes what the last run inserted.
     */
    private fun refreshDaySplitters() {
        // remove old splitters
        run {
            // The loop walks backwards so that removeAt doesn't shift indexes that haven't been
            // checked yet.
            var i = data!!.size - 1
            while (i >= 0) {
                val item = data!!.get(i)
                if (item.isLocal && (item.asNotificationLocal!!.type == Notification.Type.DATE
                            || item.asNotificationLocal!!.type == Notification.Type.BANNER)
                ) {

                    data!!.removeAt(i)
                }

                i--
            }
        }

        // Days are compared by DAY_OF_YEAR alone. -1 means no item has been seen yet.
        var dayOfYear = -1
        // currentDayOfYear is read before the calendar is reused to hold each item's time.
        val calendar = GregorianCalendar.getInstance()

        val currentDayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
        // Holds the time of the item seen last in the walk. It becomes the notified time of the
        // DATE row placed above that item's day.
        var lastMespec: Long = 0
        // The start value is set so that the first day change always passes the banner check below
        // (i < size + 1).
        var bannerFrequency = data!!.size + 6

        // put a date splitter at each day change, and a banner no closer than 5 items to the previous one
        run {
            // The walk goes from the last index to 0. Inserts happen only at i + 1, so items still
            // ahead of the walk keep their indexes.
            var i = data!!.size - 1
            while (i >= 0) {
                val item = data!!.get(i)
                calendar.timeInMillis = item.date
                val itemDayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
                if (i == data!!.size - 1) {
                    dayOfYear = itemDayOfYear
                    lastMespec = calendar.timeInMillis
                } else if (itemDayOfYear != dayOfYear) {
                    dayOfYear = itemDayOfYear
                    val dateNotification = Notification(null as Bundle?, Notification.Type.DATE)
                    dateNotification.notified = lastMespec
                    data!!.add(i + 1, NotificationItem(dateNotification))
                    lastMespec = calendar.timeInMillis

                    // A banner needs i to be at least 6 below the index of the last banner. For
                    // example, with day changes at i = 7, 3 and 1, banners go in at 7 and 1 but
                    // not at 3.
                    if (i < bannerFrequency - 5) {
                        val bannerNotification = Notification(null as Bundle?, Notification.Type.BANNER)
                        bannerNotification.notified = lastMespec
                        // Adding at i + 1 again places the banner above the DATE row just
                        // inserted.
                        data!!.add(i + 1, NotificationItem(bannerNotification))
                        bannerFrequency = i
                    }
                }

                i--
            }
        }

        // put splitter before first item
        if (currentDayOfYear != dayOfYear) {
            if (data!!.size > 0) {
                val dateNotification = Notification(null as Bundle?, Notification.Type.DATE)
                dateNotification.notified = lastMespec
                data!!.add(0, NotificationItem(dateNotification))

                // A top banner is added only if the last banner was placed at index 6 or more, or
                // if no banner was placed at all.
                if (bannerFrequency > 5) {
                    val bannerNotification = Notification(null as Bundle?, Notification.Type.BANNER)
                    bannerNotification.notified = lastMespec
                    data!!.add(0, NotificationItem(bannerNotification))
                }
            }
        }
    }

    /**
     * Returns null when no list has been set or the index is past the end. Both layoutForItem and
     * onBindItemViewHolder rely on this.
     */
    fun notification(index: Int) = if (data == null || index >= data!!.size) null else data!![index]

    /**
     * Ids follow position. When splitters move an item, that item gets a new id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * findViewById must find each id in the layout, because assigning null to these non-null
     * properties throws while the holder is built.
     */
    open inner class BaseSingleTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var adDate: TextView = itemView.findViewById(R.id.adDate)
    }

    /**
     * Extends the date holder, so every multi-field layout must also contain adDate.
     */
    open inner class BaseMultipleFieldsViewHolder(itemView: View) : BaseSingleTextViewHolder(itemView) {
        var adInfo: LinearLayout = itemView.findViewById(R.id.adInfo)
        var title: TextView = itemView.findViewById(R.id.title)
        var subtitle: TextView = itemView.findViewById(R.id.subtitle)
        var adImage: ImageView = itemView.findViewById(R.id.adImage)
    }

    inner class SearchResultsViewHolder(itemView: View) : BaseMultipleFieldsViewHolder(itemView)

    inner class DateViewHolder(itemView: View) : BaseSingleTextViewHolder(itemView)

    inner class RecommendationViewHolder(itemView: View) : BaseMultipleFieldsViewHolder(itemView)

    inner class BoostViewHolder(itemView: View) : BaseMultipleFieldsViewHolder(itemView)

    inner class TopViewHolder(itemView: View) : BaseMultipleFieldsViewHolder(itemView)

    inner class ChatViewHolder(itemView: View) : BaseMultipleFieldsViewHolder(itemView)

    inner class MyAdsViewHolder(itemView: View) : BaseMultipleFieldsViewHolder(itemView)

    inner class JobCvViewHolder(itemView: View) : BaseMultipleFieldsViewHolder(itemView)

    /**
     * bannerBody is the container that the banner ad is loaded into during bind.
     */
    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var bannerBody: FrameLayout = itemView.findViewById(R.id.banner_body)
    }

    inner class FollowedAdViewHolder(itemView: View) : BaseMultipleFieldsViewHolder(itemView) {
        var advertImage: ImageView = itemView.findViewById(R.id.advert_image)
    }

    inner class FollowersViewHolder(itemView: View) : BaseMultipleFieldsViewHolder(itemView) {
        var follow: Button = itemView.findViewById(R.id.follow)
    }

    /**
     * Base of the seller rows. The bind code sets icon, title, image and groupIcon on it.
     */
    open inner class BaseSellerNotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var icon: ImageView = itemView.findViewById(R.id.notification_icon)
        var counter: TextView = itemView.findViewById(R.id.notification_counter)
        var title: TextView = itemView.findViewById(R.id.notification_title)
        var image: ImageView = itemView.findViewById(R.id.notification_image)

        /**
         * groupIcon is looked up by R.id.adImage. It shows the coloured badge for grouped
         * notifications.
         */
        var groupIcon: ImageView = itemView.findViewById(R.id.adImage)

    }

    inner class SellerNotificationViewHolder(itemView: View) : BaseSellerNotificationViewHolder(itemView) {
        val subtitle: TextView = itemView.findViewById(R.id.notification_subtitle)
    }

    inner class SellerShowPhoneNotificationViewHolder(itemView: View) : BaseSellerNotificationViewHolder(itemView) {
        val showPhone: ShowPhoneView = itemView.findViewById(R.id.notification_show_phone)
    }

    inner class AdvertNewFollowerNotificationViewHolder(itemView: View) : BaseSellerNotificationViewHolder(itemView)

    inner class NewFeedbackNotificationViewHolder(itemView: View) : BaseSellerNotificationViewHolder(itemView)

    /**
     * Implemented by the screen that hosts the list. onShow runs on the first tap of a show-phone
     * row, and onCall runs on later taps.
     */
    interface OnCallPhoneListener {
        fun onShow(id: Int, advertID: Int, phoneNumber: String)
        fun onCall(phoneNumber: String)
    }
}
