/*
 * Adapts OpinionItem rows to a RecyclerView, using each item's layout resource id as its view type
 * and building the matching holder from that id. Binding fills the holder, reports the last row to
 * the lazy-load listener, and starts a delayed disappear animation for items whose appeal status
 * parses to SATISFIED. lastAnimStartTime and lastAnimStartDelay are shared across binds, so
 * several such rows start their animations one after another. Once a row is removed, the appeal
 * model is asked to hide that opinion and its id is saved in FeedbackPrefs.
 */
package ng.jiji.app.pages.opinions.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

import ng.jiji.app.config.FeedbackPrefs;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.pages.opinions.feedback_appeal.model.api.IFeedbackAppealApiModel;
import ng.jiji.app.views.adapters.BaseItemAdapter;
import ng.jiji.app.views.scroll.EndlessLinearOnScrollListener.ILazyLoadListener;
import ng.jiji.bl_entities.opinion.OpinionItem;

public class OpinionsAdapter extends BaseItemAdapter<OpinionItem, OpinionItemViewHolder> {

	private final int maxReplies;
	private final ILazyLoadListener onLastItemShownListener;
	private long lastAnimStartTime = 0;
	private long lastAnimStartDelay = 0;
	private final IFeedbackAppealApiModel feedbackAppealApiModel;

	public static final long APPEALED_ANIM_DURATION = 300;

	private boolean disappearWithAnimation = false; //animate opinions with state SATISFIED

	private boolean isReceivedFeedback = false;

	public OpinionsAdapter(IFeedbackAppealApiModel feedbackAppealApiModel,
	                       int maxReplies,
	                       @Nullable View.OnClickListener listener,
	                       @Nullable ILazyLoadListener onLastItemShownListener) {
		super(listener);
		this.onLastItemShownListener = onLastItemShownListener;
		this.maxReplies = maxReplies;
		this.feedbackAppealApiModel = feedbackAppealApiModel;
	}

	@Override
	protected int getItemLayout(OpinionItem item) {
		return getOpinionLayout(item);
	}

	public void setReceivedFeedback(boolean receivedFeedback) {
		isReceivedFeedback = receivedFeedback;
	}

