/*
 * Turns a list of notification items into RecyclerView rows, picking a layout and view holder for
 * each item and filling its views at bind time. Items are either remote notifications, shown with
 * seller-style rows that vary by type, or local ones, which here are mostly day headers and
 * banner-ad slots. setValues and addValues change the shared `data` list. Each then calls
 * refreshDaySplitters, which removes the old headers and banners and inserts new ones between day
 * groups, and then notifies the adapter. layoutForItem, onCreateItemViewHolder and
 * onBindItemViewHolder all read the same `data` list by index, so its positions include the
 * inserted headers and banners.
 */
package ng.jiji.app.pages.profile.notifications.group

import android.os.Bundle
import android.content.Context
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import java.util.GregorianCalendar
import ng.jiji.app.R
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.managers.templateOrFixedString
import ng.jiji.app.pages.profile.notifications.NotificationConstants
import ng.jiji.monetize.GoogleAds
import ng.jiji.app.pages.profile.notifications.NotificationItem
import ng.jiji.app.ui.util.Truss
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.adapters.BaseHeaderFooterAdapter
import ng.jiji.app.views.show_phone.ShowPhoneView
import ng.jiji.bl_entities.notification.Notification
import ng.jiji.imageloader.ImageLoadConfig
import ng.jiji.utils.dates.DateUtils
import org.json.JSONObject

/**
 * Row clicks go to the `listener` passed to the base adapter, with the clicked NotificationItem
 * stored in the row's tag. Phone reveal and call taps go to onCallPhoneListener.
 */
