/*
 * Provides the shared screen for opinion lists. It binds the list, routes each click on an opinion
 * row to the presenter a subclass supplies through presenter(), and shows the updates that
 * presenter pushes back. Replies are created and edited through a ReplyDialogFragment, whose
 * result returns through a fragment result listener registered just before the dialog is shown.
 * Appeal status icons open a small hint popup that any later click closes. The adapter needs an
 * appeal API model, which injection normally sets and createAdapter builds if it is still null.
 */
package ng.jiji.app.pages.opinions.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.List;

import javax.inject.Inject;

import ng.jiji.animations.recycleview.animators.BaseItemAnimator;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.UserAction;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.list.BaseLazyItemListPage;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.mvp.view.IBaseView;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.pages.opinions.OpinionRating;
import ng.jiji.app.pages.opinions.feedback_appeal.model.api.FeedbackAppealApiModel;
import ng.jiji.app.pages.opinions.feedback_appeal.model.api.IFeedbackAppealApiModel;
import ng.jiji.app.pages.opinions.reply.ReplyDialogFragment;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.adapters.cells.extras.RetryFooterHolder;
import ng.jiji.app.views.popups.HintPopupPresenter;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.app.windows.image.ImagePreviewActivity;
import ng.jiji.app.windows.image.ImagePreviewData;
import ng.jiji.bl_entities.opinion.OpinionItem;

