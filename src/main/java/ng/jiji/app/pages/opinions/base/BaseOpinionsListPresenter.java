/*
 * Base presenter for opinion lists: it keeps an OpinionListTree of the loaded opinions and their
 * replies, the paging state, and an optional rating filter, and it drives an IBaseOpinionListView.
 * Subclasses supply loadMoreOpinions and showOpinions, and reloadOpinions resets the paging state
 * before calling loadMoreOpinions. The like, reply, edit-reply and expand-replies actions go
 * through OpinionsModel callbacks. Those callbacks update the item or the tree, check isFinishing,
 * and then redraw through showItem. setInitialData and saveState carry the tree and the paging
 * state into and out of a PageRequest, so a page can be restored.
 */
package ng.jiji.app.pages.opinions.base;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.api.URL;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.mvp.presenter.BasePresenter;
import ng.jiji.app.pages.opinions.OpinionRating;
import ng.jiji.app.ui.util.ext.ContextKt;
import ng.jiji.bl_entities.opinion.OpinionItem;
import ng.jiji.bl_entities.opinion.OpinionListConverter;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseOpinionsListPresenter<View extends IBaseOpinionListView> extends BasePresenter<View> {

	public static final int OPINIONS_PAGE_SIZE = 24;
	public static final int OPINIONS_REPLIES_LIMIT = 2;

	/**
	 * Tree of loaded root opinions with their replies. It is never reassigned, only changed in
	 * place by setInitialData, reloadOpinions and the reply callbacks.
	 */
	@NotNull
	protected final OpinionListTree opinions = new OpinionListTree(null);
	/**
	 * Rating chosen through selectOpinionRating, where null means no filter; how it narrows the
	 * list is left to the subclass's showOpinions.
	 */
	@Nullable
	protected OpinionRating filter = null;
	
	/**
	 * Paging state that saveState writes to the PageRequest and setInitialData reads back;
	 * reloadOpinions resets it to page 1, hasMore true and nextUrl null.
	 */
	protected int page = 1;
	protected boolean hasMore = true;
	protected String nextUrl = null;
	
	protected boolean isLoading = false;

	@NotNull
	protected final OpinionsModel model = new OpinionsModel(JijiApp.app().getApiService());

	@MainThread
	protected BaseOpinionsListPresenter(View _view) {
		super(_view);
	}

	/**
	 * The tree is replaced only when the request holds non-empty data, so null or empty data
	 * leaves the current items in place. The paging fields are always copied.
	 */
	protected void setInitialData(PageRequest _pageRequest) {
		if (_pageRequest.getData() != null && !_pageRequest.getData().isEmpty()) {
			opinions.setRootItems(new OpinionListConverter().parseList(_pageRequest.getData()));
		}
		page = _pageRequest.getPage();
		hasMore = _pageRequest.canFetchMore();
		nextUrl = _pageRequest.getExtraUrl();
	}

	protected void saveState(PageRequest _pageRequest) {
		// An empty tree skips setData, so the request keeps whatever data it already had.
		if (!opinions.isEmpty())
			_pageRequest.setData(OpinionListConverter.toJSONList(opinions.getOpinions()));
		_pageRequest.setPage(page);
		_pageRequest.setCanFetchMore(hasMore);
		_pageRequest.setExtraUrl(nextUrl);
	}

	@CallSuper
	protected void reloadOpinions(boolean immediateShow) {
		page = 1;
		hasMore = true;
		nextUrl = null;

		if (immediateShow) {
			opinions.setRootItems(null);
			showOpinions();
		}

		loadMoreOpinions();
	}

	/**
	 * Items that cannot be edited are ignored. A reply is edited in place through the view, while
	 * a root opinion opens the leave-opinion page prefilled with its ids and comment.
	 */
	void editFeedback(@NonNull final OpinionItem _item) {
		if (_item.getCanEdit()) {
			// type 2 is a reply
			if (_item.getType() == 2) {
				view.showEditReply(_item);
			} else {
				view.callbacks().getRouter()
						.open(RequestBuilder.makeLeaveOpinionEdit(_item.getUserId(), _item.getAdvertId(), _item.getId(), _item.getComment()));
			}
		}
	}

	/**
	 * Works as a toggle, comparing by reference: choosing X sets X, choosing X again clears the
	 * filter, and choosing Y instead switches to Y.
	 */
	public void selectOpinionRating(@Nullable OpinionRating _filter) {
		if (filter == _filter) {
			filter = null;
		} else {
			filter = _filter;
		}
		showOpinions();
	}

	public void copyMyFeedbackLinkToClipboard() {
		String url = URL.GET_CREATE_OPINION_WEB_URL(ProfileManager.instance.getUserId());
		ContextKt.copyTextToClip(view.getApplicationContext(), "CLIP_URL", url, b -> null);
	}

	void replyOpinion(@NotNull final OpinionItem _item) {
		view.showCreateReply(_item);
	}

	/**
	 * Without a profile, it reports S_UNAUTHORIZED and sends no request. The target state is fixed
	 * before the call, so the item changes only after a server OK. For example, unliked with 5
	 * likes becomes liked with 6.
	 */
	void toggleLikeOpinion(@NotNull final OpinionItem _item) {
		if (ProfileManager.instance.hasProfile()) {
			final boolean newState = !_item.getLiked();
			// The second argument tells the model whether the item is a reply, which is type 2.
			model.setOpinionLiked(_item.getId(), _item.getType() == 2, newState, result -> {
				if (isFinishing()) {
					return;
				}

				// Not-found while the profile has feedback disabled opens the feedback-disabled
				// dialog instead of the generic error handling. With feedback enabled, it falls
				// through to handleError.
				if (result.getStatus() == Status.S_NOT_FOUND) {
					if (!ProfileManager.instance.getProfile().isFeedbackEnabled()) {
						handleFeedbackDisabled();
						return;
					}
				}

				if (!view.handleError(result.getStatus(), result.getErrorBody())) {
					if (result.getResult() != null && result.getResult().isStatusOk()) {
						_item.setLiked(newState);
						_item.setLikesCount(_item.getLikesCount() + (newState ? +1 : -1));
					}
				}
				// Reached on success and on handled errors alike, so the row is always redrawn
				// from the item's current state.
				showItem(_item);
			});
		} else view.handleError(Status.S_UNAUTHORIZED, null);
	}

	protected void handleFeedbackDisabled() {
		view.showFeedbackDisabledDialog();
	}

	/**
	 * Refreshes only the root row that contains the item. If no root is found, the whole list is
	 * redrawn.
	 */
	protected void showItem(@NonNull OpinionItem _item) {
		OpinionItem item = opinions.findRootItem(_item);
		if (item != null) {
			view.showItemUpdated(item);
		} else {
			showOpinions();
		}
	}

	void editReply(@NotNull final OpinionItem _item, @NotNull final String text, @Nullable final Long _replyOfReplyId) {
		model.editReply(_item, text, _replyOfReplyId, result -> {
			// Failure means either the request failed or the server answered with a status that is
			// not OK.
			if (!result.isSuccess() || !result.getResult().isStatusOk()) {
				if (!isFinishing()) {
					if (result.getStatus() == Status.S_NOT_FOUND) {
						if (!ProfileManager.instance.getProfile().isFeedbackEnabled()) {
							handleFeedbackDisabled();
							return;
						}
					}

					if (view.handleError(result.getStatus(), result.getErrorBody())) {
						return;
					}

					if (result.getResult() != null && result.getResult().getErrorMessage() != null) {
						// The server's own error text is shown for 2000 ms, but only when
						// handleError did not consume the result.
						view.showInstantMessage(2000, result.getResult().getErrorMessage());
					}
				}
			} else if (!isFinishing()) {
				showItem(_item);
			}
		});
	}

	/**
	 * Uses the same error path as editReply.
	 */
	void createReply(@NotNull final OpinionItem _item, @NotNull final String _text, @Nullable final Long _replyOfReplyId) {
		model.replyOpinion(_item, _text, _replyOfReplyId, result -> {
			if (!result.isSuccess() || !result.getResult().isStatusOk()) {
				if (!isFinishing()) {
					if (result.getStatus() == Status.S_NOT_FOUND) {
						if (!ProfileManager.instance.getProfile().isFeedbackEnabled()) {
							handleFeedbackDisabled();
							return;
						}
					}

					if (view.handleError(result.getStatus(), result.getErrorBody())) {
						return;
					}

					if (result.getResult() != null && result.getResult().getErrorMessage() != null) {
						view.showInstantMessage(2000, result.getResult().getErrorMessage());
					}
				}
				// Every failure returns here, whether or not the presenter is finishing, so
				// nothing is added to the tree.
				return;
			}

			OpinionItem reply = result.getResult().getReply();
			if (reply != null) {
				// The returned reply is marked as the user's own editable reply and forced visible
				// before being added under _item. It is added even when the presenter is
				// finishing; only the redraw is skipped.
				reply.setType(2);
				reply.setMy(true);
				reply.setForceDisplay(true);
				reply.setCanEdit(true);

				opinions.addNewReply(reply, _item);

				if (!isFinishing()) {
					showItem(reply);
				}
			}
		});
	}

	/**
	 * An item with a parentReplyId above 0 is a reply to a reply, so replies are loaded for that
	 * parent reply; otherwise they are loaded for the parent opinion. If no parent is found,
	 * nothing happens.
	 */
	public void expandReplies(@NotNull OpinionItem _item) {
		OpinionItem parent = null;
		if (_item.getParentReplyId() > 0) {
			parent = opinions.findParentReply(_item);
		} else {
			parent = opinions.findParentOpinion(_item);
		}
		if (parent != null) {
			loadMoreReplies(parent);
		}
	}

	/**
	 * The root opinion's id is passed when the root is known. If the item is not a root and no
	 * root is found, its getReplyOpinionId is passed instead.
	 */
	public void openSellerOpinions(@NotNull OpinionItem _item) {
		// type 1 is a root opinion
		if (_item.getType() == 1) {
			view.openSellerOpinions(_item, _item.getId());
		} else {
			OpinionItem root = opinions.findRootItem(_item);
			if (root != null) {
				_item = root;
			}
			if (_item.getType() == 1) {
				view.openSellerOpinions(_item, _item.getId());
			} else {
				view.openSellerOpinions(_item, _item.getReplyOpinionId());
			}
		}
	}

	public void loadMoreReplies(@NonNull final OpinionItem _item) {
		// The next-page URL is used only when the tree is newest-first or more replies were
		// already loaded, and the item has a non-empty URL. For example, the first expand on an
		// oldest-first tree replaces the replies, and a later expand with a next URL appends to
		// them.
		boolean getMoreFromNextUrl = (opinions.isNewestFirst() || _item.getLoadedMoreReplies())
				&& _item.getReplyNextUrl() != null && !_item.getReplyNextUrl().isEmpty();
		if (getMoreFromNextUrl) {
			model.getOpinionItemsByUrl(_item.getReplyNextUrl(), result -> {
				// A failed or empty result is dropped without any view update.
				if (result.isSuccess() && result.getResult() != null) {
					opinions.appendMoreReplies(_item, result.getResult().getOpinionsList());
					String nextUrl = result.getResult().getNextUrl();
					// An empty next URL is stored as null, so the next call falls back to a fresh
					// fetch.
					_item.setReplyNextUrl((nextUrl == null || nextUrl.isEmpty()) ? null : nextUrl);
					_item.setLoadedMoreReplies(true);
					_item.setHasMoreReplies(result.getResult().isHasMore());
					if (!isFinishing()) {
						showItem(_item);
					}
				}
			});
		} else {
			model.getOpinionReplies(_item, opinions.isNewestFirst(), result -> {
				if (result.isSuccess() && result.getResult() != null) {
					opinions.replaceReplies(_item, result.getResult().getOpinionsList());
					String nextUrl = result.getResult().getNextUrl();
					_item.setReplyNextUrl((nextUrl == null || nextUrl.isEmpty()) ? null : nextUrl);
					_item.setLoadedMoreReplies(true);
					_item.setHasMoreReplies(result.getResult().isHasMore());
					if (!isFinishing()) {
						showItem(_item);
					}
				}
			});
		}
	}

	void enableProfileFeedback() {
		// The body is {"settings":{"feedback_enabled":true}}, sent to the profile edit API while a
		// saving dialog shows.
		final JSONObject body = new JSONObject();
		try {
			final JSONObject settings = new JSONObject();
			settings.put("feedback_enabled", true);
			body.put("settings", settings);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		view.callbacks().progressShow(R.string.saving_settings_dlg);
		JijiApp.app().getApi().profileEdit(body, (result, status) -> {
			try {
				// The dialog is hidden before the isFinishing check, inside try, because the view
				// may already be gone.
				view.callbacks().progressHide();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A missing "status" counts as OK. A returned settings object that has a non-null
			// feedback_enabled of false still turns the result into a failure.
			boolean success = (status == Status.S_OK && result != null && !JSON.optString(result, "status", "ok").equalsIgnoreCase("error"));
			if (success) {
				JSONObject s = result.optJSONObject("settings");
				if (s != null) {
					if (!s.isNull("feedback_enabled")
							&& !s.optBoolean("feedback_enabled")) {
						success = false;
					}
				}
			}

			if (success) {
				// The local profile is changed and saved only after the server confirms.
				ProfileManager.instance.getProfile().setFeedbackEnabled(true);
				ProfileManager.instance.saveProfile();

				if (!isFinishing()) {
					view.showInstantMessage(1000, R.string.settings_saved);
				}
			} else {
				if (!isFinishing()) {
					try {
						// Shows the first message of the first field in the "result" object, as
						// "Field: message" with the field name capitalized. Any parse failure,
						// including a null response, falls back to the generic save error.
						final JSONObject errors = result.getJSONObject("result");
						final String field = errors.keys().next();
						final JSONArray fieldErrors = errors.getJSONArray(field);
						final String fieldError = fieldErrors.getString(0);
						view.showInstantMessage(1000,
								String.format("%s: %s", TextUtils.capitalizeString(field), fieldError));
					} catch (Exception _ignored) {
						view.showInstantMessage(1000, R.string.settings_save_error);
					}
				}
			}
		});
	}

	/**
	 * Called by reloadOpinions after the paging reset.
	 */
	public abstract void loadMoreOpinions();
	
	/**
	 * Redraws the whole list; it runs after a filter change, after a cleared reload, and when
	 * showItem cannot find a root.
	 */
	protected abstract void showOpinions();
}
