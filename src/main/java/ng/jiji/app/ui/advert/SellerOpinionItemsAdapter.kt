/*
 * Binds seller opinion items into list rows, each showing the author's avatar and name, a rating
 * icon tinted by rating, the comment, like, reply and image counts, and an optional overflow
 * button. The adapter creates one ViewHolder per inflated row. The holder wires its four buttons
 * once, when it is created, and onBind then refreshes every view for whichever OpinionItem is
 * bound. Clicks never change views directly: each one reports the opinion id to the listener
 * passed in as a like, reply, replies or more action, and what follows is up to that listener.
 */
package ng.jiji.app.ui.advert

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemAdvertDetailsSellerOpinionBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage
import ng.jiji.imageloader.ImageLoadConfig

class SellerOpinionItemsAdapter(
    val listener: AdvertItemsAdapter.OnClickListener
) : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflateAsChild(R.layout.item_advert_details_seller_opinion))
    }

    /**
     * Maps the rating string to one of three icons. The match is exact and case-sensitive, so
     * anything other than the six listed words, including the same word in other capitalisation,
     * gets the neutral icon.
     */
    private fun getIconResId(rating: String): Int {
        return when (rating) {
            "good" -> R.drawable.ic_feedback_positive
            "positive" -> R.drawable.ic_feedback_positive
            "excellent" -> R.drawable.ic_feedback_positive

            "bad" -> R.drawable.ic_feedback_negative
            "negative" -> R.drawable.ic_feedback_negative

            "neutral" -> R.drawable.ic_feedback_neutral

            else -> R.drawable.ic_feedback_neutral
        }
    }

    /**
     * Picks the tint for the rating icon, grouped the same way as getIconResId. The one difference
     * is that an unknown rating falls to text_secondary rather than secondary50, so "neutral" and
     * an unrecognised value share an icon but not a colour.
     */
    private fun getRatingColor(rating: String): Int {
        return when (rating) {
            "good" -> R.color.primary50
            "positive" -> R.color.primary50
            "excellent" -> R.color.primary50

            "bad" -> R.color.error50
            "negative" -> R.color.error50

            "neutral" -> R.color.secondary50

            else -> R.color.text_secondary
        }
    }

    inner class ViewHolder(view: View) : ItemViewHolder<OpinionItem>(view) {

        private val binding = ItemAdvertDetailsSellerOpinionBinding.bind(view)

        /**
         * Listeners are set once per holder and read the bound item only when clicked, so a
         * recycled holder reports the id of the opinion it shows now. If nothing is bound or the
         * id is null, the click is dropped.
         */
        init {
            with(binding) {
                bLike.setOnClick {
                    item?.opinion?.id?.let { id ->
                        listener.onAction(AdvertItemsAdapter.OnOpinionLikeClick(id))
                    }
                }
                bReply.setOnClick {
                    item?.opinion?.id?.let { id ->
                        listener.onAction(AdvertItemsAdapter.OnOpinionReplyClick(id))
                    }
                }
                bReplies.setOnClick {
                    item?.opinion?.id?.let { id ->
                        listener.onAction(AdvertItemsAdapter.OnOpinionRepliesClick(id))
                    }
                }
                cvMore.setOnClick {
                    item?.opinion?.id?.let { id ->
                        listener.onAction(AdvertItemsAdapter.OnOpinionMoreClick(id))
                    }
                }
            }
        }

        override fun onBind(item: OpinionItem) {
            with(binding) {
                vAvatar.loadImage(item.opinion.userAvatarUrl, ImageLoadConfig.avatar())
                tvName.text = item.opinion.userName

                ivRating.setImageDrawable(
                    AppCompatResources.getDrawable(
                        ctx,
                        getIconResId(item.opinion.rating)
                    )
                )
                ivRating.setColorFilter(ctx.getColorCompat(getRatingColor(item.opinion.rating)))

                // One colour serves both the like button text and the like-count icon tint, so a
                // liked opinion highlights both together.
                val likedColorRes = if (item.liked)
                    R.color.primary50
                else
                    R.color.text_secondary

                bLike.setTextColor(ctx.getColorCompat(likedColorRes))

                tvMessage.text = item.opinion.comment

                ivLikesCount.visibility =
                    if (item.opinion.likesCount > 0) View.VISIBLE else View.GONE
                ivLikesCount.setColorFilter(ctx.getColorCompat(likedColorRes))
                ivLikesCount.setImageDrawable(
                    AppCompatResources.getDrawable(
                        ctx,
                        if (item.liked) R.drawable.ic_liked else R.drawable.ic_like
                    )
                )

                tvLikesCount.visibility =
                    if (item.opinion.likesCount > 0) View.VISIBLE else View.GONE
                tvLikesCount.text = item.opinion.likesCount.toString()

                tvDate.text = item.opinion.date

                // Visibility of the replies block follows item.replyCount, while the label below
                // is built from item.opinion.replyCount.
                llReplies.visibility =
                    if (item.replyCount > 0) View.VISIBLE else View.GONE

                // Exactly one reply builds "1 reply" from the singular string, lowercased. Any
                // other count, zero included, goes through the plural format string; for example,
                // 3 fills that string with 3.
                bReplies.text = if (item.opinion.replyCount == 1)
                    String.format(
                        "%d %s",
                        item.opinion.replyCount,
                        getString(R.string.reply).lowercase()
                    )
                else
                    getString(R.string.replies, item.opinion.replyCount)

                // A null image list counts as zero, which hides the images block. One image uses
                // the singular picture string and any other count uses the plural one.
                val imagesCount = item.opinion.images?.size ?: 0
                llImages.visibility =
                    if (imagesCount > 0) View.VISIBLE else View.GONE

                tvImages.text = if (imagesCount == 1)
                    ctx.getString(R.string.picture, imagesCount)
                else
                    ctx.getString(R.string.pictures, imagesCount)

                cvMore.visibility =
                    if (item.canBlock) View.VISIBLE else View.GONE

            }
        }
    }
}