public abstract class BaseOpinionListPage extends BaseLazyItemListPage
    implements IBaseOpinionListView {

  /**
   * Set through BaseOpinionListPage_MembersInjector; the field is package-private so that class
   * can assign it.
   */
  @Inject
  IFeedbackAppealApiModel feedbackAppealApiModel;

  /**
   * Created on the first hint and dropped on every click, so each hint gets a new popup anchored
   * to the icon just tapped.
   */
  private HintPopupPresenter hintPresenter;

  @Override
  public final void bindSubviews(View view) {
    super.bindSubviews(view);

    initList();

    // Turning off change animations stops rows updated through notifyItemChanged, as in
    // showItemUpdated, from cross-fading.
    if (list.getItemAnimator() instanceof SimpleItemAnimator) {
      ((SimpleItemAnimator) list.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    // Restores the position stored by saveScrollPosition, which openSellerOpinions calls before
    // leaving.
    restoreScrollPosition();
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    // Any click first closes the open hint, so tapping another status icon replaces the popup
    // rather than stacking a second one.
    hidePopupHint();

    if (id == R.id.feedback_block) {
      presenter().openSellerOpinions((OpinionItem) view.getTag());
    } else if (id == R.id.expand_replies) {
      presenter().expandReplies((OpinionItem) view.getTag());
    } else if (id == R.id.rating_positive || id == R.id.rating_negative || id == R.id.rating_neutral) {
      presenter().selectOpinionRating((OpinionRating) view.getTag());
    } else if (id == R.id.reply) {
      // Replying needs a profile; without one, a login is requested with the current request and
      // the leave-opinion action.
      if (ProfileManager.instance.hasProfile()) {
        presenter().replyOpinion((OpinionItem) view.getTag());
      } else {
        callbacks.loginRequest(UserAction.LEAVE_OPINION, request);
      }
    }
    else if (id == R.id.like) {
      presenter().toggleLikeOpinion((OpinionItem) view.getTag());
    }
    else if (id == R.id.edit_feedback){
      presenter().editFeedback((OpinionItem) view.getTag());
    }
    else if (id == R.id.feedback){
      if (callbacks != null) {
        callbacks.getRouter().openWithAnim(RequestBuilder.makeReceivedOpinions(), NavigationParams.POP_REPLACE());
      }
    }
    else if (id == R.id.sent_opinions){
      if (callbacks != null) {
        callbacks.getRouter().openWithAnim(RequestBuilder.makeSentOpinions(), NavigationParams.PUSH_REPLACE());
      }
    }
    else if (id == R.id.appeal){
      if (callbacks != null) {
        callbacks.getRouter().openWithAnim( RequestBuilder.makeOpinionAppeal((OpinionItem) view.getTag()),  NavigationParams.PUSH_REPLACE());
      }
    }
    else if (id == R.id.appealAcceptedStatusIcon) {
      // Status icon hints are shown only while callbacks exist and the page is not finishing.
      if (callbacks != null && !isFinishing()){
        showPopupHint(getString(R.string.feedback_appeal_satisfied), view);
      }
    }
    else if (id == R.id.appealModeratedStatusIcon) {
      if (callbacks != null && !isFinishing()){
        showPopupHint(getString(R.string.feedback_appeal_on_review), view);
      }
    }
    else if (id == R.id.appealDeclinedStatusIcon) {
      if (callbacks != null && !isFinishing()){
        showPopupHint(getString(R.string.feedback_appeal_declined), view);
      }
    }
    else if (id == R.id.imageContainer) {
      if (callbacks != null && !isFinishing()){
        // The image URL collection is passed in its string form, and the preview opens at the
        // first image.
        previewImages(((OpinionItem)view.getTag()).getImageUrls().toString(), 0);
      }
    }
    else {
      super.onClick(view);
    }
  }

  void previewImages(String imageUrls, int position) {
    ImagePreviewActivity.start(
        requireActivity(),
        new ImagePreviewData(imageUrls, null,
        position, 0L, "", false,
        null, null,
        false,
            true, null, null, null));
  }

  @Override
  public void openSellerOpinions(OpinionItem item, int maxReplies) {
    // The index comes from the presenter's own opinion list and is saved so the list can scroll
    // back to it on return.
    saveScrollPosition(presenter().opinions.indexOf(item));
    open(RequestBuilder.makeSellerOpinions(item.getUserId(), item.getAdvertId(), maxReplies,
        item.getUserName(), null));
  }

  @Override
  @SuppressWarnings("unchecked")
  protected OpinionsAdapter createAdapter() {
    // Builds the model from the app's API service and Gson when injection has not set it before
    // the adapter is made.
    if(feedbackAppealApiModel == null){
      feedbackAppealApiModel = new FeedbackAppealApiModel(JijiApp.app().getApiService(),JijiApp.app().getGson());
    }
    return new OpinionsAdapter(feedbackAppealApiModel, getMaxReplies(), this, this);
  }

  @SuppressWarnings("unchecked")
  protected final OpinionsAdapter adapter() {
    return (OpinionsAdapter) adapter;
  }

  @Override
  protected BaseItemAnimator createItemAnimator() {
    return null;
  }

  @Override
  protected final void saveViewState() {
    super.saveViewState();
    // The presenter writes its state into the request after the base state is saved.
    presenter().saveState(request);
  }


  @Override
  public final void onScrolledToEnd() {
    super.onScrolledToEnd();
    presenter().loadMoreOpinions();
  }

  @Override
  public final void onRefresh() {
    super.onRefresh();
    presenter().reloadOpinions(true);
  }

  @Override
  protected final void onRetryLoadingData() {
    super.onRetryLoadingData();
    presenter().loadMoreOpinions();
  }

  @Override
  public void showItems(List<OpinionItem> items) {
    adapter().setItems(items);
  }

  @Override
  protected abstract BaseOpinionsListPresenter<? extends IBaseView> presenter();

  @Override
  public void showItemUpdated(OpinionItem item) {
    // The item's index in the adapter data is mapped through getAdapterPosition; an item the
    // adapter does not hold causes a full redraw instead.
    int index = adapter().indexOf(item);
    if (index >= 0) {
      adapter.notifyItemChanged(adapter.getAdapterPosition(index));
    }
    else {
      adapter.notifyDataSetChanged();
    }
  }

  private void showPopupHint(String hint, View view){
    // A null or empty hint shows nothing.
    if(hint == null || hint.equals("")) return;

    if (hintPresenter == null)
      hintPresenter = new HintPopupPresenter(getContext(), view);

    // One trailing asterisk is removed before display; for example, "Declined*" is shown as
    // "Declined".
    if (hint.length() > 0 && hint.charAt(hint.length() - 1) == '*') {
      hintPresenter.setText(hint.subSequence(0, hint.length() - 1));
    }
    else{
      hintPresenter.setText(hint);
    }

    hintPresenter.showPopupToIcon();
  }

  private void hidePopupHint(){
    if (hintPresenter != null){
      hintPresenter.hidePopup();
      hintPresenter = null;
    }
  }

  protected int getMaxReplies() {
    // By default no reply count is capped; subclasses can lower it, and createAdapter passes the
    // value to the adapter.
    return Integer.MAX_VALUE;
  }

  @Override
  protected final BarAppearance getBottomBarAppearance() {
    return BarAppearance.HIDDEN;
  }

  @Override
  protected final RetryFooterHolder createRetryFooter() {
    return new RetryFooterHolder(
        getLayoutInflater().inflate(RetryFooterHolder.LAYOUT_WHITE, list, false),
        this);
  }

  @Override
  public void showCreateReply(OpinionItem parent) {
    // The listener is bound to the view lifecycle and registered before the dialog is shown.
    // Registering again under the same key replaces any edit listener, so this result goes to
    // createReply.
    getChildFragmentManager().setFragmentResultListener("REPLY_DIALOG_REQUES_KEY", getViewLifecycleOwner(),
            (requestKey, bundle) -> {
              String message = bundle.getString("REPLY_MESSAGE_KEY");
              // getLong gives 0 when the dialog put no image id in the bundle.
              Long imageId = bundle.getLong("REPLY_IMAGE_ID_KEY");
              presenter().createReply(parent, message, imageId);
            });

    ReplyDialogFragment dialog = new ReplyDialogFragment();
    dialog.show(getChildFragmentManager(), null);
  }

  @Override
  public void showEditReply(OpinionItem opinion) {
    getChildFragmentManager().setFragmentResultListener("REPLY_DIALOG_REQUES_KEY", getViewLifecycleOwner(),
            (requestKey, bundle) -> {
              String message = bundle.getString("REPLY_MESSAGE_KEY");
              Long imageId = bundle.getLong("REPLY_IMAGE_ID_KEY");
              presenter().editReply(opinion, message, imageId);
            });

    ReplyDialogFragment dialog = new ReplyDialogFragment();
    // The dialog receives the opinion being edited, and its result goes to editReply instead of
    // createReply.
    dialog.setOpinion(opinion);
    dialog.show(getChildFragmentManager(), null);
  }

  @Override
  public void scrollToOpinion(OpinionItem opinionItem) {
    int index = adapter().indexOf(opinionItem);
    if (index >= 0) {
      // The offset is 16 dp in pixels: at density 2.0 the row lands 32 pixels below the top.
      layoutManager.scrollToPositionWithOffset(adapter.getAdapterPosition(index), (int) (getResources().getDisplayMetrics().density * 16));
    }
  }

  @Override
  public void showFeedbackDisabledDialog() {
    new SmallDialogs.Builder(getActivityContext(), R.layout.dialog_feedback_disabled)
        .withButtons(new int[]{R.id.cancel, R.id.enable}, (view) -> {
          // Only the enable button reaches the presenter; the cancel button triggers nothing here.
          if (view.getId() == R.id.enable) {
            presenter().enableProfileFeedback();
          }
        })
        .show();
  }
}