	@Override
	protected OpinionItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		final View v = inflate(viewType, parent);
		// Holders built here are marked non-recyclable. Only a layout id that
		// createOpinionViewHolder does not know falls through to the base class.
		final OpinionItemViewHolder vh = createOpinionViewHolder(v, viewType, maxReplies, listener);
		if (vh != null) {
			vh.setIsRecyclable(false);
			return vh;
		}
		return super.onCreateItemViewHolder(parent, viewType);
	}

	@Override
	protected void onBindItemViewHolder(final OpinionItemViewHolder holder, final int position) {
		holder.fill(itemList.get(position), isReceivedFeedback);
		// Binding the last position counts as reaching the end and triggers the lazy-load
		// callback.
		if (onLastItemShownListener != null && position == itemList.size() - 1) {
			onLastItemShownListener.onScrolledToEnd();
		}

		startSuccessfullyAppealedDisappearAnimation(holder, position);

		// Tapping the removed view starts the same disappear sequence for this row, with no appeal
		// status check.
		if (holder.removed != null) {
			holder.removed.setOnClickListener(view -> {
				final OpinionItem opinionItem = itemList.get(position);
				startDisappearAnimationInternal(holder, position, opinionItem);
			});
		}
	}

	private void startSuccessfullyAppealedDisappearAnimation(final OpinionItemViewHolder holder, final int position) {
		if (feedbackAppealApiModel == null) { return; }
		if (position >= itemList.size() || position < 0) return;
		final OpinionItem opinionItem = itemList.get(position);
		if (OpinionItem.FeedbackAppealStatus.parse(opinionItem.getAppealStatus()) != OpinionItem.FeedbackAppealStatus.SATISFIED) {
			return;
		}

		//реализация отложенного старта анимации - смещаем начало всех следующих анимаций, чтобы те не стартовали одновременно даже если onBindViewHolder происходит одновременно
		if (System.currentTimeMillis() - lastAnimStartTime < APPEALED_ANIM_DURATION * 2) {
			lastAnimStartDelay += APPEALED_ANIM_DURATION * 2;
			lastAnimStartTime = lastAnimStartDelay + System.currentTimeMillis() - lastAnimStartTime;
		} else {
			lastAnimStartDelay = APPEALED_ANIM_DURATION;
			lastAnimStartTime = System.currentTimeMillis();
		}

		if (disappearWithAnimation) {
			startDisappearAnimationInternal(holder, position, opinionItem);
		} else {
			//если анимация не нужна, то просто поставим галочку, что опинион стал красивым
			if (opinionItem.isApprovedWasNotReported()) {
				int userId = ProfileManager.instance.getUserId();
				List<Long> ids = Collections.singletonList((long) opinionItem.getId());
				feedbackAppealApiModel.hideSuccessfullyAppealed(userId, ids, r -> {
					opinionItem.setApprovedReported(true);
					FeedbackPrefs.addIdToSatisfiedOpinionIds(String.valueOf(opinionItem.getId()));
				});
			}
		}
	}

	protected void startDisappearAnimationInternal(final OpinionItemViewHolder holder, final int position, final OpinionItem opinionItem) {
		// After lastAnimStartDelay ms the holder animates for APPEALED_ANIM_DURATION ms. At the
		// end the item is removed only if it is still in the list, and only then is the hide
		// request sent and the id saved.
		holder.itemView.postDelayed(() -> holder.startDisappearAnimation(APPEALED_ANIM_DURATION,
				() -> {
					// The list may have shrunk while the animation ran, so the item's current
					// index is looked up both before and after the extra 50 ms post.
					if (itemList != null && itemList.contains(opinionItem)) {
						holder.itemView.postDelayed(() -> {
							final int index = itemList.indexOf(opinionItem);
							if (index >= 0) {
								notifyItemRemoved(index);
								notifyItemMoved(index + 1, index);
							    itemList.remove(index);
							    notifyDataSetChanged();

								int userId = ProfileManager.instance.getUserId();
								List<Long> ids = Collections.singletonList((long) opinionItem.getId());
								feedbackAppealApiModel.hideSuccessfullyAppealed(userId, ids, r -> {
									opinionItem.setApprovedReported(true);
									FeedbackPrefs.addIdToSatisfiedOpinionIds(String.valueOf(opinionItem.getId()));
								});
							}
						}, 50);
					}
				}), lastAnimStartDelay);
	}

	// Получаем layout для отзыва. "Мои" отзывы выглядят иначе
	public static int getOpinionLayout(OpinionItem item) {
		return item.isMy() ? MyOpinionViewHolder.LAYOUT : OpinionItemViewHolder.LAYOUT;
	}

	// Создаем ViewHolder для отзыва
	public static OpinionItemViewHolder createOpinionViewHolder(View v,
	                                                            int viewType, int maxReplies,
	                                                            View.OnClickListener listener) {
		// viewType is a layout resource id. LAYOUT and LAYOUT_SENT both map to
		// MyOpinionReplyViewHolder, the collapsed holder takes no maxReplies, and an unknown id
		// returns null.
		if (viewType == OpinionItemViewHolder.LAYOUT) {
			return new OpinionItemViewHolder(v, listener, maxReplies);
		} else if (viewType == MyOpinionViewHolder.LAYOUT) {
			return new MyOpinionViewHolder(v, listener, maxReplies);
		} else if (viewType == OpinionReplyItemViewHolder.LAYOUT) {
			return new OpinionReplyItemViewHolder(v, listener, maxReplies);
		} else if (viewType == MyOpinionReplyViewHolder.LAYOUT
				|| viewType == MyOpinionReplyViewHolder.LAYOUT_SENT) {
			return new MyOpinionReplyViewHolder(v, listener, maxReplies);
		} else if (viewType == OpinionReplyCollapsedViewHolder.LAYOUT) {
			return new OpinionReplyCollapsedViewHolder(v, listener);
		}
		return null;
	}

}