class GroupNotificationsItemsAdapter(
    listener: View.OnClickListener,
    private val onCallPhoneListener: OnCallPhoneListener
) : BaseHeaderFooterAdapter<RecyclerView.ViewHolder>(listener) {

    /**
     * Holds the real notifications plus the local DATE and BANNER items added by
     * refreshDaySplitters. It stays null until the first setValues or addValues call, and the read
     * methods treat null as an empty list.
     */
    protected var data: MutableList<NotificationItem>? = null

    /**
     * Chooses a layout from the item's kind and type. onCreateItemViewHolder then maps that layout
     * back to a holder class, so both `when` blocks must list the same layouts. A missing item, or
     * a local item that is neither DATE nor BANNER, yields 0.
     */
    @LayoutRes
    override fun layoutForItem(itemIndex: Int): Int {
        val item = notification(itemIndex)
        if (item != null) {
            if (!item.isLocal) {
                // Remote types without a dedicated layout, the grouped types among them, fall back
                // to the generic seller layout.
                val remote = item.asNotificationRemote!!
                // remote notification type codes
                return when (remote.type) {
                    NotificationConstants.REQUEST_TO_CALL_BACK -> R.layout.item_seller_show_phone_notification
                    NotificationConstants.ADVERT_ADDED_TO_FAV -> R.layout.item_advert_new_follower_notification
                    NotificationConstants.NEW_FEEDBACK, NotificationConstants.NEW_FEEDBACK_REPLY -> R.layout.item_new_feedback_notification
                    else -> R.layout.item_seller_notification
                }
            } else {
                val local = item.asNotificationLocal

                // A local item with no type is set to INFORMATION on the item itself. That value
                // persists, and it maps to 0 below.
                if (local!!.type == null)
                    local.type = Notification.Type.INFORMATION

                when (local.type) {
                    Notification.Type.DATE -> return R.layout.notify_item_date
                    Notification.Type.BANNER -> return R.layout.notify_item_banner
                    else -> return 0
                }
            }
        } else {
            return 0
        }
    }

    /**
     * Each handled layout gets its own holder class. The bind step tells them apart with `is`
     * checks, so a new layout needs a new case both here and there.
     */
    override fun onCreateItemViewHolder(
        parent: ViewGroup,
        @LayoutRes layoutRes: Int
    ): RecyclerView.ViewHolder? {
        val view = inflate(layoutRes, parent)
        when (layoutRes) {
            R.layout.notify_item_date -> return DateViewHolder(view)
            R.layout.notify_item_banner -> return BannerViewHolder(view)
            R.layout.item_seller_notification -> return SellerNotificationViewHolder(view)
            R.layout.item_seller_show_phone_notification -> return SellerShowPhoneNotificationViewHolder(
                view
            )
            R.layout.item_advert_new_follower_notification -> return AdvertNewFollowerNotificationViewHolder(
                view
            )
            R.layout.item_new_feedback_notification -> return NewFeedbackNotificationViewHolder(view)
            else -> return super.onCreateItemViewHolder(parent, layoutRes)
        }
    }

    /**
     * Binds by holder class rather than by layout id. Every view that a branch may hide is set
     * explicitly in both cases, because holders are reused and would otherwise keep the visibility
     * left by an earlier item.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, itemIndex: Int) {
        val item = notification(itemIndex)
        if (item == null)
            return

        // Every row, headers and banners included, gets the shared click listener. The item goes
        // into the tag so the listener can tell which notification was tapped.
        holder.itemView.setOnClickListener(listener)
        holder.itemView.tag = item

        if (!item.isRemote) {
            val local = item.asNotificationLocal

            // Day headers show the splitter's `notified` time, which refreshDaySplitters copies
            // from one item of the day group below it.
            if (holder is DateViewHolder) {
                holder.adDate.text = DateUtils.niceDayOrDate(local!!.notified)
            } else if (holder is BannerViewHolder) {
                // Requests a banner ad into the row's frame on each bind, using the ad unit string
                // passed here.
                GoogleAds.loadBannerAd(
                    holder.bannerBody.context,
                    holder.bannerBody,
                    "ca-app-pub-0000000000000000/0000000000"
                )
            }

            // Builds the title from the profile template, falling back to the `title` field of the
            // JSON string stored under `content`. Any exception along the way leaves the title
            // null instead of failing the bind.
            if (holder is BaseMultipleFieldsViewHolder) {
                var title: String? = null
                try {
                    val profile = ProfileManager.getInstance().profile
                    title = profile.templateOrFixedString(
                        local!!.info.getString("title"),
                        local.info.getString("template_title")
                    )

                    if (title.isNullOrEmpty())
                        title = JSONObject(local.info.getString("content")).getString("title")
                } catch (e: Exception) {
                    title = null
                }

                // If the text lookup fails, the exception is only printed and the text stays null,
                // so the row still shows the title and time.
                var text: String? = null
                try {
                    val profile = ProfileManager.getInstance().profile
                    text = profile.templateOrFixedString(
                        local!!.info.getString("text"),
                        local.info.getString("template_text")
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // With both title and text null, the result holds just the time. It is empty only
                // when the time is empty too, which hides the title view.
                val spannedTitle = glueTitleAndText(
                    holder.title.context,
                    title,
                    text,
                    DateUtils.niceTime(local!!.notified)
                )
                if (spannedTitle.isNotEmpty()) {
                    holder.title.text = spannedTitle
                    holder.title.visibility = View.VISIBLE
                } else {
                    holder.title.visibility = View.GONE
                }

                try {
                    holder.subtitle.visibility = View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (holder.adImage != null) {
                    try {
                        val scaleType = ImageView.ScaleType.CENTER_INSIDE

                        // Prefers `img_url` and uses `avatar_url` only when the first lookup
                        // returns null. If neither is present, the drawable is cleared so a reused
                        // row does not show an old image.
                        var image: String? = local!!.info.getString("img_url")
                        if (image == null)
                            image = local.info.getString("avatar_url")

                        holder.adImage.visibility = View.VISIBLE
                        if (image != null) {
                            holder.adImage.setBackgroundResource(0)
                            loadImage(holder.adImage, image)
                        } else {
                            holder.adImage.setImageDrawable(null)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } else {
            // Remote items are drawn only when both the remote object and its params are present.
            // Otherwise the holder keeps whatever views it already has.
            val remote = item.asNotificationRemote
            if (remote != null) {
                val params = remote.params
                if (params != null) {
                    // On this row, params.text carries the phone number, not body text, so it is
                    // not passed to the title builder.
                    if (holder is SellerShowPhoneNotificationViewHolder) {
                        val spannedTitle = glueTitleAndText(
                            holder.title.context,
                            params.title,
                            null,
                            DateUtils.niceTime(remote.dateCreated)
                        )
                        holder.title.text = spannedTitle

                        holder.showPhone.visibility = View.VISIBLE
                        val notificationID = remote.id
                        val phone = params.text
                        holder.showPhone.setContent(phone)
                        // The listener is set again on each bind so that it captures this item's
                        // id, advert id and params, not those of an item the holder showed
                        // earlier. The first tap calls changeState(true) and reports onShow. Once
                        // the view reports isShown, later taps report onCall with the number.
                        holder.showPhone.setOnClickListener { v ->
                            val showPhoneView = v as ShowPhoneView
                            if (showPhoneView.isShown) {
                                if (onCallPhoneListener != null)
                                    onCallPhoneListener.onCall(showPhoneView.phone!!)
                            } else {
                                showPhoneView.changeState(true)
                                if (onCallPhoneListener != null)
                                    onCallPhoneListener.onShow(
                                        notificationID,
                                        params.advertId,
                                        showPhoneView.phone!!
                                    )
                            }
                        }

                        // A non-empty logo is loaded with the avatar config. Without a logo,
                        // grouped types show a coloured oval in groupIcon instead of the default
                        // avatar drawable.
                        val logo = params.logo
                        if (logo != null && !logo.isEmpty()) {
                            loadAvatar(holder.icon, logo)
                            holder.icon.visibility = View.VISIBLE
                            holder.groupIcon.visibility = View.GONE
                        } else {
                            // Only the four *_GROUPED types get the oval. Every other type falls
                            // back to ic_avatar. This row always uses the blue oval.
                            if (remote.type != NotificationConstants.CV_TO_MY_ADS_GROUPED && remote.type != NotificationConstants.ADVERT_ADDED_TO_FAV_GROUPED
                                    && remote.type != NotificationConstants.NEW_FEEDBACK_REPLY_GROUPED && remote.type != NotificationConstants.NEW_FEEDBACK_GROUPED) {
                                holder.icon.setImageResource(R.drawable.ic_avatar)
                                holder.icon.visibility = View.VISIBLE
                                holder.groupIcon.visibility = View.GONE
                            } else {
                                holder.icon.visibility = View.GONE
                                holder.groupIcon.visibility = View.VISIBLE
                                holder.groupIcon.setBackgroundResource(R.drawable.oval_blue)
                            }
                        }

                        // The item image is hidden, not left blank, when params.img is null or
                        // empty.
                        val img = params.img
                        if (img != null && !img.isEmpty()) {
                            holder.image.visibility = View.VISIBLE
                            loadImage(holder.image, img)
                        } else {
                            holder.image.visibility = View.GONE
                        }
                    } else if (holder is AdvertNewFollowerNotificationViewHolder) {
                        // Follower rows get the same title, icon and image handling as the row
                        // above, except that the grouped oval is green.
                        val spannedTitle = glueTitleAndText(
                            holder.title.context,
                            params.title,
                            null,
                            DateUtils.niceTime(remote.dateCreated)
                        )
                        holder.title.text = spannedTitle

                        val logo = params.logo
                        if (logo != null && !logo.isEmpty()) {
                            loadAvatar(holder.icon, logo)
                            holder.icon.visibility = View.VISIBLE
                            holder.groupIcon.visibility = View.GONE
                        } else {
                            if (remote.type != NotificationConstants.CV_TO_MY_ADS_GROUPED && remote.type != NotificationConstants.ADVERT_ADDED_TO_FAV_GROUPED
                                    && remote.type != NotificationConstants.NEW_FEEDBACK_REPLY_GROUPED && remote.type != NotificationConstants.NEW_FEEDBACK_GROUPED) {
                                holder.icon.setImageResource(R.drawable.ic_avatar)
                                holder.icon.visibility = View.VISIBLE
                                holder.groupIcon.visibility = View.GONE
                            } else {
                                holder.icon.visibility = View.GONE
                                holder.groupIcon.visibility = View.VISIBLE
                                holder.groupIcon.setBackgroundResource(R.drawable.oval_green)
                            }
                        }

                        val img = params.img
                        if (img != null && !img.isEmpty()) {
                            holder.image.visibility = View.VISIBLE
                            loadImage(holder.image, img)
                        } else {
                            holder.image.visibility = View.GONE
                        }
                    } else if (holder is NewFeedbackNotificationViewHolder) {
                        // Feedback rows follow the same pattern, also with a green oval for
                        // grouped types.
                        val spannedTitle = glueTitleAndText(
                            holder.title.context,
                            params.title,
                            null,
                            DateUtils.niceTime(remote.dateCreated)
                        )
                        holder.title.text = spannedTitle

                        val logo = params.logo
                        if (logo != null && !logo.isEmpty()) {
                            loadAvatar(holder.icon, logo)
                            holder.icon.visibility = View.VISIBLE
                            holder.groupIcon.visibility = View.GONE
                        } else {
                            if (remote.type != NotificationConstants.CV_TO_MY_ADS_GROUPED && remote.type != NotificationConstants.ADVERT_ADDED_TO_FAV_GROUPED
                                    && remote.type != NotificationConstants.NEW_FEEDBACK_REPLY_GROUPED && remote.type != NotificationConstants.NEW_FEEDBACK_GROUPED) {
                                holder.icon.setImageResource(R.drawable.ic_avatar)
                                holder.icon.visibility = View.VISIBLE
                                holder.groupIcon.visibility = View.GONE
                            } else {
                                holder.icon.visibility = View.GONE
                                holder.groupIcon.visibility = View.VISIBLE
                                holder.groupIcon.setBackgroundResource(R.drawable.oval_green)
                            }
                        }

                        val img = params.img
                        if (img != null && !img.isEmpty()) {
                            holder.image.visibility = View.VISIBLE
                            loadImage(holder.image, img)
                        } else {
                            holder.image.visibility = View.GONE
                        }
                    } else if (holder is SellerNotificationViewHolder) {
                        // Generic seller rows are the only remote rows that pass params.text, so
                        // the title and body appear together on one line in the title view.
                        var spannedTitle = glueTitleAndText(
                            holder.title.context,
                            params.title,
                            params.text,
                            DateUtils.niceTime(remote.dateCreated)
                        )
                        holder.title.text = spannedTitle
                        // The subtitle is always hidden because its text is already merged into
                        // the title.
                        holder.subtitle.visibility = View.GONE

                        val logo = params.logo
                        if (logo != null && !logo.isEmpty()) {
                            loadAvatar(holder.icon, logo)
                            holder.icon.visibility = View.VISIBLE
                            holder.groupIcon.visibility = View.GONE
                        } else {
                            if (remote.type != NotificationConstants.CV_TO_MY_ADS_GROUPED && remote.type != NotificationConstants.ADVERT_ADDED_TO_FAV_GROUPED
                                    && remote.type != NotificationConstants.NEW_FEEDBACK_REPLY_GROUPED && remote.type != NotificationConstants.NEW_FEEDBACK_GROUPED) {
                                holder.icon.setImageResource(R.drawable.ic_avatar)
                                holder.icon.visibility = View.VISIBLE
                                holder.groupIcon.visibility = View.GONE
                            } else {
                                holder.icon.visibility = View.GONE
                                holder.groupIcon.visibility = View.VISIBLE
                                // On the generic row, the oval colour depends on the type: blue
                                // for CV_TO_MY_ADS_GROUPED and green for the other three grouped
                                // types.
                                holder.groupIcon.setBackgroundResource(
                                    if (remote.type == NotificationConstants.CV_TO_MY_ADS_GROUPED) R.drawable.oval_blue else R.drawable.oval_green
                                )
                            }
                        }

                        val img = params.img
                        if (img != null && !img.isEmpty()) {
                            holder.image.visibility = View.VISIBLE
                            loadImage(holder.image, img)
                        } else {
                            holder.image.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts every entry in `data`, inserted headers and banners included.
     */
    override fun itemsCount(): Int {
        return if ((data == null)) 0 else data!!.size
    }

    /**
     * Joins title and text with a space and trims the result, then appends the date in the
     * secondary colour. For example, "Sold", null and "14:05" give "Sold 14:05", with "Sold" in
     * text_primary. If all three are null, the result is empty.
     */
    private fun glueTitleAndText(
        context: Context,
        title: String?,
        text: String?,
        date: String?
    ): CharSequence {
        // Trimming removes the separating space when one part is missing, and leaves "" when both
        // are missing.
        val titleAndText = ("${title ?: ""} ${text ?: ""}".trim())
        val result = Truss()
            .pushSpan(ForegroundColorSpan(context.getColorCompat(R.color.text_primary)))
            .append(titleAndText)
            .popSpan()
        // With an empty title and text and a non-empty date, the result starts with the space
        // added here, for example " 14:05".
        if (!date.isNullOrEmpty()) {
            result.appendSpace()
                .pushSpan(ForegroundColorSpan(context.getColorCompat(R.color.text_secondary)))
                .append(date ?: "")
                .popSpan()
        }
        return result.build()
    }

    /**
     * Loads any non-avatar image with the default config.
     */
    private fun loadImage(imageView: ImageView, imageUrl: String) {
        imageView.loadImage(imageUrl, ImageLoadConfig.defaultConfig())
    }

    /**
     * Loads logos with the avatar config.
     */
    private fun loadAvatar(imageView: ImageView, imageUrl: String) {
        imageView.loadImage(imageUrl, ImageLoadConfig.avatar())
    }

    /**
     * Returns true both before the first load and after a load of an empty list. If headers or
     * banners are present, the list is not empty.
     */
    fun isEmpty(): Boolean {
        return (data == null || data!!.isEmpty())
    }

    /**
     * Replaces the whole list, reusing the existing list object when there is one. newData must
     * not be null, or the `!!` throws before the adapter is notified.
     */
    fun setValues(newData: List<NotificationItem>?) {
        if (data == null)
            data = mutableListOf()
        else
            data!!.clear()

        data!!.addAll(newData!!)
        refreshDaySplitters()

        notifyDataSetChanged()
    }

    /**
     * Appends to the current list. refreshDaySplitters first removes the existing headers and
     * banners, then rebuilds them across the old and new items together. A full
     * notifyDataSetChanged is used because those inserts shift positions anywhere in the list.
     */
    fun addValues(newData: List<NotificationItem>?) {
        if (data == null)
            data = mutableListOf()

        data!!.addAll(newData!!)
        refreshDaySplitters()

        notifyDataSetChanged()
    }

    /**
     * Checks only the upper bound, and it dereferences `data` with `!!`, so it throws before the
     * first load. The result includes header and banner entries.
     */
    fun getItem(position: Int): Any? {
        return if (position < data!!.size) data!![position] else null
    }

    /**
     * Returns -1 when `data` is null or the item is absent. The index counts inserted headers and
     * banners too.
     */
    fun indexOf(notification: NotificationItem?): Int {
        return data?.indexOf(notification) ?: -1
    }

    /**
     * IDs are plain positions, so an item's ID changes whenever a header or banner is inserted
     * before it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Rebuilds the day headers and banner slots in place. It walks from the last item to the first
     * and inserts a DATE item wherever the day changes. Days are keyed by Calendar.DAY_OF_YEAR
     * alone, and each item's `date` is the key. A banner is placed at a day boundary only when it
     * lies at least six original positions above the previous banner.
     */
    private fun refreshDaySplitters() {
        // удалим старые сплиттеры
        for (i in data!!.size - 1 downTo 0) {
            // Walking backwards means removeAt(i) shifts only entries that have already been
            // checked, so nothing is skipped.
            val item = data!![i]
            if (item.isLocal &&
                    (item.asNotificationLocal!!.type == Notification.Type.DATE
                            || item.asNotificationLocal!!.type == Notification.Type.BANNER))
                data!!.removeAt(i)
        }
        // Starts six above the item count, so the banner test below (i < count - 5) passes at the
        // first day boundary found. The value also remembers the index of the latest banner.
        var countBeforeBannerAds = data!!.size + 6

        // добавим новые сплиттеры
        var lastDayOfNotification = -1
        val cal = GregorianCalendar.getInstance()
        // The top day group gets a header only if its day differs from today's day of year.
        val todayDayOfYear = cal.get(Calendar.DAY_OF_YEAR)
        var nextDayBeginTime: Long = 0

        // The index range is fixed before the loop. Inserts at i + 1 land after position i, so the
        // indices still to visit keep pointing at the same items. Example: given A(day 3), B(day
        // 2), C(day 2), D(day 1), a header is inserted before D, then another before B and C.
        for (i in data!!.indices.reversed()) {
            cal.timeInMillis = data!![i].date
            val thisDayOfNotification = cal.get(Calendar.DAY_OF_YEAR)

            // This is true only on the first pass, because after any insert the size grows and i
            // never reaches the last index again.
            if (i == data!!.size - 1) {
                nextDayBeginTime = cal.timeInMillis
                lastDayOfNotification = thisDayOfNotification
            } else {
                // The header goes just below item i, above the group visited just before, and
                // carries the time of that group's last-listed item.
                if (thisDayOfNotification != lastDayOfNotification) {
                    val splitter = Notification(null as Bundle?, Notification.Type.DATE)
                    splitter.notified = nextDayBeginTime

                    // вставим элемент
                    data!!.add(i + 1, NotificationItem(splitter))

                    // выставим время следующей итерации
                    nextDayBeginTime = cal.timeInMillis

                    // Example: with 20 items, the first boundary at i=17 passes (17 < 21) and sets
                    // the count to 17. A boundary at 14 fails (14 < 12 is false), and one at 10
                    // passes. Inserting at the same i + 1 places the banner above that day's
                    // header.
                    if (i < countBeforeBannerAds - 5) { // расставим баннера
                        val banner = Notification(null as Bundle?, Notification.Type.BANNER)
                        banner.notified = nextDayBeginTime
                        // Later boundaries have smaller indices, so the count always goes down.
                        data!!.add(i + 1, NotificationItem(banner))
                        countBeforeBannerAds = i
                    }

                    // сохраним номер дня
                    lastDayOfNotification = thisDayOfNotification
                }
            }
        }

        // а теперь добавим сегодняшний день
        if (todayDayOfYear != lastDayOfNotification && data!!.size > 0) {
            // This header sits above the top day group and carries the time saved when that group
            // was reached.
            val splitter = Notification(null as Bundle?, Notification.Type.DATE)
            splitter.notified = nextDayBeginTime
            data!!.add(0, NotificationItem(splitter))

            // A top banner is added when no banner was placed, or when the last one was six or
            // more entries down. Inserted at 0, it goes above the top header.
            if (countBeforeBannerAds > 5) {
                val banner = Notification(null as Bundle?, Notification.Type.BANNER)
                banner.notified = nextDayBeginTime
                data!!.add(0, NotificationItem(banner))
            }
        }
    }

    /**
     * Returns null for a missing list or an index past the end, and layoutForItem and
     * onBindItemViewHolder use that null to skip the row. Negative indices are not checked.
     */
    fun notification(index: Int): NotificationItem? {
        return if (data != null && index < data!!.size) data!![index] else null
    }

    /**
     * Base for rows that show a single adDate text view.
     */
    open inner class BaseSingleTextViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var adDate: TextView = itemView.findViewById(R.id.adDate)
    }

    /**
     * Extends the single-text row with the title, subtitle and image fields that the local bind
     * branch fills.
     */
    inner class BaseMultipleFieldsViewHolder(itemView: View) :
        BaseSingleTextViewHolder(itemView) {
        var adInfo: LinearLayout = itemView.findViewById(R.id.adInfo)
        var title: TextView = itemView.findViewById(R.id.title)
        var subtitle: TextView = itemView.findViewById(R.id.subtitle)
        var adImage: ImageView = itemView.findViewById(R.id.adImage)
    }

    /**
     * Used for day headers, and shares adDate with its parent.
     */
    inner class DateViewHolder(itemView: View) : BaseSingleTextViewHolder(itemView)

    /**
     * Holds the frame that the banner ad loads into.
     */
    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var bannerBody: FrameLayout = itemView.findViewById(R.id.banner_body)
    }

    /**
     * Shared views for every remote notification row. groupIcon is looked up by R.id.adImage
     * inside these layouts.
     */
    open inner class BaseSellerNotificationViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var icon: ImageView = itemView.findViewById(R.id.notification_icon)
        var counter: TextView = itemView.findViewById(R.id.notification_counter)
        var title: TextView = itemView.findViewById(R.id.notification_title)
        var image: ImageView = itemView.findViewById(R.id.notification_image)
        var groupIcon: ImageView = itemView.findViewById(R.id.adImage)
    }

    /**
     * Adds the subtitle view, which the bind step hides.
     */
    inner class SellerNotificationViewHolder(itemView: View) :
        BaseSellerNotificationViewHolder(itemView) {
        val subtitle: TextView = itemView.findViewById(R.id.notification_subtitle)
    }

    /**
     * Adds the ShowPhoneView that reveals the phone number and then places calls.
     */
    inner class SellerShowPhoneNotificationViewHolder(itemView: View) :
        BaseSellerNotificationViewHolder(itemView) {
        val showPhone: ShowPhoneView = itemView.findViewById(R.id.notification_show_phone)
    }

    /**
     * Uses only the shared seller row views.
     */
    inner class AdvertNewFollowerNotificationViewHolder(itemView: View) :
        BaseSellerNotificationViewHolder(itemView)

    /**
     * Uses only the shared seller row views.
     */
    inner class NewFeedbackNotificationViewHolder(itemView: View) :
        BaseSellerNotificationViewHolder(itemView)

    /**
     * onShow receives the notification id, advert id and number when the number is first revealed.
     * onCall receives the number on later taps.
     */
    interface OnCallPhoneListener {
        fun onShow(id: Int, advertID: Int, phoneNumber: String)
        fun onCall(phoneNumber: String)
    }
}
