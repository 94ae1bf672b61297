/*
 * View contract for the opinion-list presenter: loading and error states, the full list or one
 * updated row, reply dialogs, seller-opinions navigation and the feedback-disabled dialog.
 */
package ng.jiji.app.pages.opinions.base;

import androidx.annotation.NonNull;

import java.util.List;

import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.bl_entities.opinion.OpinionItem;

import org.jetbrains.annotations.NotNull;

public interface IBaseOpinionListView extends IBasePageView {

	void showLoadingState(boolean loading);

	void showLoadingError();

	void showItems(@NonNull List<OpinionItem> _items);

	@Override
	void open(@NonNull PageRequest _pageRequest);

	void showItemUpdated(@NonNull OpinionItem _item);

	void scrollToOpinion(@NonNull OpinionItem _item);

	void showEditReply(@NotNull OpinionItem _item);

	void showCreateReply(@NotNull OpinionItem _item);

	/**
	 * _replyId is the root opinion's id, or the item's getReplyOpinionId when no root was found.
	 */
	void openSellerOpinions(@NotNull OpinionItem _item, int _replyId);

	void showFeedbackDisabledDialog();

}
