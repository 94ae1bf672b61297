/*
 * Binds one feedback entry (an OpinionItem) into a RecyclerView row: the rating icon, date, author
 * line, HTML comment with a two-line collapse, attached images, likes, appeal status and a report
 * menu. fill drives every step. fillReplies recurses by inflating a fresh holder for each shown
 * reply into repliesContainer, so a whole reply tree is drawn inside one row. Most clickable views
 * send their clicks to the single listener passed in, with the OpinionItem stored in their tag so
 * the handler knows which entry was touched. Blocked users and hidden feedback are masked after
 * the normal bind, which overwrites the text and images.
 */
package ng.jiji.app.pages.opinions.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.context
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.animations.AnimUtils
import ng.jiji.app.views.extensions_view.setTextColorRes
import ng.jiji.app.views.image.AvatarImageView
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.bl_entities.opinion.OpinionImage
import ng.jiji.bl_entities.opinion.OpinionItem
import ng.jiji.imageloader.ImageLoadConfig
import ng.jiji.utils.texts.TextUtils

/**
 * maxReplies limits this row's visible replies and is also passed to every nested reply holder; a
 * null listener leaves the shared-click views without a handler.
 */
open class OpinionItemViewHolder(
    view: View,
    protected val listener: View.OnClickListener?,
    private var maxReplies: Int
) : RecyclerView.ViewHolder(view) {
    protected val date: TextView = view.findViewById(R.id.date)
    @JvmField protected val feedbackIcon: ImageView = view.findViewById(R.id.feedback_icon)
    @JvmField protected val feedbackUserName: TextView = view.findViewById(R.id.feedback_user)
    protected val userPhoto: AvatarImageView = view.findViewById(R.id.profile_photo)
    @JvmField protected val likesCount: TextView = view.findViewById(R.id.likes_count)
    @JvmField protected val likesCountIcon: View = view.findViewById(R.id.likes_count_icon)
    protected val comment: MaterialTextView = view.findViewById(R.id.feedback_text)
    protected val showMore: View = view.findViewById(R.id.show_more)
    @JvmField protected val like: View = view.findViewById(R.id.like)
    @JvmField protected val reply: View = view.findViewById(R.id.reply)
    /**
     * Views typed as nullable may be absent from a given layout, so every use goes through ?. or a
     * null check.
     */
    protected val appeal: View? = view.findViewById(R.id.appeal)
    @JvmField val removed: View? = view.findViewById(R.id.removed)
    protected val feedbackAppealSatisfied: View? =
        view.findViewById(R.id.appealAcceptedStatusIcon)
    protected val feedbackAppealOnReview: View? = view.findViewById(R.id.appealModeratedStatusIcon)
    protected val feedbackAppealDeclined: View? = view.findViewById(R.id.appealDeclinedStatusIcon)
    protected val feedbackBlock: View? = itemView.findViewById(R.id.feedback_block)
    protected val repliesContainer: LinearLayout? =
        itemView.findViewById(R.id.replies_container)
    protected val imageContainer: ViewGroup? = itemView.findViewById(R.id.imageContainer)
    protected val hasImagesView: View? = itemView.findViewById(R.id.has_attached_picture)
    protected val ivToolbar: View? = itemView.findViewById(R.id.ivToolbar)
    /**
     * Nesting depth of this row, 1 for a top-level entry; each reply holder made in fillReplies
     * gets its parent's level + 1.
     */
    private var level = 1
    /**
     * When false, images are not inflated and only the has-picture indicator is toggled; the value
     * is copied to every nested reply holder.
     */
    var showExpandedPhotos = true

    init {
        // A tap on the text expands it only after fillComment has collapsed it, which is when
        // showMore carries the item in its tag.
        comment.setOnClickListener { if (showMore.tag != null) expandComment(showMore.tag as OpinionItem) }
        // 100 lines acts as the "expanded" state; expandComment and fillComment both compare
        // against or reset to this value.
        comment.maxLines = 100
        showMore.setOnClickListener { v -> expandComment(v.tag as OpinionItem) }
        like.setOnClickListener(listener)
        reply.setOnClickListener(listener)
        if (appeal != null) appeal.setOnClickListener(listener)
        feedbackBlock?.setOnClickListener(listener)
    }

    /**
     * Marks the item expanded so later rebinds of the same item skip the collapse in fillComment.
     */
    private fun expandComment(opinionItem: OpinionItem?) {
        opinionItem?.isExpanded = true
        showMore.visibility = View.GONE
        // If the text was never collapsed, the tap is passed on as a click on the whole feedback
        // block, which reaches the shared listener.
        if (comment.maxLines >= 100) {
            feedbackBlock?.callOnClick()
        } else {
            comment.maxLines = 100
        }
    }

    /**
     * Order matters: the blocked/hidden mask runs after fillComment and fillImages so it
     * overwrites their output, and isReceivedFeedback is widened only after fillReplies and
     * fillFeedbackAppeal have used the caller's value.
     */
    open fun fill(opinionItem: OpinionItem, isReceivedFeedback: Boolean) {
        var isReceivedFeedback = isReceivedFeedback
        reply.tag = opinionItem
        feedbackBlock?.tag = opinionItem
        fillLikes(opinionItem)
        fillIcon(opinionItem)
        fillDate(opinionItem)
        fillUserName(opinionItem)
        fillComment(opinionItem)
        fillImages(opinionItem)
        userPhoto.loadImage(opinionItem.avatarUrl, ImageLoadConfig.avatar())
        fillReplies(opinionItem, isReceivedFeedback)
        fillFeedbackAppeal(opinionItem, isReceivedFeedback)
        val isBlockedUser = JijiApp.app().userContentManager().isUserContentBlocked(opinionItem.userId)
        val isFeedbackHidden = JijiApp.app().userContentManager().isFeedbackHidden(opinionItem.id)
        // Either condition replaces the comment with a placeholder and drops images; only a
        // blocked user also has the author name replaced.
        if (isBlockedUser || isFeedbackHidden) {
            imageContainer?.removeAllViews()
            hasImagesView?.visibility = View.GONE
            // Drops any collapse so the placeholder is shown in full.
            comment.maxLines = 100
            showMore.visibility = View.GONE
            comment.setText(R.string.feedback_hidden_comment)
            comment.setTextColorRes(R.color.text_secondary)
            if (isBlockedUser) feedbackUserName.setText(R.string.feedback_blocked_user)
        } else {
            // The colour must be restored on each bind, because a recycled row may have been
            // greyed by the hidden branch.
            comment.setTextColorRes(R.color.text_primary)
        }
        // Own entries count as received here, so isMy = true with isReceivedFeedback = false still
        // hides the toolbar.
        isReceivedFeedback = opinionItem.isMy || isReceivedFeedback
        // the report menu is only offered for other users' feedback
        ivToolbar?.visibility = if (isReceivedFeedback) View.GONE else View.VISIBLE
        // The click handler is replaced on every bind, so the dialog captures the current
        // opinionItem rather than one from an earlier bind of a recycled row.
        ivToolbar?.setOnClickListener {
            SmallDialogs.Builder(this.context, R.layout.dialog_bottom_feedback_report, true)
                .withButtons(intArrayOf(R.id.llHideThisFeedback, R.id.llHideAllUserFeedbacks)) {
                    // Both hide buttons reach the shared listener with the item in their tag, and
                    // the clicked view carries its own id.
                    it.tag = opinionItem
                    listener?.onClick(it)
                }
                .withLabel(R.id.tvHideAllUserFeedbacks, this.getString(R.string.feedback_hide_all_user_feedback, opinionItem.userName))
                .show()
        }
    }

    /**
     * Chooses a layout by image count: 2 to 5 images get dedicated layouts, and any other count
     * (1, or more than 5) gets the single-image layout showing only the first image.
     */
    private fun fillImages(opinionItem: OpinionItem) {
        val images: List<OpinionImage?>? = opinionItem.images
        // In compact mode, nothing is inflated and the indicator is shown only for a non-empty
        // list; the container keeps whatever it held before.
        if (!showExpandedPhotos) {
            hasImagesView?.visibility = if (images.isNullOrEmpty()) View.GONE else View.VISIBLE
            return
        }
        // Clears any earlier content and click handler first, because the holder may be rebound
        // with another item.
        hasImagesView?.visibility = View.GONE
        imageContainer?.removeAllViews()
        imageContainer?.setOnClickListener(null)
        if (!images.isNullOrEmpty() && showExpandedPhotos) {
            val myImageView: View
            val inflater = LayoutInflater.from(itemView.context)
            imageContainer?.tag = opinionItem
            imageContainer?.setOnClickListener(listener)
            when (images.size) {
                2 -> {
                    myImageView = inflater.inflate(R.layout.opinion_two_images, imageContainer, false)
                    val iv1 = myImageView.findViewById<ImageView>(R.id.ivFirst)
                    val iv2 = myImageView.findViewById<ImageView>(R.id.ivSecond)
                    loadImage(images, iv1, iv2)
                }

                3 -> {
                    myImageView = inflater.inflate(R.layout.opinion_three_images, imageContainer, false)
                    val iv1 = myImageView.findViewById<ImageView>(R.id.ivFirst)
                    val iv2 = myImageView.findViewById<ImageView>(R.id.ivSecond)
                    val iv3 = myImageView.findViewById<ImageView>(R.id.ivThird)
                    loadImage(images, iv1, iv2, iv3)
                }

                4 -> {
                    myImageView = inflater.inflate(R.layout.opinion_four_images, imageContainer, false)
                    val iv1 = myImageView.findViewById<ImageView>(R.id.ivFirst)
                    val iv2 = myImageView.findViewById<ImageView>(R.id.ivSecond)
                    val iv3 = myImageView.findViewById<ImageView>(R.id.ivThird)
                    val iv4 = myImageView.findViewById<ImageView>(R.id.ivFour)
                    loadImage(images, iv1, iv2, iv3, iv4)
                }

                5 -> {
                    myImageView = inflater.inflate(R.layout.opinion_five_images, imageContainer, false)
                    val iv1 = myImageView.findViewById<ImageView>(R.id.ivFirst)
                    val iv2 = myImageView.findViewById<ImageView>(R.id.ivSecond)
                    val iv3 = myImageView.findViewById<ImageView>(R.id.ivThird)
                    val iv4 = myImageView.findViewById<ImageView>(R.id.ivFour)
                    val iv5 = myImageView.findViewById<ImageView>(R.id.ivFive)
                    loadImage(images, iv1, iv2, iv3, iv4, iv5)
                }

                else -> {
                    myImageView = inflater.inflate(R.layout.opinion_one_image, imageContainer, false)
                    val iv1 = myImageView.findViewById<ImageView>(R.id.iv)
                    iv1.loadImage(images.getOrNull(0)?.url)
                }
            }
            imageContainer?.removeAllViews()
            imageContainer?.addView(myImageView)
        }
    }

    /**
     * Loads images[i] into the i-th view. If the list is shorter than the view count, the index
     * failure is caught and that view is left unloaded.
     */
    fun loadImage(images: List<OpinionImage?>, vararg imageViews: ImageView) {
        var i = 0
        for (imageView in imageViews) {
            try {
                imageView.loadImage(images[i]?.url)
            } catch (e: Exception) {
                //do nothing
            }
            i++
        }
    }

    private fun setLevel(level: Int) {
        this.level = level
    }

    fun setMaxReplies(maxReplies: Int) {
        this.maxReplies = maxReplies
    }

    /**
     * Holders with no replies container in their layout skip replies entirely. Otherwise the
     * container is cleared and rebuilt on every bind.
     */
    private fun fillReplies(opinionItem: OpinionItem, isReceivedFeedback: Boolean) {
        val repliesContainer = repliesContainer
        if (repliesContainer == null) return
        repliesContainer.removeAllViews()
        if (opinionItem.replies.isNullOrEmpty()) {
            repliesContainer.visibility = View.GONE
        } else {
            // countToShow is decremented before each check, so at most countToShow - 1 replies are
            // shown. Example: maxReplies = 2 with 5 replies shows reply 1, then reply 2 hits 0 and
            // becomes the show-more row. With 3 replies, maxReplies = 5 and hasMoreReplies,
            // countToShow = 3 and the third reply becomes show-more. Without hasMoreReplies,
            // Int.MAX_VALUE shows them all.
            var countToShow = if (maxReplies < opinionItem.replies!!.size) {
                maxReplies
            } else {
                if (opinionItem.hasMoreReplies) opinionItem.replies!!.size else Int.MAX_VALUE
            }
            val inflater = LayoutInflater.from(itemView.context)
            // Starts from the server's total reply count and subtracts each shown reply together
            // with its own sub-replies.
            var repliesLeft = opinionItem.replyCount
            for (reply in opinionItem.replies!!) {
                countToShow--
                if (countToShow > 0 || reply.forceDisplay) {
                    // Own replies use the MyOpinionViewHolder layout; both kinds get the same
                    // listener, maxReplies and photo mode.
                    val viewHolder: OpinionItemViewHolder = if (reply.isMy) {
                        MyOpinionViewHolder(inflater.inflate(MyOpinionViewHolder.LAYOUT, repliesContainer, false), listener, maxReplies)
                            .also { it.showExpandedPhotos = showExpandedPhotos }
                    } else {
                        OpinionItemViewHolder(inflater.inflate(OpinionItemViewHolder.LAYOUT, repliesContainer, false), listener, maxReplies)
                            .also { it.showExpandedPhotos = showExpandedPhotos }
                    }
                    viewHolder?.let {
                        // Set before fill so the child's own fillReplies sees its true depth.
                        it.level = level + 1
                        it.fill(reply, isReceivedFeedback)
                        // From depth 3 on, this row's replies container loses its left margin, so
                        // deeper nesting stops adding indentation.
                        if (level >= 3) {
                            val lp = repliesContainer.layoutParams
                            if (lp is ViewGroup.MarginLayoutParams) {
                                lp.leftMargin = 0
                                repliesContainer.layoutParams = lp
                            }
                        }
                        repliesContainer.addView(it.itemView)
                        // Example: replyCount = 10 and a shown reply with replyCount 2 leaves
                        // repliesLeft = 7.
                        repliesLeft -= reply.replyCount + 1
                    }
                } else {
                    // The first reply past the limit that is not force-displayed becomes a "show
                    // more" row built from that reply.
                    val vh = OpinionShowMoreRepliesViewHolder(
                        inflater.inflate(
                            OpinionShowMoreRepliesViewHolder.LAYOUT,
                            repliesContainer, false
                        ),
                        listener
                    )
                    // If the subtraction reached zero or below, the total replyCount is passed
                    // instead, so the row never shows a non-positive count.
                    vh.fill(reply, if (repliesLeft <= 0) opinionItem.replyCount else repliesLeft)
                    repliesContainer.addView(vh.itemView)
                    // Nothing after the show-more row is rendered, even replies with forceDisplay.
                    break
                }
            }
            repliesContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Line counts are known only after layout, so the result is cached in calculatedLinesCount to
     * spare later binds the measuring.
     */
    private fun fillComment(opinionItem: OpinionItem) {
        comment.text = TextUtils.html(opinionItem.comment)
        showMore.tag = null
        // Measurement is needed when the cache is negative, or zero with a non-blank comment; a
        // positive cache, or zero with a blank comment, uses the else branch.
        if (opinionItem.calculatedLinesCount <= 0 && (opinionItem.calculatedLinesCount != 0 || !opinionItem.comment.isBlank())) {
            // The text is measured at full height so lineCount reflects the whole comment.
            comment.maxLines = 100
            // If the view is already laid out and no new layout is pending, its line count is read
            // now; otherwise a one-shot listener waits for the next layout.
            if (ViewCompat.isLaidOut(comment) && !comment.isLayoutRequested) {
                val linesCount = comment.lineCount
                opinionItem.calculatedLinesCount = linesCount
                // The collapse is posted so it runs after the current layout pass instead of
                // changing maxLines inside it.
                comment.post(object : Runnable {
                    override fun run() {
                        if (!opinionItem.isExpanded && linesCount > DEFAULT_COMMENT_LINES) {
                            comment.maxLines = DEFAULT_COMMENT_LINES
                            showMore.visibility = View.VISIBLE
                            showMore.tag = opinionItem
                        } else {
                            showMore.visibility = View.GONE
                        }
                    }
                })
            } else {
                comment.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View, i: Int, i2: Int, i3: Int, i4: Int,
                        i5: Int, i6: Int, i7: Int, i8: Int
                    ) {
                        // Removed at once so later layouts of a recycled view do not re-measure
                        // with this stale item.
                        view.removeOnLayoutChangeListener(this)
                        val linesCount = comment.lineCount
                        opinionItem.calculatedLinesCount = linesCount
                        comment.post(object : Runnable {
                            override fun run() {
                                if (!opinionItem.isExpanded && linesCount > DEFAULT_COMMENT_LINES) {
                                    comment.maxLines = DEFAULT_COMMENT_LINES
                                    showMore.visibility = View.VISIBLE
                                    showMore.tag = opinionItem
                                } else {
                                    showMore.visibility = View.GONE
                                }
                            }
                        })
                    }
                })
            }
        } else {
            // Cached path: more than DEFAULT_COMMENT_LINES lines and not yet expanded collapses to
            // 2 lines with showMore; anything else shows the full text.
            if (!opinionItem.isExpanded && opinionItem.calculatedLinesCount > DEFAULT_COMMENT_LINES) {
                comment.maxLines = DEFAULT_COMMENT_LINES
                showMore.visibility = View.VISIBLE
                showMore.tag = opinionItem
            } else {
                comment.maxLines = 100
                showMore.visibility = View.GONE
            }
        }
    }

    protected fun fillDate(opinionItem: OpinionItem) {
        if (opinionItem.edited) {
            // An edited entry shows the date, " | " and the localized edited label.
            date.text = String.format("%s | %s", opinionItem.date,
                date.context.getString(R.string.edited))
        } else {
            date.text = opinionItem.date
        }
    }

    /**
     * The count and its icon are hidden when likes are zero or fewer. The like button is
     * re-enabled and re-tagged on every bind.
     */
    protected open fun fillLikes(opinionItem: OpinionItem) {
        if (opinionItem.likesCount > 0) {
            likesCount.text = opinionItem.likesCount.toString()
            likesCount.visibility = View.VISIBLE
            likesCountIcon.visibility = View.VISIBLE
        } else {
            likesCount.visibility = View.GONE
            likesCountIcon.visibility = View.GONE
        }
        like.isSelected = opinionItem.liked
        like.tag = opinionItem
        like.isEnabled = true
    }

    protected open fun fillIcon(opinionItem: OpinionItem) {
        // An empty rating maps to resource 0, which clears the icon, and any unrecognized rating
        // falls back to the positive icon.
        val icon = when (opinionItem.rating) {
            "positive" -> R.drawable.ic_positive
            "negative" -> R.drawable.ic_negative
            "neutral" -> R.drawable.ic_neutral
            "good" -> R.drawable.ic_positive
            "bad" -> R.drawable.ic_negative
            "excellent" -> R.drawable.ic_positive
            "" -> 0
            else -> R.drawable.ic_positive
        }
        feedbackIcon.setImageResource(icon)
    }

    protected open fun fillUserName(opinionItem: OpinionItem) {
        // A reply shows the author in bold followed by the localized reply-to label and the name
        // of the user being replied to.
        if (opinionItem.replyOpinionUserName == null) {
            feedbackUserName.text = TextUtils.htmlFormat("<b>%s</b>", opinionItem.userName)
        } else {
            val replyTo: String = feedbackUserName.resources.getString(R.string.reply_to)
            feedbackUserName.text = TextUtils.htmlFormat("<b>%s</b> &nbsp; <font color=\"#99B2BF\">%s %s</font>",
                opinionItem.userName, replyTo, opinionItem.replyOpinionUserName)
        }
    }

    /**
     * Updates only the like views after a like toggle, animating the count up or down by the new
     * liked state.
     */
    fun showLikeChanged(opinionItem: OpinionItem) {
        like.isEnabled = true
        like.isSelected = opinionItem.liked
        if (opinionItem.likesCount > 0) {
            likesCount.text = opinionItem.likesCount.toString()
            likesCount.visibility = View.VISIBLE
            // Alpha is restored to 1 because the zero-likes branch sets it to 0.
            likesCount.alpha = 1f
            if (opinionItem.liked) {
                AnimUtils.somethingAdded(likesCount)
            } else {
                AnimUtils.somethingRemoved(likesCount)
            }
            likesCountIcon.visibility = View.VISIBLE
        } else {
            likesCount.visibility = View.GONE
            likesCount.alpha = 0f
            likesCountIcon.visibility = View.GONE
        }
    }

    /**
     * Appeal controls and status icons are tied to feedback the user received; otherwise every
     * status icon and the removed view are hidden.
     */
    fun fillFeedbackAppeal(opinionItem: OpinionItem, isReceivedFeedback: Boolean) {
        val appealStatus = OpinionItem.FeedbackAppealStatus.parse(opinionItem.appealStatus)
        if (opinionItem.comment.contains("Very fast delivery")) println("breakpoint")
        if (appeal != null) {
            appeal.setTag(opinionItem)
            appeal.setOnClickListener(listener)
            // The appeal button shows only when the entry allows appeals, was received, and its
            // appeal is not already SATISFIED.
            val visible = opinionItem.canAppeal &&
                    isReceivedFeedback && appealStatus != OpinionItem.FeedbackAppealStatus.SATISFIED
            appeal.visibility = if (visible) View.VISIBLE else View.GONE
        }
        // Exactly one status icon at most is visible, the one matching the parsed appeal status;
        // the removed view is always hidden.
        if (isReceivedFeedback) {
            removed?.let {
                it.tag = opinionItem
                it.visibility = View.GONE
            }
            feedbackAppealSatisfied?.let {
                it.setOnClickListener(listener)
                it.visibility = if (appealStatus == OpinionItem.FeedbackAppealStatus.SATISFIED)
                    View.VISIBLE else View.GONE
            }
            feedbackAppealOnReview?.let {
                it.setOnClickListener(listener)
                it.visibility = if (appealStatus == OpinionItem.FeedbackAppealStatus.ON_REVIEW)
                    View.VISIBLE else View.GONE
            }
            feedbackAppealDeclined?.let {
                it.setOnClickListener(listener)
                it.visibility = if (appealStatus == OpinionItem.FeedbackAppealStatus.DECLINED) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        } else {
            feedbackAppealSatisfied?.visibility = View.GONE
            feedbackAppealOnReview?.visibility = View.GONE
            feedbackAppealDeclined?.visibility = View.GONE
            removed?.visibility = View.GONE
        }
    }

    /**
     * The start delay equals the duration, so onFinished runs after twice the duration: with 300
     * ms, the fade starts at 300 ms and ends at 600 ms.
     */
    fun startDisappearAnimation(duration: Long, onFinished: Runnable?) {
        itemView.animate()
            .setStartDelay(duration)
            .setDuration(duration)
            .withEndAction(onFinished)
            .alpha(0f)
            .start()
    }

    companion object {
        const val LAYOUT = R.layout.item_feedback_new
        /**
         * Collapsed height of a long comment; a comment with more lines than this gets the
         * show-more control.
         */
        private const val DEFAULT_COMMENT_LINES = 2
    }
}
