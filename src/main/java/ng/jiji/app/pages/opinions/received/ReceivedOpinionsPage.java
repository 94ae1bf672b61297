/*
 * Page that lists the feedback the signed-in user has received. onViewCreated creates a
 * ReceivedOpinionsPresenter, hands it the page request, binds the views and then asks it to
 * present. The presenter answers through the IView callbacks, which this page routes to two list
 * headers: a rating summary header and a header with a "copy my link" button and a status text.
 * The top bar marks the received-feedback tab as active, and its share button appears only when
 * the stored profile parameters carry a seller URL.
 */
package ng.jiji.app.pages.opinions.received;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.config.AdPrefsNew;
import ng.jiji.app.pages.opinions.OpinionRating;
import ng.jiji.app.pages.opinions.base.BaseOpinionListPage;
import ng.jiji.app.pages.opinions.base.OpinionsAdapter;
import ng.jiji.app.pages.opinions.base.OpinionsHeaderHolder;
import ng.jiji.app.pages.profile.profile.ProfileScopesData;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.app.adapters.cells.extras.StaticViewHolder;
import ng.jiji.bl_entities.opinion.OpinionItem;
import ng.jiji.utils.collections.Sets;

import org.json.JSONObject;

public class ReceivedOpinionsPage extends BaseOpinionListPage
    implements ReceivedOpinionsPresenter.IView {
  /**
   * Assigned only in setupHeaders. The IView callbacks below use both without null checks, so the
   * headers must exist before the presenter delivers data.
   */
  private OpinionsHeaderHolder header;
  private ButtonHeaderHolder buttonHeader;

  private ReceivedOpinionsPresenter presenter;

  public ReceivedOpinionsPage() {
    setLayoutRes(R.layout.fragment_received_opinions);
  }

  @Override
  protected void setupHeaders() {
    // The headers are added in this order, so the rating summary sits above the copy-link block.
    adapter.addHeader(header = new OpinionsHeaderHolder(LayoutInflater.from(getContext())
        .inflate(OpinionsHeaderHolder.LAYOUT, list, false), this, false));
    adapter.addHeader(
        buttonHeader = new ButtonHeaderHolder(LayoutInflater.from(getContext())
            .inflate(ButtonHeaderHolder.LAYOUT, list, false), this));
  }

  @Override
  protected OpinionsAdapter createAdapter() {
    OpinionsAdapter adapter = super.createAdapter();
    // Flags the base adapter as showing received feedback rather than sent feedback.
    adapter.setReceivedFeedback(true);
    return adapter;
  }

  @Override
  protected ReceivedOpinionsPresenter presenter() {
    return presenter;
  }

  @Override
  public int getTopBarLayout() {
    return R.layout.menu_opinions;
  }

  @Override
  protected Set<Integer> getTopBarButtons() {
    // The two tab buttons of the opinions top bar: received feedback and sent opinions.
    return Sets.newHashSet(R.id.feedback, R.id.sent_opinions);
  }

  @Override
  public void setupTopBar(TopBar topbar) {
    super.setupTopBar(topbar);
    topbar.findViewById(R.id.feedback).setActivated(true);
    topbar.findViewById(R.id.sent_opinions).setActivated(false);

    View shareBtn = topbar.findViewById(R.id.share_page);
    // The profile parameters are parsed again on each top-bar setup, so the share button follows
    // whatever seller URL is currently stored.
    ProfileScopesData scopes = new ProfileScopesData.Parser().parse(AdPrefsNew.getProfileParams());
    final String pageLink = scopes.getFeedbackInfo()
        .getSellerUrl();
    if (pageLink != null) {
      shareBtn.setVisibility(View.VISIBLE);
      shareBtn.setOnClickListener(v -> {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT, pageLink);
        // The chooser has a null title and shares only the seller URL as plain text.
        startActivity(Intent.createChooser(i, null));
      });
    } else {
      shareBtn.setVisibility(View.GONE);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // The presenter is created and given the request before the views are bound, so presenter() is
    // non-null during binding. present() runs last, so data arrives only after the views exist.
    presenter = new ReceivedOpinionsPresenter(this);
    presenter.setInitialData(request);
    bindSubviews(view);
    presenter.present();
  }

  @Override
  public void showItems(List<OpinionItem> items) {
    super.showItems(items);
    // An empty list selects the "no feedback" text. A non-empty list, or a null one, selects the
    // "more feedback" text.
    buttonHeader.setupEmptyState(items != null && items.isEmpty());
  }

  @Override
  public void showRatingActive(OpinionRating rating, boolean active) {
    header.setRatingActive(rating, active);
  }

  @Override
  protected CharSequence getTitle() {
    return getString(R.string.feedback);
  }

  @Override
  public void fillRatingInfo(JSONObject info) {
    header.fill(info);
  }

  @Override
  public void showSellerInfo(JSONObject info) {
    // The info argument is ignored here; the call only refreshes the top-bar title.
    callbacks().topbar()
        .setTitle(getTitle());
  }

  @Override
  public void showEmptyBlock() {
    header.showEmptyBlock(true);
    buttonHeader.setupEmptyState(true);
  }

  @Override
  public void onClick(View v) {
    // Only the copy-link button is handled on this page. Every other click falls through to the
    // base page.
    if (v.getId() == R.id.copy_my_link) {
      presenter().copyMyFeedbackLinkToClipboard();
      // After copying, the button stays in its disabled grey "link copied" state; nothing in this
      // class restores it.
      buttonHeader.showLinkCopied();
    } else {
      super.onClick(v);
    }
  }

  @Override
  public String getPageName() {
    return "Feedback";
  }

  private static class ButtonHeaderHolder extends StaticViewHolder {

    public static final int LAYOUT = R.layout.block_opinions_copy_my_link;
    TextView noFeedbackYet;
    TextView copyMyLink;

    ButtonHeaderHolder(View view, View.OnClickListener listener) {
      super(view, LAYOUT);
      noFeedbackYet = view.findViewById(R.id.no_feedback_yet);
      copyMyLink = view.findViewById(R.id.copy_my_link);
      copyMyLink.setOnClickListener(listener);
    }

    void setupEmptyState(boolean isEmptyState) {
      // The text follows the flag, and the view is made visible in both cases.
      noFeedbackYet.setText(isEmptyState ? R.string.no_feedback : R.string.more_feedback);
      noFeedbackYet.setVisibility(View.VISIBLE);
    }

    void showLinkCopied() {
      copyMyLink.setText(R.string.link_copied);
      copyMyLink.setEnabled(false);
      copyMyLink.setBackgroundResource(R.drawable.shape_grey_r3);
    }

  }

}
